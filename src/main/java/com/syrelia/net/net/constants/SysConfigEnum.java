/*
 * Config entries by key; CacheUtils.getConfigInt looks up getKey() in the cached config.
 */
package com.syrelia.net.net.constants;

public enum SysConfigEnum {
    MAPVR_CHINA_ID("mapvr_china_id");

    private final String key;

    SysConfigEnum(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}

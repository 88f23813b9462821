// Stand-in for the Baidu panorama SDK's BaiduPanoData: the street panorama id found at a point, if any.
package com.baidu.lbsapi.model;

import android.text.TextUtils;

public class BaiduPanoData {
    private final String pid;

    public BaiduPanoData(String pid) {
        this.pid = pid;
    }

    public String getPid() {
        return pid;
    }

    public boolean hasStreetPano() {
        return !TextUtils.isEmpty(pid);
    }
}

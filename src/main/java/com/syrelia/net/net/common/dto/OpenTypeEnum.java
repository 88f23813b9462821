/*
 * Ways a scenic spot can be opened; ScenicSpotVO holds one in openType.
 */
package com.syrelia.net.net.common.dto;

public enum OpenTypeEnum {
    GOOGLE,
    BAIDU,
    URL
}

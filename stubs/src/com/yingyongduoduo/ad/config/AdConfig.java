// Stand-in for the yingyongduoduo ad SDK's AdConfig: the map approval-number row's flag and text.
package com.yingyongduoduo.ad.config;

public class AdConfig {

    public static boolean isShowMapNo() {
        return true;
    }

    /**
     * Empty, so the row keeps the text its layout gives it.
     */
    public static String getMapNo() {
        return "";
    }
}

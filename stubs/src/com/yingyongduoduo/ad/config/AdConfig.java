// Stand-in for the yingyongduoduo ad SDK's AdConfig: the map approval-number row's flag and a placeholder number.
package com.yingyongduoduo.ad.config;

public class AdConfig {

    public static boolean isShowMapNo() {
        // Fixed true in this stub.
        return true;
    }

    public static String getMapNo() {
        return "审图号：GS(0000)0000号";
    }
}

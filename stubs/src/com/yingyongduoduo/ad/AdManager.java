// Stand-in for the yingyongduoduo ad SDK's AdManager: an ad service that shows no ad.
package com.yingyongduoduo.ad;

import android.app.Activity;
import android.view.ViewGroup;

public class AdManager {

    /**
     * Empty body: no ad is shown.
     */
    public void showAd(ViewGroup container, Activity activity) {
    }

    public void destroyAd() {
    }
}

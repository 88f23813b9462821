/*
 * Sets up shared state at process start. Preferences are initialised first, because any CacheUtils
 * read before init would hit a null context. ApiClient.init runs before loadConfig. myLocation is
 * one static PoiBean shared app-wide.
 */
package com.syrelia.streetmap;

import android.app.Application;

import com.syrelia.net.net.util.SharePreferenceUtils;
import com.syrelia.streetmap.bean.PoiBean;
import com.syrelia.streetmap.request.ApiClient;

public class MyApplication extends Application {
    public static PoiBean myLocation = new PoiBean();

    @Override
    public void onCreate() {
        super.onCreate();
        SharePreferenceUtils.init(this);
        ApiClient.init(this);
        ApiClient.loadConfig();
    }
}

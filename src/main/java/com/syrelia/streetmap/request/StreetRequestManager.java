/*
 * A single shared instance runs fetch on the network executor for any URL, without the API base
 * URL or login token. It then posts the raw reply text in a BaiduLocationMessageEvent.
 */
package com.syrelia.streetmap.request;

import com.syrelia.net.net.AppExecutors;
import com.syrelia.streetmap.event.StreetMessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Fetches a street-view lookup URL as it is and posts the answer's text.
 */
public class StreetRequestManager {
    private static final StreetRequestManager instance = new StreetRequestManager();

    public static StreetRequestManager getInstance() {
        return instance;
    }

    public void request(final String url, final StreetMessageEvent.BaiduLocationMessageEvent event) {
        AppExecutors.runNetworkIO(new Runnable() {
            @Override
            public void run() {
                // Any failure, including a non-200 status, sets success to false and still posts
                // the event, so every request yields exactly one event.
                try {
                    event.result = ApiClient.fetch(url, null, null);
                    event.success = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    event.success = false;
                }
                EventBus.getDefault().post(event);
            }
        });
    }
}

/*
 * Checks how BaiduPanoramaActivity picks what its WebView loads. With only latitude and longitude
 * it uses a coordinate lookup; with a "url" extra it loads that URL as is; when the lookup fails
 * it shows a toast and adds no WebView. lastUrl() reads the last WebView added to web_layout.
 */
package com.syrelia.streetmap.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.qifan.ditu.R;
import com.syrelia.streetmap.AppTestCase;
import com.syrelia.streetmap.acti.BaiduPanoramaActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

public class StreetPanoramaTest extends AppTestCase {

    @Test
    public void coordinatesLoadTheNearestStreetView() {
        Activity host = Robolectric.setupActivity(Activity.class);
        BaiduPanoramaActivity.start(host, 30.2425, 120.1487);
        BaiduPanoramaActivity activity = launch(BaiduPanoramaActivity.class, shadowOf(host).getNextStartedActivity());
        // The panorama ID found by the lookup is appended to the loaded URL as the pid parameter.
        assertTrue(lastUrl(activity).endsWith("&pid=standin-sv-westlake"));
    }

    @Test
    public void urlExtraLoadsDirectlyAndFailedLookupShowsError() throws Exception {
        Intent withUrl = new Intent(RuntimeEnvironment.getApplication(), BaiduPanoramaActivity.class)
                .putExtra("url", "https://example.test/street").putExtra("title", "街景")
                .putExtra("latitude", 39.9092).putExtra("longitude", 116.3974);
        BaiduPanoramaActivity direct = launch(BaiduPanoramaActivity.class, withUrl);
        assertEquals("https://example.test/street", lastUrl(direct));
        assertEquals(1, ((ViewGroup) direct.findViewById(R.id.web_layout)).getChildCount());

        // The lookup goes through the HTTP proxy named by http.proxyPort. A ServerSocket on port 0
        // takes a free port and is closed at once, so nothing listens there and the connection
        // fails. The old value is restored in finally, so later tests reach the server again.
        String proxyPort = System.getProperty("http.proxyPort");
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(socket.getLocalPort()));
        }
        try {
            Intent at = new Intent(RuntimeEnvironment.getApplication(), BaiduPanoramaActivity.class)
                    .putExtra("latitude", 39.9092).putExtra("longitude", 116.3974);
            BaiduPanoramaActivity failed = launch(BaiduPanoramaActivity.class, at);
            assertEquals("加载街景出错", ShadowToast.getTextOfLatestToast());
            assertEquals(0, ((ViewGroup) failed.findViewById(R.id.web_layout)).getChildCount());
        } finally {
            System.setProperty("http.proxyPort", proxyPort);
        }
    }

    private static String lastUrl(BaiduPanoramaActivity activity) {
        ViewGroup layout = activity.findViewById(R.id.web_layout);
        return shadowOf((WebView) layout.getChildAt(layout.getChildCount() - 1)).getLastLoadedUrl();
    }
}

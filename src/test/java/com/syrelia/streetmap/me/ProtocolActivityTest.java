/*
 * Checks ProtocolActivity, which shows an agreement or privacy page in a WebView. The "type" extra
 * chooses the page and its title. Local pages load from the assets and read app data through a
 * JavaScript bridge registered as DuanZiObject. The privacy page is a remote URL that carries the
 * app name, company and QQ number as query parameters, and the UMENG_CHANNEL meta-data selects a
 * variant of it. The helpers read the last loaded URL and the registered interface from
 * ShadowWebView, so nothing is rendered.
 */
package com.syrelia.streetmap.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.qifan.ditu.R;
import com.syrelia.streetmap.AppTestCase;
import com.syrelia.streetmap.acti.MainActivity;
import com.syrelia.streetmap.acti.ProtocolActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class ProtocolActivityTest extends AppTestCase {

    private static ProtocolActivity open(Intent intent) {
        return launch(ProtocolActivity.class, intent);
    }

    private static ShadowWebView web(ProtocolActivity page) {
        return shadowOf((WebView) page.findViewById(R.id.webView));
    }

    private static String title(ProtocolActivity page) {
        return ((TextView) page.findViewById(R.id.tvTitle)).getText().toString();
    }

    /** Loads the asset the page shows and checks that its script reads the bridge. */
    private static void assertAssetUsesBridge(ProtocolActivity page) throws IOException {
        // Strips the asset URL prefix to get the asset path, e.g. user_agreement.html, and opens
        // it from the same assets the WebView reads.
        String url = web(page).getLastLoadedUrl();
        try (InputStream in = page.getAssets().open(url.substring("file:///android_asset/".length()))) {
            // Checks only that the page's script calls the bridge's getKefuQQ; the script is never
            // run.
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("DuanZiObject.getKefuQQ()"));
        }
    }

    @Test
    public void agreementAndPrivacyFromTheMeTab() throws IOException {
        MainActivity main = UserCenterTest.openMeTab();
        UserCenterTest.meView(main, R.id.card_user_agreement).performClick();
        ProtocolActivity agreement = open(shadowOf(main).getNextStartedActivity());
        assertEquals("用户协议", title(agreement));
        assertEquals("file:///android_asset/user_agreement.html", web(agreement).getLastLoadedUrl());
        assertAssetUsesBridge(agreement);
        // Robolectric records interfaces passed to addJavascriptInterface, so the bridge can be
        // called directly to see what the page would receive.
        ProtocolActivity.AppInfoBridge bridge = (ProtocolActivity.AppInfoBridge) web(agreement).getJavascriptInterface("DuanZiObject");
        assertEquals("街景地图", bridge.getAppName());
        assertEquals("800000000", bridge.getKefuQQ());
        assertEquals("街景地图工作室", bridge.getCompany());

        UserCenterTest.meView(main, R.id.card_user_privacy).performClick();
        ProtocolActivity privacy = open(shadowOf(main).getNextStartedActivity());
        assertEquals("隐私政策", title(privacy));
        // The privacy URL carries the app name, company and QQ number as the n, gs and qq
        // parameters.
        assertEquals("http://privacy.provider.example/earthdq.html?n=街景地图&gs=街景地图工作室&qq=800000000",
                web(privacy).getLastLoadedUrl());
    }

    @Test
    public void privacyChannelVariantAndCombinedPage() throws IOException {
        // Changes the application's meta-data in Robolectric's package manager before launch, so
        // the activity reads the new channel when it starts.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo.metaData.putString("UMENG_CHANNEL", "XiaoMi");
        ProtocolActivity privacy = open(new Intent().putExtra("type", 2));
        // With this channel, type 2 loads the _info variant and appends a dz parameter whose value
        // is not checked.
        assertTrue(web(privacy).getLastLoadedUrl().startsWith("http://privacy.provider.example/earthdq_info.html?n=街景地图&gs=街景地图工作室&qq=800000000&dz="));

        ProtocolActivity combined = open(new Intent().putExtra("type", 3));
        assertEquals("用户协议和隐私政策", title(combined));
        assertEquals("file:///android_asset/user_agreement_and_privacy.html", web(combined).getLastLoadedUrl());
        assertAssetUsesBridge(combined);

        // With no type extra the activity falls back to the user agreement.
        assertEquals("用户协议", title(open(new Intent())));
    }
}

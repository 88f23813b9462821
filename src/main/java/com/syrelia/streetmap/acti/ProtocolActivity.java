/*
 * Shows one of three legal pages in a WebView, chosen by the integer extra "type" that start()
 * puts on the launching Intent. initData reads that extra and registers an AppInfoBridge under the
 * name DuanZiObject, so page scripts can read the app name, the COMPANY_NAME metadata and the
 * KEFU_QQ metadata. It then configures the WebView, sets the title, and loads either a bundled
 * asset or a remote page with those same values in its query string.
 */
package com.syrelia.streetmap.acti;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;

import com.syrelia.net.net.util.PublicUtil;
import com.syrelia.streetmap.bean.LollipopFixedWebView;
import com.syrelia.streetmap.databinding.ActivityProtocolBinding;
import com.qifan.ditu.R;

public class ProtocolActivity extends BaseActivity<ActivityProtocolBinding> {
    /**
     * Defaults to 1, the user agreement, when there is no Intent or no "type" extra.
     */
    private int pageType = 1;

    /**
     * The extra is written under the key "type", and initData reads it back under that same key.
     */
    public static void start(Context context, int type) {
        Intent starter = new Intent(context, ProtocolActivity.class);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_protocol;
    }

    @Override
    public void initData() {
        if (getIntent() != null) {
            pageType = getIntent().getIntExtra("type", 1);
        }
        LollipopFixedWebView webView = findViewById(R.id.webView);

        // Registered before any page is loaded, so the bridge is already present when page scripts
        // run. The three values are read once here and stay fixed for the life of the page.
        webView.addJavascriptInterface(new AppInfoBridge(this, PublicUtil.getAppName(this),
                PublicUtil.metadata(this, "COMPANY_NAME"),
                PublicUtil.metadata(this, "KEFU_QQ")), "DuanZiObject");
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Drops any interfaces registered under these names, so of the bridges added in this
        // method only DuanZiObject stays reachable from page script.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        settings.setDatabaseEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);

        if (pageType == 1) {
            showTitle("用户协议");
            webView.loadUrl("file:///android_asset/user_agreement.html");
        } else if (pageType == 2) {
            showTitle("隐私政策");
            // A case-insensitive match on the UMENG_CHANNEL metadata picks the longer URL, which
            // adds a fixed address as dz and a phone value as dh. Any other channel gets only n,
            // gs and qq.
            if ("xiaomi".equalsIgnoreCase(PublicUtil.metadata(this, "UMENG_CHANNEL"))) {
                webView.loadUrl(String.format("http://privacy.provider.example/earthdq_info.html?n=%s&gs=%s&qq=%s&dz=%s&dh=%s",
                        PublicUtil.getAppName(this),
                        PublicUtil.metadata(this, "COMPANY_NAME"),
                        PublicUtil.metadata(this, "KEFU_QQ"),
                        "示例市示例区示例路1号", "10000000000"));
            } else {
                webView.loadUrl(String.format("http://privacy.provider.example/earthdq.html?n=%s&gs=%s&qq=%s",
                        PublicUtil.getAppName(this),
                        PublicUtil.metadata(this, "COMPANY_NAME"),
                        PublicUtil.metadata(this, "KEFU_QQ")));
            }
        } else {
            // Every type other than 1 or 2, including 0 and negatives, lands here.
            showTitle("用户协议和隐私政策");
            webView.loadUrl("file:///android_asset/user_agreement_and_privacy.html");
        }
    }

    private void showTitle(String title) {
        binding.tvTitle.setText(title);
    }

    public static class AppInfoBridge {
        private String appName;
        private String kefuQQ;
        private String companyName;

        public AppInfoBridge(Context context, String appName, String companyName, String qq) {
            this.appName = appName;
            this.kefuQQ = qq;
            this.companyName = companyName;
        }

        @JavascriptInterface
        public String getAppName() {
            return appName;
        }

        @JavascriptInterface
        public String getKefuQQ() {
            return kefuQQ;
        }

        @JavascriptInterface
        public String getCompany() {
            return companyName;
        }

    }
}

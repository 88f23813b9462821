/*
 * Shows a street-level panorama in an embedded AgentWeb view. A caller either passes a ready page
 * URL, which is loaded directly, or a latitude and longitude. Coordinates are converted to
 * Mercator x/y and sent through StreetRequestManager, and the JSON reply comes back on the main
 * thread as an EventBus event. The first content ID in that reply is used to build the panorama
 * page URL. The activity registers itself on EventBus in initData and unregisters in onDestroy,
 * where the web view is also destroyed.
 */
package com.syrelia.streetmap.acti;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.WebViewClient;
import com.syrelia.net.net.util.SharePreferenceUtils;
import com.syrelia.streetmap.databinding.ActivityBaiduStreetBinding;
import com.syrelia.streetmap.event.StreetMessageEvent;
import com.syrelia.streetmap.request.StreetRequestManager;
import com.syrelia.streetmap.utils.CoordinateConverter;
import com.qifan.ditu.R;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaiduPanoramaActivity extends BaseActivity<ActivityBaiduStreetBinding> implements View.OnClickListener {

    /**
     * Holds the most recent web view wrapper; each loadWebUrl call replaces it, and both the link
     * interceptor and onDestroy read it.
     */
    private AgentWeb agentWeb;

    /**
     * This starter sets no url or title extra, so the opened screen always takes the coordinate
     * lookup path.
     */
    public static void start(Context context, double lat, double lng) {
        Intent intent = new Intent(context, BaiduPanoramaActivity.class);
        intent.putExtra("longitude", lng);
        intent.putExtra("latitude", lat);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_baidu_street;
    }

    @Override
    public void initData() {
        // Registration is done by hand here because isEventBusEnabled keeps its false default, so
        // BaseActivity does not register this subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        Intent intent = getIntent();
        // Missing extras default to 0, so a lookup at 0,0 is still attempted when no coordinates
        // were given.
        double lat = intent.getDoubleExtra("latitude", 0);
        double lng = intent.getDoubleExtra("longitude", 0);
        String url = intent.getStringExtra("url");
        String title = intent.getStringExtra("title");
        ImageView backView = findViewById(R.id.ivBack);
        backView.setOnClickListener(this);

        TextView titleView = findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(title)){
            titleView.setText(title);
        }
        // A non-empty url skips the lookup entirely; the coordinates are used only otherwise.
        if (!TextUtils.isEmpty(url)) {
            loadWebUrl(url);
        } else {
            loadStreetByLocation(lat, lng);
        }

    }

    private void loadStreetByLocation(double lat, double lng) {
        // The converter takes longitude first; the "x" and "y" values are truncated toward zero to
        // whole numbers before going into the query.
        Map<String, Double> result = CoordinateConverter.lngLatToMercator(lng, lat);
        int x = result.get("x").intValue();
        int y = result.get("y").intValue();
        String url = String.format("http://sv.map.baidu.com/?qt=qsdata&x=%s&y=%s&action=1", x, y);
        // The reply arrives later as a BaiduLocationMessageEvent and is handled by
        // processBaiduLocationData.
        StreetRequestManager.getInstance().request(url, new StreetMessageEvent.BaiduLocationMessageEvent());
    }

    /**
     * Runs on the main thread so it can build the web view and show toasts; a failed request and
     * an empty body end in the same error toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processBaiduLocationData(StreetMessageEvent.BaiduLocationMessageEvent messageEvent) {
        if (messageEvent.success) {
            String result = messageEvent.result;
            if (!TextUtils.isEmpty(result)) {
                // parseStreetId returns an empty string when no ID can be read, and that value is
                // appended to the URL as is.
                String id = parseStreetId(result);
                String url = "https://map.baidu.com/mobile/webapp/index/streetview/ss_heading=772.1054172772455&ss_pitch=-16.529575445825927&ss_panoType=street&third_party=uriapi&hidenav=1&pid=" + id;
                loadWebUrl(url);
            } else {
                Toast.makeText(BaiduPanoramaActivity.this, "加载街景出错", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(BaiduPanoramaActivity.this, "加载街景出错", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a new AgentWeb inside web_layout, filling it in both directions (-1 is MATCH_PARENT),
     * without a progress indicator, then loads url and keeps the returned instance in agentWeb.
     */
    private void loadWebUrl(final String url) {
        System.out.println("-----" + url);
        LinearLayout webLayout = findViewById(R.id.web_layout);
        AgentWeb.CommonBuilder builder = AgentWeb.with(this)
                .setAgentWebParent(webLayout, new LinearLayout.LayoutParams(-1, -1)).closeIndicator();
        builder.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String tempUrl = request.getUrl().toString();
                // Links with the baidumap scheme are blocked so the page stays in this web view.
                // The first such link ever seen, as recorded in shared preferences, also reloads
                // the original url once; after that the flag stays false and later ones are only
                // blocked.
                if (!TextUtils.isEmpty(tempUrl) && tempUrl.startsWith("baidumap")) {

                    if ((Boolean) SharePreferenceUtils.get("isFirstLoad", true)) { //首次被拦截到 baidumap 跳转时
                        BaiduPanoramaActivity.this.agentWeb.getUrlLoader().loadUrl(url); //重新加载一次
                        SharePreferenceUtils.put("isFirstLoad", false);
                    }
                    return true;//拦截，不作跳转
                }
                // Every other link gets AgentWeb's default handling.
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
        builder.setSecurityType(AgentWeb.SecurityType.STRICT_CHECK);
        builder.setAgentWebWebSettings(new AbsAgentWebSettings() {
            @Override
            protected void bindAgentWebSupport(AgentWeb agentWeb) {//可以覆写改写，配置，不过会覆盖之前的配置！，谨慎操作
                IAgentWebSettings iAgentWebSettings = super.toSetting(agentWeb.getWebCreator().getWebView());
                WebSettings webSettings = iAgentWebSettings.getWebSettings();
                webSettings.setJavaScriptEnabled(true);  //支持js
                webSettings.setDomStorageEnabled(true);
                webSettings.setLoadsImagesAutomatically(true);//支持自动加载图片
                webSettings.setBlockNetworkImage(false);//如果是true： 禁止加载网络图片 false：允许加载
                webSettings.setUseWideViewPort(true);
                webSettings.setLoadWithOverviewMode(true);

                // The cache is bypassed, so each load fetches the page from the network.
                webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

                // Replaces the web view's default user-agent with the fixed string below for every
                // request this view makes.
                webSettings.setUserAgentString("Mozilla/5.0 (iPhone; CPU iPhone OS 13_2_3 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/13.0.3 Mobile/15E148 Safari/604.1 Edg/96.0.4664.110");


            }
        });
        // ready() must run before go(url), which starts loading and returns the instance stored in
        // agentWeb.
        AgentWeb.PreAgentWeb agentWebPrepared = builder.createAgentWeb();
        agentWebPrepared.ready();
        agentWeb = agentWebPrepared.go(url);
    }

    /**
     * Reads content[0].ID from the lookup reply. A missing or empty array, a first entry that is
     * not an object, or malformed JSON all yield "", and a missing ID key also gives "" through
     * optString. Example: {"content":[{"ID":"abc"}]} yields "abc".
     */
    private String parseStreetId(String json) {
        try {
            JSONObject j = new JSONObject(json);
            JSONArray contents = j.optJSONArray("content");

            if (contents != null && contents.length() > 0) {
                JSONObject content = contents.optJSONObject(0);
                if (content != null) {
                    return content.optString("ID");
                }
            }
        } catch (JSONException ignored) {
        }
        return "";
    }

    /**
     * initData sets this listener on ivBack after BaseActivity has set its own, so this one
     * replaces it; both end in finish().
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivBack) {
            finish();
        }
    }

    @Override
    public boolean isAdEnabled() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Looks the ad container up by id on every resume instead of going through the binding.
        adManager.showAd(findViewById(R.id.adLinearLayout),this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stays null when the screen closes before any page was loaded, for example when a lookup
        // never returned.
        if (agentWeb != null) {
            agentWeb.destroy();
        }

        // Pairs with the manual registration in initData.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}

/*
 * Shows one scenic spot's street or panorama page inside an AgentWeb view, using the ScenicSpotVO
 * that start() puts into the intent. initData reads that object, picks the page address, styles
 * the title bar and the introduction button, and then calls initAgentWeb to build the web view and
 * load the address. Once a page starts, a main-thread Handler runs hideUnwantedElements every 50
 * ms. That method injects JavaScript that sets display to none on elements with fixed class names,
 * and the set it hides depends on the spot's open type and tag. onDestroy destroys the web view
 * and empties the Handler's queue.
 */
package com.syrelia.streetmap.acti;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.WebViewClient;
import com.syrelia.net.net.common.dto.OpenTypeEnum;
import com.syrelia.net.net.common.vo.ScenicSpotVO;
import com.syrelia.net.net.util.SharePreferenceUtils;
import com.syrelia.streetmap.bean.Constant;
import com.syrelia.streetmap.databinding.ActivityWebBinding;
import com.qifan.ditu.R;

public class WebActivity extends BaseActivity<ActivityWebBinding> implements View.OnClickListener {

    /**
     * The spot is stored under the key "ScenicSpotVO". initData reads the same key and
     * onSaveInstanceState writes it.
     */
    public static void start(Context context, ScenicSpotVO scenicSpotVO) {
        Intent starter = new Intent(context, WebActivity.class);
        starter.putExtra("ScenicSpotVO", scenicSpotVO);
        context.startActivity(starter);
    }

    /**
     * Page address chosen in initData and loaded by initAgentWeb. The first intercepted baidumap
     * link loads it again.
     */
    private String url;
    /**
     * Assigned from go(url) at the end of initAgentWeb. The hide methods and the link interception
     * call through it.
     */
    private AgentWeb agentWeb;

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_web;
    }

    /**
     * Taken from the intent and kept across saved instance state. While it is null, no title is
     * set and hideUnwantedElements injects nothing.
     */
    private ScenicSpotVO scenicSpot;

    @Override
    public void initData() {
        super.initData();
        if (getIntent() != null) {
            scenicSpot = (ScenicSpotVO) getIntent().getSerializableExtra("ScenicSpotVO");
            if (scenicSpot != null) {
                // The result is true for every tag except "baidu" (case-insensitive), and also for
                // a null tag, because equalsIgnoreCase is called on the literal and returns false
                // for null. When it is true, the title bar is transparent and neither clickable
                // nor focusable. For "baidu" the bar gets colorPrimary.
                boolean hideTitleBG = !"baidu".equalsIgnoreCase(scenicSpot.getTags());
                // Only GOOGLE builds the address, from latitude, longitude and pano id. Every
                // other open type, including a null one, uses the spot's own URL, since == on the
                // enum never throws.
                if (scenicSpot.getOpenType() == OpenTypeEnum.GOOGLE) {
                    url = Constant.getGoogleStreetUrl(scenicSpot.getLatitude(), scenicSpot.getLongitude(), scenicSpot.getPanoId());
                } else if (scenicSpot.getOpenType() == OpenTypeEnum.BAIDU) {
                    url = scenicSpot.getUrl();
                } else if (scenicSpot.getOpenType() == OpenTypeEnum.URL) {
                    url = scenicSpot.getUrl();
                } else {
                    url = scenicSpot.getUrl();
                }
                binding.titleBar.setBackgroundColor(hideTitleBG ? Color.TRANSPARENT : getResources().getColor(R.color.colorPrimary));
                binding.titleBar.setClickable(!hideTitleBG);
                binding.titleBar.setFocusable(!hideTitleBG);

                if (!TextUtils.isEmpty(scenicSpot.getTitle())) {
                    binding.tvTitle.setText(scenicSpot.getTitle());
                }
                // The introduction panel always starts hidden, and ivIntroduce toggles it.
                binding.introduceLayout.setVisibility(View.GONE);
                // The button shows only if the description has at least 10 characters and the tag
                // is not "baidu". For example, a 9-character description hides it. The isEmpty
                // test runs first, so a null description never reaches length().
                binding.ivIntroduce.setVisibility(TextUtils.isEmpty(scenicSpot.getDescription()) || scenicSpot.getDescription().length() < 10 || !hideTitleBG ? View.GONE : View.VISIBLE);
                binding.tvDescription.setText(scenicSpot.getDescription());
            }
        }
        // Runs even when no spot was passed, so the click listeners and the web view are always
        // set up.
        initAgentWeb();
    }


    /**
     * Each -1 in the layout params is MATCH_PARENT, so the web view fills webContainer.
     * closeIndicator turns off the loading progress bar. The builder's calls must come in this
     * order: createAgentWeb, then ready, then go, which starts loading url and returns the
     * AgentWeb used everywhere else.
     */
    protected void initAgentWeb() {
        binding.ivBack.setOnClickListener(this);
        binding.ivIntroduce.setOnClickListener(this);
        binding.ivCloseIntroduce.setOnClickListener(this);

        AgentWeb.CommonBuilder builder = AgentWeb.with(this)
                .setAgentWebParent(binding.webContainer, new LinearLayout.LayoutParams(-1, -1))
                .closeIndicator();
        builder.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // While a message 1 is queued, the loop is already running, so a later page start
                // does not begin a second loop. The first pass runs right away and the Handler
                // repeats it.
                if (!handler.hasMessages(1)) {
                    hideUnwantedElements();
                    handler.sendEmptyMessageDelayed(1, 50);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String tempUrl = request.getUrl().toString();
                // "baidumap" scheme links are swallowed; only the first one reloads the page
                if (!TextUtils.isEmpty(tempUrl) && tempUrl.startsWith("baidumap")) {
                    // The flag is read and written through SharePreferenceUtils rather than held
                    // in a field, so a new WebActivity does not reset it. After the first reload,
                    // later baidumap links are only swallowed.
                    boolean first = (Boolean) SharePreferenceUtils.get("isFirstLoad", true);
                    if (first) {
                        agentWeb.getUrlLoader().loadUrl(WebActivity.this.url);
                        SharePreferenceUtils.put("isFirstLoad", false);
                    }
                    // Returning true stops the WebView from navigating to the baidumap link,
                    // whether or not a reload was triggered.
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, request);
                }
            }
        });

        builder.setSecurityType(AgentWeb.SecurityType.STRICT_CHECK);
        builder.setAgentWebWebSettings(new AbsAgentWebSettings() {
            @Override
            protected void bindAgentWebSupport(AgentWeb agentWeb) {
                // The WebSettings come from super.toSetting on the created WebView, and the calls
                // below are applied after it.
                IAgentWebSettings iAgentWebSettings = super.toSetting(agentWeb.getWebCreator().getWebView());
                WebSettings webSettings = iAgentWebSettings.getWebSettings();
                webSettings.setJavaScriptEnabled(true);
                webSettings.setDomStorageEnabled(true);
                webSettings.setLoadsImagesAutomatically(true);
                webSettings.setBlockNetworkImage(false);
                webSettings.setUseWideViewPort(true);
                webSettings.setLoadWithOverviewMode(true);
                // LOAD_NO_CACHE sends every load to the network instead of using the HTTP cache.
                webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                // Replaces the WebView's default user agent, so servers receive this fixed string.
                webSettings.setUserAgentString("Mozilla/5.0 (iPhone; CPU iPhone OS 13_2_3 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/13.0.3 Mobile/15E148 Safari/604.1 Edg/96.0.4664.110");
            }
        });
        AgentWeb.PreAgentWeb preAgentWeb = builder.createAgentWeb();
        preAgentWeb.ready();
        agentWeb = preAgentWeb.go(url);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key as the intent extra, so onRestoreInstanceState can read the spot back.
        outState.putSerializable("ScenicSpotVO", scenicSpot);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        scenicSpot = (ScenicSpotVO) savedInstanceState.getSerializable("ScenicSpotVO");
    }

    /**
     * Each block loads a javascript: URL that defines a function in the page, then a second URL
     * that calls it, so the two loads must stay in this order. The first function hides every
     * gm-style-cc element. The other two hide only the first element of their class.
     */
    private void hideGoogleElements() {
        //隐藏底部信息
        String hideGoogleMapBottomJS =
                "function hideGoogleBottom() {" +
                        "var btnRight = document.getElementsByClassName('gm-style-cc');" +
                        "for(var i = 0; i < btnRight.length; i++) {" +
                        "btnRight[i].style.display='none'}}";
        agentWeb.getUrlLoader().loadUrl("javascript:" + hideGoogleMapBottomJS);
        // 执行定义好的JS方法
        agentWeb.getUrlLoader().loadUrl("javascript:hideGoogleBottom()");

        String hideGoogleSearchTopJS =
                "function hideGoogleTop() {" +
                        "var btnRight = document.getElementsByClassName('gm-iv-address');" +
                        "btnRight[0].style.display='none'}";
        agentWeb.getUrlLoader().loadUrl("javascript:" + hideGoogleSearchTopJS);
        // 执行定义好的JS方法
        agentWeb.getUrlLoader().loadUrl("javascript:hideGoogleTop()");

        String hideQQSearchJS =
                "function hideQQSearch() {" +
                        "var btnRight = document.getElementsByClassName('searchAround');" +
                        "btnRight[0].style.display='none'}";
        agentWeb.getUrlLoader().loadUrl("javascript:" + hideQQSearchJS);
        // 执行定义好的JS方法
        agentWeb.getUrlLoader().loadUrl("javascript:hideQQSearch()");
    }

    /**
     * Makes four define-then-call injection pairs in a row, one per page element group.
     */
    private void hide720Elements() {
        hideAd();
        hideBottomBar();
        hideLogo();
        hideTopAuthor();
    }

    private void hideAd() {
        String hideAdJS =
                "function hideAd() {" +
                        "var adDiv = document.getElementsByClassName('Ads_ads_2vcYaB');" +
                        "adDiv[0].style.display='none'}";
        agentWeb.getUrlLoader().loadUrl("javascript:" + hideAdJS);
        // 执行定义好的JS方法
        agentWeb.getUrlLoader().loadUrl("javascript:hideAd()");
    }

    private void hideBottomBar() {
        String hideBottomJS =
                "function hideBottom() {" +
                        "var btnRight = document.getElementsByClassName('Theme1_component_k85rpQ');" +
                        "btnRight[0].style.display='none'}";
        agentWeb.getUrlLoader().loadUrl("javascript:" + hideBottomJS);
        // 执行定义好的JS方法
        agentWeb.getUrlLoader().loadUrl("javascript:hideBottom()");
    }

    private void hideLogo() {
        String hideLogoJS =
                "function hideLogo() {" +
                        "var btnRight = document.getElementsByClassName('TitleContainer_title_3n-dyo');" +
                        "btnRight[0].style.display='none'}";
        agentWeb.getUrlLoader().loadUrl("javascript:" + hideLogoJS);
        // 执行定义好的JS方法
        agentWeb.getUrlLoader().loadUrl("javascript:hideLogo()");
    }

    /**
     * Unlike the other 720yun helpers, this function loops over every matching element instead of
     * only the first.
     */
    private void hideTopAuthor() {
        String hideTopJS =
                "function hideTop() {" +
                        "var btnRight = document.getElementsByClassName('TitleContainer_author_3Po4nX');" +
                        "for(var index = 0; index < btnRight.length; index++) {btnRight[index].style.display = 'none';}}";
        agentWeb.getUrlLoader().loadUrl("javascript:" + hideTopJS);
        // 执行定义好的JS方法
        agentWeb.getUrlLoader().loadUrl("javascript:hideTop()");
    }

    /**
     * ivIntroduce flips the panel between VISIBLE and GONE. ivCloseIntroduce always sets it to
     * GONE.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivIntroduce:
                binding.introduceLayout.setVisibility(binding.introduceLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.ivCloseIntroduce:
                binding.introduceLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public boolean isAdEnabled() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatusBarHelper.fitStatusBar(binding.statusBarView, this);
    }

    @Override
    protected void onDestroy() {
        // agentWeb is null if initAgentWeb never got as far as go().
        if (agentWeb != null) {
            agentWeb.destroy();
        }
        if (handler != null) {
            handler.removeMessages(1);
            // removeCallbacksAndMessages(null) drops everything still queued on this Handler,
            // which ends the 50 ms loop so it stops calling into the destroyed web view.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    // Re-applies the element hiding every 50 ms while the page is shown
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Each message hides elements and then queues the next one, so the loop only ends when
            // onDestroy empties the queue. It runs on the main looper, the thread the WebView
            // calls are made from.
            hideUnwantedElements();
            sendEmptyMessageDelayed(1, 50);
        }
    };

    /**
     * The GOOGLE open type takes precedence over the tag. A GOOGLE spot tagged "720yun" gets only
     * the Google injections, and any other spot gets none.
     */
    private void hideUnwantedElements() {
        if (scenicSpot != null) {
            if (scenicSpot.getOpenType() == OpenTypeEnum.GOOGLE) {
                hideGoogleElements();
            } else if ("720yun".equalsIgnoreCase(scenicSpot.getTags())) {
                hide720Elements();
            }
        }
    }
}

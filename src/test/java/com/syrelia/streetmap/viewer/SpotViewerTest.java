/*
 * Drives WebActivity, which shows a scenic spot's page in a WebView. The screen is opened either
 * from MainActivity's VR list or from an Intent carrying a ScenicSpotVO built by spot(). Every
 * check reads a Robolectric shadow: the WebView is the first child of webContainer, and each load
 * is judged by the shadow's last loaded URL, so a later load, an injected javascript: URL
 * included, replaces the earlier one. tick() advances the timed page scripting by idling the main
 * looper.
 */
package com.syrelia.streetmap.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.qifan.ditu.R;
import com.syrelia.net.net.common.vo.ScenicSpotVO;
import com.syrelia.streetmap.AppTestCase;
import com.syrelia.streetmap.acti.MainActivity;
import com.syrelia.streetmap.acti.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.time.Duration;

public class SpotViewerTest extends AppTestCase {

    @Test
    public void worldSpotOpensWithTitleAndIntroducePanel() {
        MainActivity main = launch(MainActivity.class);
        RecyclerView vr = main.findViewById(R.id.vr);
        // RecyclerView binds no view holders until it is measured and laid out, so without these
        // two calls findViewHolderForAdapterPosition(0) returns null and the click below throws.
        vr.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        vr.layout(0, 0, 1080, 1920);
        vr.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llBackground).performClick();
        WebActivity web = launch(WebActivity.class, shadowOf(main).getNextStartedActivity());

        assertEquals("故宫博物院", web.binding.tvTitle.getText().toString());
        assertTrue(lastUrl(web).endsWith("/pano/1"));
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) web.binding.titleBar.getBackground()).getColor());
        assertEquals(View.VISIBLE, web.binding.ivIntroduce.getVisibility());
        assertEquals(View.GONE, web.binding.introduceLayout.getVisibility());
        // ivIntroduce toggles the panel: open, closed, then open again, so that ivCloseIntroduce
        // can be shown to close it as well.
        web.binding.ivIntroduce.performClick();
        assertEquals(View.VISIBLE, web.binding.introduceLayout.getVisibility());
        web.binding.ivIntroduce.performClick();
        assertEquals(View.GONE, web.binding.introduceLayout.getVisibility());
        web.binding.ivIntroduce.performClick();
        web.binding.ivCloseIntroduce.performClick();
        assertEquals(View.GONE, web.binding.introduceLayout.getVisibility());
    }

    /**
     * Both spots hide the icon: an 18-character description under the tag "baidu", and a
     * 9-character one under "720yun". The title bar is clickable only for the baidu spot.
     */
    @Test
    public void introduceIconNeedsLongDescriptionAndNonBaiduTag() {
        WebActivity baidu = open(spot("baidu", "BAIDU", "北京王府井街景，一条很长的介绍文字。"));
        assertEquals(View.GONE, baidu.binding.ivIntroduce.getVisibility());
        assertTrue(baidu.binding.titleBar.isClickable());
        assertEquals("http://example.test/baidu", lastUrl(baidu));

        WebActivity shortText = open(spot("720yun", "URL", "九个字的介绍文字啊"));
        assertEquals(View.GONE, shortText.binding.ivIntroduce.getVisibility());
        assertFalse(shortText.binding.titleBar.isClickable());
    }

    /**
     * Built with an ActivityController rather than launch(), so the test can destroy the activity
     * later and watch the injection stop.
     */
    @Test
    public void hidingLoopInjectsByTypeUntilDestroyed() {
        ActivityController<WebActivity> google = Robolectric.buildActivity(WebActivity.class,
                intent(spot("google", "GOOGLE", "谷歌街景"))).setup();
        WebView view = webView(google.get());
        // onPageStarted alone triggers the first javascript:hideQQSearch() load, before any looper
        // time passes.
        startPage(view);
        assertEquals("javascript:hideQQSearch()", shadowOf(view).getLastLoadedUrl());
        // Overwriting the last URL with about:blank shows that one tick brings the script back, so
        // it repeats on a timer. After destroy, a tick leaves about:blank in place.
        view.loadUrl("about:blank");
        tick();
        assertEquals("javascript:hideQQSearch()", shadowOf(view).getLastLoadedUrl());
        google.pause().stop().destroy();
        view.loadUrl("about:blank");
        tick();
        assertEquals("about:blank", shadowOf(view).getLastLoadedUrl());

        // A 720yun spot gets hideTop() instead. A baidu spot gets no script at all, so its own URL
        // stays last.
        WebView vr = webView(open(spot("720yun", "URL", "全景")));
        startPage(vr);
        tick();
        assertEquals("javascript:hideTop()", shadowOf(vr).getLastLoadedUrl());

        WebView baidu = webView(open(spot("baidu", "BAIDU", "街景")));
        startPage(baidu);
        tick();
        assertEquals("http://example.test/baidu", shadowOf(baidu).getLastLoadedUrl());
    }

    @Test
    public void baidumapLinksAreSwallowedWithOneReload() {
        WebView view = webView(open(spot("720yun", "URL", "全景")));
        WebViewClient client = shadowOf(view).getWebViewClient();
        view.loadUrl("about:blank");
        assertTrue(client.shouldOverrideUrlLoading(view, request("baidumap://map/direction")));
        assertEquals("http://example.test/720yun", shadowOf(view).getLastLoadedUrl());
        view.loadUrl("about:blank");
        assertTrue(client.shouldOverrideUrlLoading(view, request("baidumap://map/direction")));
        assertEquals("about:blank", shadowOf(view).getLastLoadedUrl());
        assertFalse(client.shouldOverrideUrlLoading(view, request("https://example.test/next")));
    }

    private static ScenicSpotVO spot(String tag, String openType, String description) {
        String json = "{\"title\":\"" + tag + "\",\"tags\":\"" + tag + "\",\"openType\":\"" + openType
                + "\",\"description\":\"" + description + "\",\"url\":\"http://example.test/" + tag
                + "\",\"panoId\":\"p1\",\"latitude\":1.5,\"longitude\":2.5}";
        return new Gson().fromJson(json, ScenicSpotVO.class);
    }

    private static Intent intent(ScenicSpotVO spot) {
        return new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("ScenicSpotVO", spot);
    }

    private static WebActivity open(ScenicSpotVO spot) {
        return launch(WebActivity.class, intent(spot));
    }

    private static WebView webView(WebActivity activity) {
        return (WebView) activity.binding.webContainer.getChildAt(0);
    }

    private static String lastUrl(WebActivity activity) {
        return shadowOf(webView(activity)).getLastLoadedUrl();
    }

    private static void startPage(WebView view) {
        shadowOf(view).getWebViewClient().onPageStarted(view, "about:blank", null);
    }

    /**
     * In these tests, 60 ms of main-looper time is enough for one pending script injection to run.
     */
    private static void tick() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
    }

    /**
     * WebResourceRequest is an interface, so a dynamic proxy implements it: getUrl gives the
     * parsed URL, and every other method returns null.
     */
    private static WebResourceRequest request(String url) {
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class},
                (proxy, method, args) -> "getUrl".equals(method.getName()) ? Uri.parse(url) : null);
    }
}

/*
 * Tests of the panorama spot search screen against the API stub. They cover reaching it from the
 * country list, paging and replacing results, blank, unmatched and VIP-only searches, and an API
 * that cannot be reached. Results appear in the binding's RecyclerView. Tapping a result starts
 * either the web viewer with the spot or the VIP screen.
 */
package com.syrelia.streetmap.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.qifan.ditu.R;
import com.syrelia.net.net.common.vo.ScenicSpotVO;
import com.syrelia.streetmap.AppTestCase;
import com.syrelia.streetmap.acti.CountryAllListActivity;
import com.syrelia.streetmap.acti.MainActivity;
import com.syrelia.streetmap.acti.SearchPanoramaActivity;
import com.syrelia.streetmap.acti.VipActivity;
import com.syrelia.streetmap.acti.WebActivity;
import com.syrelia.streetmap.bean.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;

public class SpotSearchTest extends AppTestCase {

    @Test
    public void countriesSearchFindsSpotAndOpensIt() {
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.tv_guowai_more).performClick();
        // Each screen is launched from the intent recorded by the previous one, so the real
        // navigation extras are used.
        CountryAllListActivity countries = launch(CountryAllListActivity.class, shadowOf(main).getNextStartedActivity());
        countries.findViewById(R.id.ivSearch).performClick();
        SearchPanoramaActivity search = launch(SearchPanoramaActivity.class, shadowOf(countries).getNextStartedActivity());

        search.binding.etSearch.setText("塔");
        search.binding.btnSearch.performClick();
        settle();
        // The keyword "塔" is expected to return four spots, and the empty view stays hidden.
        assertEquals(4, search.binding.hometownRecyclerview.getAdapter().getItemCount());
        assertEquals(View.GONE, search.binding.llEmpty.getVisibility());

        tapItem(search.binding.hometownRecyclerview, 0);
        Intent next = shadowOf(search).getNextStartedActivity();
        // The tapped spot travels as a Serializable extra named "ScenicSpotVO".
        ScenicSpotVO spot = (ScenicSpotVO) next.getSerializableExtra("ScenicSpotVO");
        assertEquals("东京塔", spot.getTitle());
        WebActivity web = launch(WebActivity.class, next);
        // The WebView is the first child of webContainer, not a view in the binding itself.
        WebView webView = (WebView) web.binding.webContainer.getChildAt(0);
        // The expected URL is built by the same Constant helper from the spot's coordinates and
        // panorama id, so the test follows any change in that format.
        assertEquals(Constant.getGoogleStreetUrl(35.6586, 139.7454, "standin-pano-1"), shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void pagesAppendAndNewSearchReplaces() {
        SearchPanoramaActivity search = open(false, "720yun");
        search.binding.etSearch.setText("全景");
        // The keyboard's search action runs the same search as the button.
        search.binding.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        RecyclerView list = search.binding.hometownRecyclerview;
        assertEquals(20, list.getAdapter().getItemCount());

        // onLoadMore is called directly with the refresh layout instead of a swipe gesture. The
        // second page adds 7 rows to the first 20.
        search.onLoadMore(search.binding.hometownRefreshLayout);
        settle();
        assertEquals(27, list.getAdapter().getItemCount());

        search.binding.etSearch.setText("长城");
        search.binding.btnSearch.performClick();
        settle();
        // A new keyword replaces the accumulated pages instead of appending to them.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void blankKeywordNoMatchAndVipSpot() {
        SearchPanoramaActivity search = open(true, "google");
        search.binding.etSearch.setText("  ");
        search.binding.btnSearch.performClick();
        settle();
        // A keyword of only spaces sends no request: no dialog is ever shown and the empty view
        // stays hidden.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(View.GONE, search.binding.llEmpty.getVisibility());

        search.binding.etSearch.setText("不存在的景点");
        search.binding.btnSearch.performClick();
        settle();
        assertEquals(View.VISIBLE, search.binding.llEmpty.getVisibility());
        // No match shows the empty view and makes the list invisible.
        assertEquals(View.INVISIBLE, search.binding.hometownRefreshLayout.getVisibility());

        search.binding.etSearch.setText("时代广场");
        search.binding.btnSearch.performClick();
        settle();
        assertEquals(View.GONE, search.binding.llEmpty.getVisibility());
        tapItem(search.binding.hometownRecyclerview, 0);
        // A VIP spot opens the VIP screen instead of the web viewer.
        assertEquals(VipActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedRequestLeavesScreensEmpty() throws Exception {
        String base = System.getProperty("api.base.url");
        int closedPort;
        // Binding port 0 gets a free port; closing the socket leaves nothing listening there, so
        // requests to it fail to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("api.base.url", "http://localhost:" + closedPort + "/");
        try {
            CountryAllListActivity countries = launch(CountryAllListActivity.class);
            // With the request failing, the country list stays empty.
            assertEquals(0, countries.binding.recyclerView.getAdapter().getItemCount());

            SearchPanoramaActivity search = open(true, "google");
            search.binding.etSearch.setText("塔");
            search.binding.btnSearch.performClick();
            settle();
            // A failed search looks like a search with no match.
            assertEquals(View.VISIBLE, search.binding.llEmpty.getVisibility());
            assertEquals(0, search.binding.hometownRecyclerview.getAdapter().getItemCount());
        } finally {
            // The saved base URL is restored even if an assertion fails, so later tests still
            // reach the stub.
            System.setProperty("api.base.url", base);
        }
    }

    private static SearchPanoramaActivity open(boolean international, String tag) {
        // A plain host activity calls SearchPanoramaActivity.start, so the extras that start puts
        // on the intent are the ones tested.
        Activity host = Robolectric.setupActivity(Activity.class);
        SearchPanoramaActivity.start(host, international, tag);
        return launch(SearchPanoramaActivity.class, shadowOf(host).getNextStartedActivity());
    }

    private static void tapItem(RecyclerView list, int position) {
        // The list is measured and laid out at 1080×1920 so its view holders exist; otherwise
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // The click goes to the row's llBackground view, which is where the item tap is handled.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.llBackground).performClick();
    }
}

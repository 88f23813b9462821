/*
 * Covers PanoramaListActivity as opened by each of its static starters. It checks the title and
 * spots, paging by pull-up, refresh, keyword search with its empty state, failed requests and the
 * VIP gate on tapped spots. Each test starts the screen through open(), which runs a starter and
 * builds the activity from the Intent it recorded. loadMore(), refresh() and search() drive the
 * screen and then wait for the server's answer with settle().
 */
package com.syrelia.streetmap.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.qifan.ditu.R;
import com.syrelia.net.net.common.vo.ScenicSpotVO;
import com.syrelia.streetmap.acti.MainActivity;
import com.syrelia.streetmap.acti.PanoramaListActivity;
import com.syrelia.streetmap.databinding.ActivityPanoramaListBinding;
import com.syrelia.streetmap.frag.WorldFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.syrelia.stubserver.ApiStubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public class PanoramaListActivityTest extends WorldCase {
    /**
     * A plain set-up Activity that serves only as the Context the static starters start from.
     * JUnit creates a fresh test instance, and so a fresh host, for each test.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    private static PanoramaListActivity open(Runnable start) {
        start.run();
        return launch(PanoramaListActivity.class, started());
    }

    private static int count(PanoramaListActivity list) {
        return list.binding.recyclerview.getAdapter().getItemCount();
    }

    private static String title(PanoramaListActivity list) {
        return list.binding.tvTitle.getText().toString();
    }

    /** Pulls up for the next page; false when the list has load-more off. */
    private static boolean loadMore(PanoramaListActivity list) {
        SmartRefreshLayout layout = list.binding.refreshLayout;
        // autoLoadMore() returns false when load-more is disabled, which the tests read as "no
        // further page". After all 27 VR spots are shown, the second call gives false.
        if (!layout.autoLoadMore()) {
            return false;
        }
        // One second of looper time lets the pull-up animation reach the Loading state, where the
        // layout calls the handler itself.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        if (layout.getState() != RefreshState.Loading) {
            // no footer to take the pull: call the handler it would call
            list.onLoadMore(layout);
        }
        // settle() completes the page request, and the second idle lets the footer finish closing
        // before counts are read.
        settle();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return true;
    }

    private static void refresh(PanoramaListActivity list) {
        list.onRefresh(list.binding.refreshLayout);
        settle();
    }

    private static void search(ActivityPanoramaListBinding b, String keyword) {
        b.etSearch.setText(keyword);
        b.btnSearch.performClick();
        settle();
    }

    @Test
    public void vrListPagesSearchesAndComesBack() {
        MainActivity main = launch(MainActivity.class);
        ((WorldFragment) main.getSupportFragmentManager().findFragmentByTag("WorldFragment")).binding.tvVrMore.performClick();
        PanoramaListActivity list = launch(PanoramaListActivity.class, started());
        ActivityPanoramaListBinding b = list.binding;
        assertEquals("VR景点", title(list));
        // The first page holds 20 spots, and one pull-up adds the remaining 7.
        assertEquals(20, count(list));
        assertTrue(loadMore(list));
        assertEquals(27, count(list));
        assertFalse(loadMore(list));

        b.ivSearch.performClick();
        assertEquals(View.INVISIBLE, b.topLayout.getVisibility());
        b.etSearch.setText("山");
        b.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertEquals(Arrays.asList("黄山", "泰山", "华山", "峨眉山", "乐山大佛", "武当山", "庐山"), names(b.recyclerview, R.id.tv_name));
        // A keyword with no match shows llEmpty and hides the list with INVISIBLE.
        search(b, "金字塔");
        assertEquals(View.VISIBLE, b.llEmpty.getVisibility());
        assertEquals(View.INVISIBLE, b.refreshLayout.getVisibility());

        // Cancel brings back the top bar and the full 27-item list that was loaded before the
        // search, so the search results do not replace the browsing list.
        b.tvCancel.performClick();
        assertEquals(View.VISIBLE, b.topLayout.getVisibility());
        assertEquals(View.GONE, b.llEmpty.getVisibility());
        assertEquals(27, count(list));
        // Item 1 is a VIP spot and nobody is signed in, so the tap starts VipActivity. Item 0
        // opens with its ScenicSpotVO.
        assertTrue(opensVip(tap(b.recyclerview, 1, R.id.llBackground)));
        Intent spot = tap(b.recyclerview, 0, R.id.llBackground);
        assertEquals("故宫博物院", ((ScenicSpotVO) spot.getSerializableExtra("ScenicSpotVO")).getTitle());
    }

    @Test
    public void titleAndSpotsFollowTheEntry() {
        settle();
        PanoramaListActivity list = open(() -> PanoramaListActivity.startList(host, false, "baidu", true));
        assertEquals("家乡街景", title(list));
        assertEquals(Arrays.asList("家乡街景·婺源", "家乡街景·凤凰古城", "家乡街景·平遥古城"), names(list.binding.recyclerview, R.id.tv_name));
        list = open(() -> PanoramaListActivity.startList(host, false, "720yun", true));
        assertEquals("家乡街景", title(list));
        assertEquals(View.VISIBLE, list.binding.llEmpty.getVisibility());
        list = open(() -> PanoramaListActivity.startWithSearchTag(host, "baidu"));
        assertEquals("国内景点", title(list));
        assertEquals(8, count(list));
        // startInternational's title is the name passed in, and its spots are those of the given
        // country ID.
        list = open(() -> PanoramaListActivity.startInternational(host, 4, "法国"));
        assertEquals("法国", title(list));
        assertEquals(Arrays.asList("埃菲尔铁塔", "卢浮宫"), names(list.binding.recyclerview, R.id.tv_name));
        list = open(() -> PanoramaListActivity.startInternational(host, 1, "中国"));
        assertEquals(Arrays.asList("香港维多利亚港", "澳门大三巴"), names(list.binding.recyclerview, R.id.tv_name));
        list.binding.ivSearch.performClick();
        // A search inside a country keeps the country filter: of that country's two spots, only
        // 澳门大三巴 remains.
        search(list.binding, "澳门");
        assertEquals(Arrays.asList("澳门大三巴"), names(list.binding.recyclerview, R.id.tv_name));
        list = open(() -> PanoramaListActivity.startList(host, true, "google", false));
        assertEquals("全球景点", title(list));
        assertEquals(15, count(list));
    }

    @Test
    public void refreshStartsOverAndSearchPagesToo() {
        PanoramaListActivity list = open(() -> PanoramaListActivity.startWithSearchTag(host, "720yun"));
        assertTrue(loadMore(list));
        // Refresh after a load-more starts over from page 0, so the list holds one page of 20
        // again, not 27.
        refresh(list);
        assertEquals(20, count(list));

        list.binding.ivSearch.performClick();
        search(list.binding, "全景");
        assertEquals(20, count(list));
        // Search results page too: 20 items, then 27, the last of which is 庐山.
        assertTrue(loadMore(list));
        assertEquals(27, count(list));
        assertEquals("庐山", names(list.binding.recyclerview, R.id.tv_name).get(26));
        refresh(list);
        assertEquals(20, count(list));
    }

    @Test
    public void failedRequestsShowTheEmptyState() {
        breakApi();
        try {
            PanoramaListActivity list = open(() -> PanoramaListActivity.startWithSearchTag(host, "720yun"));
            assertEquals(View.VISIBLE, list.binding.llEmpty.getVisibility());
            list.binding.ivSearch.performClick();
            search(list.binding, "山");
            assertEquals(0, count(list));
            assertEquals(View.VISIBLE, list.binding.llEmpty.getVisibility());
        } finally {
            mendApi();
        }
    }

    @Test
    public void paidUserOpensVipSpot() {
        // markPaid() has to come before signIn(), because ApiStubServer adds MAP_VR only when a
        // sign-in happens.
        ApiStubServer.markPaid("worlda-list");
        signIn("worlda-list");
        PanoramaListActivity list = open(() -> PanoramaListActivity.startWithSearchTag(host, "720yun"));
        Intent spot = tap(list.binding.recyclerview, 1, R.id.llBackground);
        assertEquals("八达岭长城", ((ScenicSpotVO) spot.getSerializableExtra("ScenicSpotVO")).getTitle());
    }
}

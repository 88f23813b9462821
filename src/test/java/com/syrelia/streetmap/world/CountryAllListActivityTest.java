/*
 * Opens CountryAllListActivity through the World tab's "more" link and checks its country grid
 * against the server's list. The covered paths are paging, refresh, opening a country's spots and
 * search. It also checks that a failed request leaves the grid empty with its progress dialog
 * dismissed. names(), item(), tap() and started() come from WorldCase.
 */
package com.syrelia.streetmap.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.TextView;

import com.qifan.ditu.R;
import com.syrelia.streetmap.acti.CountryAllListActivity;
import com.syrelia.streetmap.acti.MainActivity;
import com.syrelia.streetmap.acti.PanoramaListActivity;
import com.syrelia.streetmap.acti.SearchPanoramaActivity;
import com.syrelia.streetmap.databinding.ActivityCountryAllListBinding;
import com.syrelia.streetmap.frag.WorldFragment;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public class CountryAllListActivityTest extends WorldCase {

    private static CountryAllListActivity openFromWorldTab() {
        MainActivity main = launch(MainActivity.class);
        ((WorldFragment) main.getSupportFragmentManager().findFragmentByTag("WorldFragment")).binding.tvGuowaiMore.performClick();
        return launch(CountryAllListActivity.class, started());
    }

    @Test
    public void countriesPageAndOpenTheirSpots() {
        CountryAllListActivity countries = openFromWorldTab();
        ActivityCountryAllListBinding b = countries.binding;
        assertEquals("更多国家景点", b.tvTitle.getText().toString());
        assertEquals(Arrays.asList("日本", "美国", "法国", "英国", "意大利", "澳洲", "德国", "埃及", "巴西", "中国"),
                names(b.recyclerView, R.id.tv_name));
        // Item 1 is 美国, and its count matches the three spots listed for it below.
        assertEquals("3", ((TextView) item(b.recyclerView, 1).findViewById(R.id.mTVCount)).getText().toString());

        // All ten countries arrive on the first page, so calling load-more directly appends
        // nothing and the count stays 10.
        countries.onLoadMore(b.refreshLayout);
        settle();
        assertEquals(10, names(b.recyclerView, R.id.tv_name).size());
        // autoRefresh() only starts the pull animation. Idling one second lets it reach the
        // refresh handler, settle() completes the request, and a second idle lets the header
        // close. The list is then replaced, not appended, and still holds 10.
        assertTrue(b.refreshLayout.autoRefresh());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        settle();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(RefreshState.None, b.refreshLayout.getState());
        assertEquals(10, names(b.recyclerView, R.id.tv_name).size());

        PanoramaListActivity spots = launch(PanoramaListActivity.class, tap(b.recyclerView, 1, R.id.llBackground));
        assertEquals("美国", spots.binding.tvTitle.getText().toString());
        assertEquals(Arrays.asList("时代广场", "金门大桥", "大峡谷"), names(spots.binding.recyclerview, R.id.tv_name));

        b.ivSearch.performClick();
        Intent search = started();
        assertEquals(SearchPanoramaActivity.class.getName(), search.getComponent().getClassName());
        assertTrue(search.getBooleanExtra("isInternational", false));
        assertEquals("google", search.getStringExtra("searchTag"));
    }

    @Test
    public void failedListLeavesAnEmptyGridAndNoSpinner() {
        breakApi();
        try {
            CountryAllListActivity countries = openFromWorldTab();
            assertEquals(0, countries.binding.recyclerView.getAdapter().getItemCount());
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A ProgressDialog was created for the load and is no longer showing once the request
            // has failed.
            assertTrue(dialog instanceof ProgressDialog);
            assertFalse(dialog.isShowing());
        } finally {
            // Restoring the API in finally keeps a failure here from leaving later tests pointed
            // at a dead path.
            mendApi();
        }
    }
}

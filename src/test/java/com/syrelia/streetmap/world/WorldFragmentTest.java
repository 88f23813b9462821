/*
 * Checks the World tab of MainActivity: the four lists it fills from the server, the screens its
 * items and "more" links start, the VIP gate on the VR list, and that failed requests leave every
 * list empty. openWorldTab() finds the fragment by its tag. spotTitle() asserts that an Intent
 * targets WebActivity before reading its spot.
 */
package com.syrelia.streetmap.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.qifan.ditu.R;
import com.syrelia.net.net.common.vo.ScenicSpotVO;
import com.syrelia.streetmap.acti.CountryAllListActivity;
import com.syrelia.streetmap.acti.MainActivity;
import com.syrelia.streetmap.acti.PanoramaListActivity;
import com.syrelia.streetmap.acti.SearchAddressActivity;
import com.syrelia.streetmap.acti.WebActivity;
import com.syrelia.streetmap.databinding.FragmentWorldBinding;
import com.syrelia.streetmap.frag.WorldFragment;
import com.syrelia.stubserver.ApiStubServer;

import org.junit.Test;

import java.util.Arrays;

public class WorldFragmentTest extends WorldCase {

    private static FragmentWorldBinding openWorldTab() {
        MainActivity main = launch(MainActivity.class);
        return ((WorldFragment) main.getSupportFragmentManager().findFragmentByTag("WorldFragment")).binding;
    }

    private static String spotTitle(Intent intent) {
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        return ((ScenicSpotVO) intent.getSerializableExtra("ScenicSpotVO")).getTitle();
    }

    @Test
    public void worldTabShowsTheSectionsAndOpensTheirScreens() {
        FragmentWorldBinding world = openWorldTab();
        // Each section shows a fixed slice: four VR spots, six domestic spots, six countries and
        // four hot countries. The hot countries' name view is tvName rather than tv_name.
        assertEquals(Arrays.asList("故宫博物院", "八达岭长城", "颐和园", "天坛"), names(world.vr, R.id.tv_name));
        assertEquals(Arrays.asList("北京王府井", "上海南京路", "广州塔", "深圳世界之窗", "成都宽窄巷子", "重庆洪崖洞"),
                names(world.guonei, R.id.tv_name));
        assertEquals(Arrays.asList("日本", "美国", "法国", "英国", "意大利", "澳洲"), names(world.guowai, R.id.tv_name));
        assertEquals(Arrays.asList("日本", "美国", "法国", "意大利"), names(world.rvHotCountry, R.id.tvName));
        // Item 1 is a VIP spot and shows ivVip. Item 0 keeps the icon's space but hides it.
        assertEquals(View.VISIBLE, item(world.vr, 1).findViewById(R.id.ivVip).getVisibility());
        assertEquals(View.INVISIBLE, item(world.vr, 0).findViewById(R.id.ivVip).getVisibility());

        Intent spot = tap(world.guonei, 0, R.id.llBackground);
        assertEquals("北京王府井", spotTitle(spot));
        WebActivity web = launch(WebActivity.class, spot);
        assertEquals("北京王府井", web.binding.tvTitle.getText().toString());

        // Country IDs do not follow list order: hot item 3, 意大利, carries 6, while guowai item 5
        // carries 7.
        Intent country = tap(world.rvHotCountry, 3, R.id.tvName);
        assertEquals(6L, country.getLongExtra("countryId", 0));
        assertEquals("意大利", country.getStringExtra("countryName"));
        assertEquals(7L, tap(world.guowai, 5, R.id.llBackground).getLongExtra("countryId", 0));

        // The VR and domestic "more" links open PanoramaListActivity with the tags 720yun and
        // baidu. The foreign one opens the country list.
        world.tvVrMore.performClick();
        assertEquals("720yun", started().getStringExtra("searchTag"));
        world.tvGuoneiMore.performClick();
        Intent domestic = started();
        assertEquals(PanoramaListActivity.class.getName(), domestic.getComponent().getClassName());
        assertEquals("baidu", domestic.getStringExtra("searchTag"));
        world.tvGuowaiMore.performClick();
        assertEquals(CountryAllListActivity.class.getName(), started().getComponent().getClassName());
        world.searchLayout.performClick();
        assertEquals(SearchAddressActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void vipSpotOpensOnlyAfterThePaidUserSignsInAgain() {
        FragmentWorldBinding world = openWorldTab();
        // The VR spot stays gated for an anonymous user, for a signed-in unpaid user, and even
        // after markPaid(), because the paid feature arrives only with a sign-in. Signing in again
        // finally opens the spot.
        assertTrue(opensVip(tap(world.vr, 1, R.id.llBackground)));

        signIn("worlda-tab");
        assertTrue(opensVip(tap(world.vr, 1, R.id.llBackground)));
        ApiStubServer.markPaid("worlda-tab");
        assertTrue(opensVip(tap(world.vr, 1, R.id.llBackground)));

        signIn("worlda-tab");
        assertEquals("八达岭长城", spotTitle(tap(world.vr, 1, R.id.llBackground)));
    }

    @Test
    public void failedRequestsLeaveTheSectionsEmpty() {
        breakApi();
        try {
            FragmentWorldBinding world = openWorldTab();
            // With every request failing, none of the four adapters receives items.
            assertEquals(0, world.vr.getAdapter().getItemCount());
            assertEquals(0, world.guonei.getAdapter().getItemCount());
            assertEquals(0, world.guowai.getAdapter().getItemCount());
            assertEquals(0, world.rvHotCountry.getAdapter().getItemCount());
        } finally {
            mendApi();
        }
    }
}

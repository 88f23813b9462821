/*
 * Tests the address search screen, from the main screen's search bar through the result list to
 * the intent that opens PoiActivity, with places answered by NameGeocoderShadow. Before every
 * test, places registers one domestic and one foreign place. search and tapFirst are
 * package-visible, so PoiActivityTest reuses them for a full search-to-map path. Each search types
 * a keyword, clicks search and settles; results land in the RecyclerView adapter, and its first
 * row is tapped to produce the next intent. tvChange switches the scope between domestic and
 * world, which decides whether the foreign place can be found.
 */
package com.syrelia.streetmap.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qifan.ditu.R;
import com.syrelia.streetmap.AppTestCase;
import com.syrelia.streetmap.acti.MainActivity;
import com.syrelia.streetmap.acti.PoiActivity;
import com.syrelia.streetmap.acti.SearchAddressActivity;
import com.syrelia.streetmap.bean.PoiBean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

@Config(shadows = NameGeocoderShadow.class)
public class SearchAddressTest extends AppTestCase {

    @Before
    public void places() {
        // true leaves the geocoder available; with false, a later test shows search reporting that
        // the device cannot search.
        NameGeocoderShadow.reset(true);
        NameGeocoderShadow.addPlace("天安门广场", "北京市东城区东长安街", 39.90923, 116.397428);
        NameGeocoderShadow.addPlace("埃菲尔铁塔", "Champ de Mars, Paris", 48.8584, 2.2945);
    }

    static SearchAddressActivity search(SearchAddressActivity activity, String keyword) {
        // Checks no result itself: callers read the tips and the adapter after it returns, and
        // settle lets the search finish first.
        activity.binding.etSearch.setText(keyword);
        activity.binding.btnSearch.performClick();
        settle();
        return activity;
    }

    static Intent tapFirst(SearchAddressActivity activity) {
        RecyclerView list = activity.binding.recyclerview;
        // RecyclerView creates no view holders until it is measured and laid out, so position 0
        // would have no holder without these calls; 1000 by 2000 leaves room for the first row.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Returns the intent started by the row click, or null if it started none.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void searchBarOpensSearchWhichListsPlacesAndOpensTheTappedOne() {
        MainActivity main = launch(MainActivity.class);
        // The search bar is in the second tab, so that tab is selected and settled before its view
        // is clicked.
        main.findViewById(R.id.cardTab2).performClick();
        settle();
        main.findViewById(R.id.search_layout).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchAddressActivity.class.getName(), next.getComponent().getClassName());
        // Robolectric does not start the recorded intent by itself, so it is passed to launch.
        SearchAddressActivity activity = search(launch(SearchAddressActivity.class, next), "天安门");

        assertEquals(View.VISIBLE, activity.binding.ivClear.getVisibility());
        assertEquals(View.GONE, activity.binding.tvSearchTips.getVisibility());
        // Only one registered place matches "天安门", so the list has one row. isWorld is false
        // because the scope was never switched.
        assertEquals(1, activity.binding.recyclerview.getAdapter().getItemCount());
        Intent poiIntent = tapFirst(activity);
        assertEquals(PoiActivity.class.getName(), poiIntent.getComponent().getClassName());
        PoiBean poi = poiIntent.getParcelableExtra("mPoi");
        assertEquals("天安门广场", poi.getName());
        assertEquals("北京市东城区东长安街", poi.getAddress());
        assertEquals(39.90923, poi.getLatitude(), 1e-9);
        assertFalse(poi.isWorld());
    }

    @Test
    public void emptyKeywordNoResultAndNoGeocoderAreReported() {
        // A keyword of only spaces counts as empty, and the tip asks for a place instead of
        // searching.
        SearchAddressActivity activity = search(launch(SearchAddressActivity.class), "  ");
        TextView tips = activity.binding.tvSearchTips;
        assertEquals("请输入要搜索的地点", tips.getText().toString());
        assertEquals(View.VISIBLE, tips.getVisibility());

        search(activity, "天安门");
        assertEquals(View.GONE, tips.getVisibility());
        // A keyword that no registered place matches empties the list and shows the no-result tip,
        // rather than keeping the previous row.
        search(activity, "故宫");
        assertEquals("没有搜索到相关地点", tips.getText().toString());
        assertEquals(View.VISIBLE, tips.getVisibility());
        assertEquals(0, activity.binding.recyclerview.getAdapter().getItemCount());

        // Clear empties the field and then hides itself.
        activity.binding.ivClear.performClick();
        assertEquals("", activity.binding.etSearch.getText().toString());
        assertEquals(View.GONE, activity.binding.ivClear.getVisibility());

        // With the geocoder off, the keyword that found a place earlier now reports that the
        // device does not support search.
        NameGeocoderShadow.reset(false);
        search(activity, "天安门");
        assertEquals("当前设备不支持地点搜索", tips.getText().toString());
    }

    @Test
    public void worldScopeFindsPlacesAbroadAndMarksThem() {
        // The foreign place is not found while the scope is domestic.
        SearchAddressActivity activity = search(launch(SearchAddressActivity.class), "埃菲尔铁塔");
        assertEquals("没有搜索到相关地点", activity.binding.tvSearchTips.getText().toString());
        assertEquals(View.VISIBLE, activity.binding.tvSearchTips.getVisibility());

        activity.binding.tvChange.performClick();
        assertEquals("全球", activity.binding.tvChange.getText().toString());
        assertEquals("搜索全球地点", activity.binding.etSearch.getHint().toString());
        // The keyboard search action reruns the search on the text still in the field, just as the
        // button does.
        activity.binding.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertEquals(View.GONE, activity.binding.tvSearchTips.getVisibility());
        PoiBean poi = tapFirst(activity).getParcelableExtra("mPoi");
        assertEquals("埃菲尔铁塔", poi.getName());
        assertTrue(poi.isWorld());

        // A second click restores the domestic label and hint, so tvChange toggles between two
        // states.
        activity.binding.tvChange.performClick();
        assertEquals("国内", activity.binding.tvChange.getText().toString());
        assertEquals("搜索国内地点", activity.binding.etSearch.getHint().toString());
    }
}

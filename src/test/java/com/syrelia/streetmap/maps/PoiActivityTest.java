/*
 * Drives PoiActivity under Robolectric through its binding views and the Baidu map it hosts. It
 * checks how a place is shown, zoomed, switched between map types and handed to a navigation app
 * or the panorama screen. A place comes either from a real search through SearchAddressTest's
 * helpers, answered by the places registered on NameGeocoderShadow, or from open, which builds a
 * PoiBean directly as the "mPoi" extra. Helpers click views and then call settle, so queued work
 * finishes before the map status is read. The latest dialog, the next started activity, the latest
 * toast and the logged-in user carry over between steps, so checks follow the order of the clicks.
 */
package com.syrelia.streetmap.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.qifan.ditu.R;
import com.syrelia.streetmap.AppTestCase;
import com.syrelia.streetmap.acti.BaiduPanoramaActivity;
import com.syrelia.streetmap.acti.PoiActivity;
import com.syrelia.streetmap.acti.SearchAddressActivity;
import com.syrelia.streetmap.bean.PoiBean;
import com.syrelia.streetmap.dialog.LoadingDialog;
import com.syrelia.streetmap.request.UserRequestManager;
import com.syrelia.stubserver.ApiStubServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@Config(shadows = NameGeocoderShadow.class)
public class PoiActivityTest extends AppTestCase {

    /**
     * Builds the place by hand and skips the search. The address is derived from the name, so
     * "春熙路" gives "春熙路路1号". world selects the worldwide variant, which the zoom test shows opening
     * at zoom 7.
     */
    private static PoiActivity open(String name, double lat, double lng, boolean world) {
        PoiBean poi = new PoiBean();
        poi.setName(name);
        poi.setAddress(name + "路1号");
        poi.setLatitude(lat);
        poi.setLongitude(lng);
        poi.setWorld(world);
        return launch(PoiActivity.class, new Intent().putExtra("mPoi", poi));
    }

    private static BaiduMap map(PoiActivity activity) {
        return activity.binding.mapView.getMap();
    }

    /**
     * Presses zoom-in the way a user would while the map reports a zoom below 19, then settles so
     * the final status can be read.
     */
    private static void zoomTo19(PoiActivity activity) {
        while (map(activity).getMapStatus().zoom < 19) {
            activity.binding.ivZoomIn.performClick();
        }
        settle();
    }

    /**
     * Opens the go-there chooser and clicks the option with the given id. It returns the next
     * started activity, or null when the choice starts nothing, as with tvCancel or an app that is
     * not installed. Whatever the choice, the chooser must already be dismissed.
     */
    private static Intent goThere(PoiActivity activity, int app) {
        activity.binding.cardGoThere.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(app).performClick();
        assertFalse(dialog.isShowing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void searchedPlaceShowsOnSatelliteMapWithPanoramaAndGoesThereByBaiduMap() {
        NameGeocoderShadow.reset(true);
        // This is the only place the search can find, and its coordinates are what the map centre
        // and the navigation URI are checked against below.
        NameGeocoderShadow.addPlace("天安门广场", "北京市东城区东长安街", 39.90923, 116.397428);
        SearchAddressActivity search = SearchAddressTest.search(launch(SearchAddressActivity.class), "天安门");
        PoiActivity activity = launch(PoiActivity.class, SearchAddressTest.tapFirst(search));

        // The title puts "地点：" before the place name, while the address is shown unchanged.
        assertEquals("地点：天安门广场", activity.binding.title.getText().toString());
        assertEquals("北京市东城区东长安街", activity.binding.tvStreetAddress.getText().toString());
        MapStatus status = map(activity).getMapStatus();
        assertEquals(BaiduMap.MAP_TYPE_SATELLITE, map(activity).getMapType());
        assertEquals(39.90923, status.target.latitude, 1e-9);
        // A domestic place opens on the satellite map, centred on it at zoom 15.
        assertEquals(15f, status.zoom, 0);
        assertEquals(View.VISIBLE, activity.binding.ivCurrentPanorama.getVisibility());

        // ivMapType toggles between satellite and normal, so two clicks return to the starting
        // type.
        activity.binding.ivMapType.performClick();
        assertEquals(BaiduMap.MAP_TYPE_NORMAL, map(activity).getMapType());
        activity.binding.ivMapType.performClick();
        assertEquals(BaiduMap.MAP_TYPE_SATELLITE, map(activity).getMapType());
        // One zoom-in step adds exactly 1, from 15 to 16, and settle lets that step apply before
        // the zoom is read.
        activity.binding.ivZoomIn.performClick();
        settle();
        assertEquals(16f, map(activity).getMapStatus().zoom, 0);

        // Registers an installed package with Robolectric's package manager, so the Baidu option
        // launches that app instead of reporting it missing.
        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(baidu);
        Intent nav = goThere(activity, R.id.tvBaidu);
        assertEquals(Intent.ACTION_VIEW, nav.getAction());
        assertEquals("com.baidu.BaiduMap", nav.getPackage());
        // Only the prefix is compared: the destination is latitude then longitude,
        // 39.90923,116.397428, and the text after name: is not checked.
        assertTrue(nav.getDataString(), nav.getDataString().startsWith(
                "baidumap://map/direction?destination=latlng:39.90923,116.397428|name:"));
    }

    @Test
    public void placeWithoutPanoramaOrGeoDataAndMissingNavigationAppAreReported() {
        // A plain domestic place has no panorama, so the panorama button is hidden.
        PoiActivity activity = open("春熙路", 30.6586, 104.0794, false);
        assertEquals(View.GONE, activity.binding.ivCurrentPanorama.getVisibility());
        // The tvGaode app is not installed, so nothing starts and a toast reports it; tvCancel
        // then only closes the chooser.
        assertNull(goThere(activity, R.id.tvGaode));
        assertEquals("您尚未安装高德地图", ShadowToast.getTextOfLatestToast());
        assertNull(goThere(activity, R.id.tvCancel));

        // Coordinates 0,0 count as missing geo data: the activity still opens and shows a tips
        // dialog with the message checked below.
        open("无名地", 0, 0, false);
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips.isShowing());
        assertEquals("抱歉，没有查到该位置的地理信息", ((TextView) tips.findViewById(R.id.tvMessage)).getText().toString());
    }

    @Test
    public void zoomCapAndPanoramaNeedMapVrWhilePaymentIsNeeded() {
        // For an unpaid user the zoom stays at 15 and a LoadingDialog appears instead, and the
        // panorama button starts nothing.
        PoiActivity activity = open("天安门", 39.90923, 116.397428, false);
        zoomTo19(activity);
        assertEquals(15f, map(activity).getMapStatus().zoom, 0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        // Dismissing first means the isShowing check below sees the dialog opened by the panorama
        // click.
        ShadowDialog.getLatestDialog().dismiss();
        activity.binding.ivCurrentPanorama.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // The world place opens at zoom 7, and two zoom-in clicks leave it at 7 for this unpaid
        // user.
        PoiActivity world = open("埃菲尔铁塔", 48.8584, 2.2945, true);
        assertEquals(7f, map(world).getMapStatus().zoom, 0);
        world.binding.ivZoomIn.performClick();
        world.binding.ivZoomIn.performClick();
        settle();
        assertEquals(7f, map(world).getMapStatus().zoom, 0);

        // Marks the account paid on the stub server and logs in, after which a new PoiActivity
        // lifts both limits; settle lets the login request finish before the activity opens.
        ApiStubServer.markPaid("maps-vip");
        UserRequestManager.login("maps-vip", "pw", null);
        settle();
        PoiActivity paid = open("天安门", 39.90923, 116.397428, false);
        zoomTo19(paid);
        assertEquals(19f, map(paid).getMapStatus().zoom, 0);
        paid.binding.ivCurrentPanorama.performClick();
        // The panorama activity receives the place's coordinates as the latitude and longitude
        // double extras.
        Intent pano = shadowOf(paid).getNextStartedActivity();
        assertEquals(BaiduPanoramaActivity.class.getName(), pano.getComponent().getClassName());
        assertEquals(39.90923, pano.getDoubleExtra("latitude", 0), 1e-9);
        assertEquals(116.397428, pano.getDoubleExtra("longitude", 0), 1e-9);
    }
}

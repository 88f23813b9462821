/*
 * Drives the online-map tab of MainActivity. Each test opens the tab, answers the
 * location-permission prompt or grants permissions directly, and feeds GPS fixes through the
 * shadow LocationManager. It then checks MyApplication.myLocation and the map's centre, zoom and
 * type. @Before resets the stored location to an empty PoiBean and switches GPS on, so every test
 * starts with no known position.
 */
package com.syrelia.streetmap.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.qifan.ditu.R;
import com.syrelia.streetmap.AppTestCase;
import com.syrelia.streetmap.MyApplication;
import com.syrelia.streetmap.acti.MainActivity;
import com.syrelia.streetmap.acti.SearchAddressActivity;
import com.syrelia.streetmap.bean.PoiBean;
import com.syrelia.streetmap.dialog.LoadingDialog;
import com.syrelia.streetmap.frag.OnlineMapFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class OnlineMapTest extends AppTestCase {
    private final Application app = RuntimeEnvironment.getApplication();
    private final LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    private MainActivity main;

    @Before
    public void noLocationYet() {
        MyApplication.myLocation = new PoiBean();
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    private OnlineMapFragment openTab() {
        main = launch(MainActivity.class);
        main.findViewById(R.id.cardTab2).performClick();
        settle();
        return (OnlineMapFragment) main.getSupportFragmentManager().findFragmentByTag(OnlineMapFragment.class.getSimpleName());
    }

    private static BaiduMap map(OnlineMapFragment fragment) {
        return fragment.binding.map.getMap();
    }

    /**
     * Checks that the latest dialog is the location prompt, then presses OK or cancel. After
     * cancel, no system request may exist. After OK, the activity's request is answered with
     * result for both permissions, which are first granted in the shadow app when result is
     * granted.
     */
    private void answerPermissionPrompt(boolean ok, int result) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.tvMessage)).getText().toString().contains("获取位置的权限"));
        dialog.findViewById(ok ? R.id.tvOk : R.id.tvCancel).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        if (!ok) {
            assertNull(request);
            return;
        }
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(app).grantPermissions(request.requestedPermissions);
        }
        // The result is delivered by hand; the two-entry array answers both requested permissions.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result, result});
    }

    private void fix(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        // The settle afterwards runs the location callbacks and anything they queue before the
        // test asserts.
        shadowOf(locationManager).simulateLocation(location);
        settle();
    }

    private static void assertCentre(OnlineMapFragment fragment, double lat, double lng, float zoom) {
        MapStatus status = map(fragment).getMapStatus();
        assertEquals(lat, status.target.latitude, 1e-9);
        assertEquals(lng, status.target.longitude, 1e-9);
        assertEquals(zoom, status.zoom, 1e-4);
    }

    @Test
    public void onlineMapLocatesMeZoomsTogglesTypeAndOpensSearch() {
        OnlineMapFragment fragment = openTab();
        // The tab opens in satellite mode, with the map-number bar shown.
        assertEquals(BaiduMap.MAP_TYPE_SATELLITE, map(fragment).getMapType());
        assertEquals(View.VISIBLE, fragment.binding.llMapNoContainer.getVisibility());
        assertTrue(fragment.binding.tvMapNo.getText().toString().startsWith("审图号"));

        answerPermissionPrompt(true, PackageManager.PERMISSION_GRANTED);
        fix(31.2397, 121.4998);
        assertEquals(31.2397, MyApplication.myLocation.getLatitude(), 1e-9);
        assertEquals(121.4998, MyApplication.myLocation.getLongitude(), 1e-9);
        assertEquals("我的位置", MyApplication.myLocation.getName());
        // The first fix after granting both stores the position and centres the map at zoom 8.95.
        assertCentre(fragment, 31.2397, 121.4998, 8.95f);

        // Each zoom press changes the level by exactly 1: 8.95 becomes 9.95, then 8.95 again.
        fragment.binding.ivScaleIn.performClick();
        settle();
        assertEquals(9.95f, map(fragment).getMapStatus().zoom, 1e-4);
        fragment.binding.ivScaleOut.performClick();
        settle();
        assertEquals(8.95f, map(fragment).getMapStatus().zoom, 1e-4);
        // The type button toggles between satellite and normal at once, so no settle is needed.
        fragment.binding.ivMapType.performClick();
        assertEquals(BaiduMap.MAP_TYPE_NORMAL, map(fragment).getMapType());
        fragment.binding.ivMapType.performClick();
        assertEquals(BaiduMap.MAP_TYPE_SATELLITE, map(fragment).getMapType());

        fragment.binding.searchLayout.performClick();
        assertEquals(SearchAddressActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedPermissionLeavesLocationOffUntilAskedAgain() {
        OnlineMapFragment fragment = openTab();
        // Cancel makes no system request. The locate button shows the prompt again, and a denied
        // answer leaves the stored latitude at 0 even after a fix.
        answerPermissionPrompt(false, 0);
        fragment.binding.ivLocation.performClick();
        answerPermissionPrompt(true, PackageManager.PERMISSION_DENIED);
        fix(31.2397, 121.4998);
        assertEquals(0, MyApplication.myLocation.getLatitude(), 0);
    }

    @Test
    public void onlyFirstFixAndLocateRequestsMoveTheMap() {
        // With permissions granted up front, no prompt appears and fixes are used at once.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        OnlineMapFragment fragment = openTab();
        // A fix at exactly 0, 0 counts as no location: a toast reports it and nothing is stored.
        fix(0, 0);
        assertEquals("无法获取到位置信息，请检查网络或定位是否打开", ShadowToast.getTextOfLatestToast());
        assertEquals(0, MyApplication.myLocation.getLatitude(), 0);

        fix(30.2590, 120.1300);
        assertCentre(fragment, 30.2590, 120.1300, 8.95f);
        fragment.binding.ivScaleIn.performClick();
        // The unsettled zoom press is applied by this fix's settle. This later fix updates the
        // stored location and the location marker but leaves the centre on the first fix, now at
        // 9.95.
        fix(22.5431, 114.0579);
        assertCentre(fragment, 30.2590, 120.1300, 9.95f);
        assertEquals(22.5431, MyApplication.myLocation.getLatitude(), 1e-9);
        assertEquals(22.5431, map(fragment).getLocationData().latitude, 1e-9);

        // The locate button recentres on the latest fix and keeps the current zoom.
        fragment.binding.ivLocation.performClick();
        settle();
        assertCentre(fragment, 22.5431, 114.0579, 9.95f);
    }

    @Test
    public void zoomStaysWithinLimitsAndAbove18DropsTo15ForUnpaidUsers() {
        OnlineMapFragment fragment = openTab();
        // Ten presses from 8.95 should pass the minimum; the assertion checks that the zoom stops
        // at getMinZoomLevel.
        for (int i = 0; i < 10; i++) {
            fragment.binding.ivScaleOut.performClick();
        }
        settle();
        assertEquals(map(fragment).getMinZoomLevel(), map(fragment).getMapStatus().zoom, 0);

        // The presses end at zoom 19 or above; after the next settle the level is 15 and a
        // LoadingDialog is showing.
        while (map(fragment).getMapStatus().zoom < 19) {
            fragment.binding.ivScaleIn.performClick();
        }
        settle();
        assertEquals(15f, map(fragment).getMapStatus().zoom, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LoadingDialog);
        assertTrue(dialog.isShowing());
        // Calling closeScreens early shows that destroying the activity also dismisses its dialog.
        closeScreens();
        assertFalse(dialog.isShowing());
    }
}

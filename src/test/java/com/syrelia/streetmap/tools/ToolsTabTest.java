/*
 * Tests of MainActivity's Tools tab, together with the helpers the other tool tests share. The
 * helpers open the tab and return the intent a tool card starts after granting location. They also
 * push a simulated GPS fix through the shadow LocationManager and render a view into a bitmap
 * canvas whose Robolectric shadow records each draw call. The tests check that satellite counts
 * update only while the tab is shown, that each card opens its tool, and that with GPS off and no
 * permission the tab prompts instead of starting anything.
 */
package com.syrelia.streetmap.tools;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.qifan.ditu.R;
import com.syrelia.streetmap.AppTestCase;
import com.syrelia.streetmap.TargetSdkLocationManagerShadow;
import com.syrelia.streetmap.acti.CompassActivity;
import com.syrelia.streetmap.acti.GPSSpeedActivity;
import com.syrelia.streetmap.acti.GradienterActivity;
import com.syrelia.streetmap.acti.MagneticActivity;
import com.syrelia.streetmap.acti.MainActivity;
import com.syrelia.streetmap.acti.PlanimeteringActivity;
import com.syrelia.streetmap.acti.RouteSurveyActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

public class ToolsTabTest extends AppTestCase {
    /**
     * CARDS and SCREENS are parallel arrays: the card at index i must open the activity at index
     * i, so both must keep the same order.
     */
    private static final int[] CARDS = {R.id.cardGpsSpeed, R.id.cardLine, R.id.cardArea, R.id.cardCompass,
            R.id.cardRadiation, R.id.cardGradienter};
    private static final Class<?>[] SCREENS = {GPSSpeedActivity.class, RouteSurveyActivity.class,
            PlanimeteringActivity.class, CompassActivity.class, MagneticActivity.class, GradienterActivity.class};

    static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** What a view draws, as the canvas records it. */
    static ShadowCanvas drawn(View view) {
        // The bitmap takes the view's current size, and createBitmap throws for a zero width or
        // height, so the view must already be laid out.
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        return shadowOf(canvas);
    }

    static MainActivity openToolsTab() {
        MainActivity activity = launch(MainActivity.class);
        // cardTab3 opens the Tools tab; settle lets the tab switch finish before callers look up
        // its views.
        activity.findViewById(R.id.cardTab3).performClick();
        settle();
        return activity;
    }

    /** The screen the Tools tab starts for a card, with location granted. */
    static Intent toolIntent(int card) {
        // Permissions are granted before the tab opens, because without them the cards only show a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION);
        MainActivity activity = openToolsTab();
        activity.findViewById(card).performClick();
        // The click only records the intent; callers pass it to launch to actually create the tool
        // screen.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** A platform GPS fix: handed to the listeners and kept as the last known one. */
    static void fix(double latitude, double longitude, double altitude, float speed) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAltitude(altitude);
        location.setSpeed(speed);
        location.setAccuracy(5f);
        // The fix carries the current wall-clock and elapsed times, so it looks fresh to whatever
        // checks its age.
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // The shadow delivers the fix to the registered listeners and keeps it as the last known
        // location. settle then runs the UI work the listeners posted.
        shadowOf(locationManager()).simulateLocation(location);
        settle();
    }

    private static void satellites(int count, int used) {
        GnssStatus.Builder builder = new GnssStatus.Builder();
        for (int i = 1; i <= count; i++) {
            // Each satellite has id i, the same signal strength and position, and ephemeris and
            // almanac set. Only the first `used` satellites are marked as used in the fix.
            builder.addSatellite(GnssStatus.CONSTELLATION_GPS, i, 30f, 45f, 90f, true, true, i <= used, false, 0f, false, 0f);
        }
        ((TargetSdkLocationManagerShadow) Shadow.extract(locationManager())).simulateGnssStatus(builder.build());
    }

    @Test
    public void satellitesAreCountedWhileShownAndEachCardOpensItsTool() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION);
        MainActivity activity = openToolsTab();
        satellites(12, 7);
        assertEquals("正在实时扫描卫星数据", text(activity, R.id.tvHint));
        assertEquals("12颗", text(activity, R.id.tvRadarSum));
        assertEquals("7颗", text(activity, R.id.tvRadarCalibration));
        activity.findViewById(R.id.cardTab1).performClick();
        settle();
        // While another tab is shown, status updates are ignored and the count stays at 12.
        satellites(4, 1);
        assertEquals("12颗", text(activity, R.id.tvRadarSum));
        activity.findViewById(R.id.cardTab3).performClick();
        settle();
        satellites(4, 1);
        assertEquals("4颗", text(activity, R.id.tvRadarSum));
        assertEquals("1颗", text(activity, R.id.tvRadarCalibration));

        // getNextStartedActivity consumes the recorded intent, so each pass of the loop sees only
        // the intent from its own click.
        for (int i = 0; i < CARDS.length; i++) {
            activity.findViewById(CARDS[i]).performClick();
            assertEquals(SCREENS[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void gpsOffAsksForTheSettingsAndWithoutPermissionTheCardsOnlyPrompt() {
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        MainActivity activity = openToolsTab();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.tvMessage)).getText().toString().startsWith("您的GPS未打开"));
        dialog.findViewById(R.id.tvOk).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        // Opening the tab with GPS off does not request location permission on its own.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        satellites(12, 7);
        // Without permission the satellite status is not counted.
        assertEquals("0颗", text(activity, R.id.tvRadarSum));
        for (int card : CARDS) {
            // Every card shows a new permission dialog and starts no activity.
            Dialog before = ShadowDialog.getLatestDialog();
            activity.findViewById(card).performClick();
            Dialog prompt = ShadowDialog.getLatestDialog();
            assertNotSame(before, prompt);
            assertEquals("权限申请", ((TextView) prompt.findViewById(R.id.tvTitle)).getText().toString());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Confirming the prompt requests coarse and then fine location, in that order.
        assertEquals(Arrays.asList(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION), Arrays.asList(request.requestedPermissions));
    }
}

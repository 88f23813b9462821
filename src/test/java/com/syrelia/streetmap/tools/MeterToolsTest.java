/*
 * Tests of the sensor-driven tool screens: GPS speed, compass, magnetic meter and level. Sensors
 * are added to Robolectric's SensorManager before each activity launches, so the activity can
 * register for them. Readings are then pushed synchronously to the listeners with send, and
 * location comes through ToolsTabTest.fix. Results are read from TextViews or, for the custom
 * gauges, from what the view draws onto a recording canvas.
 */
package com.syrelia.streetmap.tools;

import static com.syrelia.streetmap.tools.ToolsTabTest.drawn;
import static com.syrelia.streetmap.tools.ToolsTabTest.fix;
import static com.syrelia.streetmap.tools.ToolsTabTest.text;
import static com.syrelia.streetmap.tools.ToolsTabTest.toolIntent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.qifan.ditu.R;
import com.syrelia.streetmap.AppTestCase;
import com.syrelia.streetmap.acti.CompassActivity;
import com.syrelia.streetmap.acti.GPSSpeedActivity;
import com.syrelia.streetmap.acti.GradienterActivity;
import com.syrelia.streetmap.acti.MagneticActivity;
import com.syrelia.streetmap.utils.CompassSatelliteView;
import com.syrelia.streetmap.utils.CompassView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

public class MeterToolsTest extends AppTestCase {

    private static SensorManager sensorManager() {
        return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    }

    /**
     * The sensor must be added before the activity launches, otherwise the activity finds none of
     * that type to listen to.
     */
    private static Sensor sensor(int type) {
        Sensor sensor = ShadowSensor.newInstance(type);
        shadowOf(sensorManager()).addSensor(sensor);
        return sensor;
    }

    /**
     * Builds one event with the given values and the current elapsed-time stamp, and hands it
     * straight to every listener of that sensor.
     */
    private static void send(Sensor sensor, float... values) {
        shadowOf(sensorManager()).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values)
                .setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
    }

    /**
     * The gauge's reading is taken as the last text it draws, so this depends on the value being
     * drawn after any labels.
     */
    private static String gaugeText(Activity activity, int id) {
        ShadowCanvas canvas = drawn(activity.findViewById(id));
        return canvas.getDrawnTextEvent(canvas.getTextHistoryCount() - 1).text;
    }

    /**
     * The bubble is taken to be the third circle the level view draws (index 2).
     */
    private static ShadowCanvas.CirclePaintHistoryEvent bubble(Activity activity) {
        return drawn(activity.findViewById(R.id.gradienterView)).getDrawnCircle(2);
    }

    @Test
    public void gpsSpeedShowsThePlatformFixAndKeepsTheMaximum() {
        GPSSpeedActivity activity = launch(GPSSpeedActivity.class, toolIntent(R.id.cardGpsSpeed));
        // 5 m/s shows as "5.0" and also becomes the maximum. The gauge shows km/h: 5 × 3.6 = 18.0.
        // The altitude 43.6 is rounded to "44米".
        fix(39.9075, 116.39723, 43.6, 5f);
        assertEquals("39.907500", text(activity, R.id.tvLatitude));
        assertEquals("116.397230", text(activity, R.id.tvLongitude));
        assertEquals("44米", text(activity, R.id.tvAltitude));
        assertEquals("当前速度：5.0米/秒", text(activity, R.id.tvSpeed));
        assertEquals("最高速度：5.0米/秒", text(activity, R.id.tvMaxSpeed));
        assertEquals("18.0", gaugeText(activity, R.id.speedView));

        // 3.26 is shown as "3.3" and the maximum stays 5.0. The gauge reads 11.9, which is 3.3 ×
        // 3.6 = 11.88, not 3.26 × 3.6 = 11.7, so the km/h value comes from the rounded speed.
        fix(39.9076, 116.39723, 43.6, 3.26f);
        assertEquals("当前速度：3.3米/秒", text(activity, R.id.tvSpeed));
        assertEquals("最高速度：5.0米/秒", text(activity, R.id.tvMaxSpeed));
        assertEquals("11.9", gaugeText(activity, R.id.speedView));
    }

    @Test
    public void gpsSpeedWaitsForGpsAndRefusesAFixWithoutCoordinates() {
        // GPS is switched off before launch so the screen opens with the GPS prompt.
        shadowOf(ToolsTabTest.locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        GPSSpeedActivity activity = launch(GPSSpeedActivity.class, toolIntent(R.id.cardGpsSpeed));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) prompt.findViewById(R.id.tvMessage)).getText().toString().startsWith("您的GPS未打开"));
        prompt.findViewById(R.id.tvOk).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        // Coming back from settings with GPS still off shows a fresh prompt, not the old one.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(prompt, again);
        again.findViewById(R.id.tvOk).performClick();
        // With GPS on by the time the result returns, no new dialog appears.
        shadowOf(ToolsTabTest.locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertSame(again, ShadowDialog.getLatestDialog());
        // A fix with latitude 0 counts as having no coordinates: the warning toast shows and the
        // speed stays at 0.0.
        fix(0, 116.39723, 43.6, 5f);
        assertEquals("无法获取到位置信息，请检查网络或定位是否打开", ShadowToast.getTextOfLatestToast());
        assertEquals("当前速度：0.0米/秒", text(activity, R.id.tvSpeed));
    }

    @Test
    public void compassShowsHeadingPressureAndPositionAndTheLockFreezesTheHeading() {
        Sensor orientation = sensor(Sensor.TYPE_ORIENTATION);
        Sensor pressure = sensor(Sensor.TYPE_PRESSURE);
        fix(39.9075, 116.39723, 43.6, 0f);
        CompassActivity activity = launch(CompassActivity.class, toolIntent(R.id.cardCompass));
        // Degrees are split into whole degrees, minutes and seconds. 39.9075 gives 39°, 0.9075 ×
        // 60 = 54.45′ → 54′, and 0.45 × 60 = 27″. 116.39723 gives 23.83′ → 23′ and 50.03″ → 50″.
        assertEquals("北纬 39°54′27″", text(activity, R.id.tvLatitude));
        assertEquals("东经 116°23′50″", text(activity, R.id.tvLongitude));
        assertEquals("海拔 44米", text(activity, R.id.tvAltitude));

        // Each heading is paired with its expected label. The pairs pin down the rounding (22.5 →
        // 23, 359.8 → 360, 0.1 → 0) and the sector edges (22.5 is still north, 67.5 is northeast,
        // 337.5 is north again).
        float[] headings = {10f, 10.3f, 22.5f, 67.5f, 112.6f, 180f, 247.6f, 292.5f, 337.5f, 359.8f, 0.1f};
        String[] labels = {"北10°", "北10°", "北23°", "东北68°", "东南113°", "南180°", "西248°", "西293°", "北338°",
                "北360°", "北0°"};
        for (int i = 0; i < headings.length; i++) {
            send(orientation, headings[i], 0f, 0f);
            assertEquals(labels[i], text(activity, R.id.tvDirection));
        }
        // Pressure is shown with two decimals: 1013.256 → 1013.26.
        send(pressure, 1013.256f);
        assertEquals("气压 1013.26hPa", text(activity, R.id.tvPressure));

        CompassView compass = activity.findViewById(R.id.compassView);
        boolean[] reported = new boolean[1];
        compass.setLockListener(lock -> reported[0] = lock);
        // A touch at the view's top-right corner turns the lock on, and the listener reports true.
        compass.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, compass.getWidth() - 1, 0, 0));
        assertTrue(reported[0]);
        send(orientation, 200f, 0f, 0f);
        // While locked, the heading stays at the last shown "北0°" even though 200° arrives.
        assertEquals("北0°", text(activity, R.id.tvDirection));

        // The satellite view is built with no attributes, measured with unspecified specs and laid
        // out by hand so it has a size to draw at.
        CompassSatelliteView sky = new CompassSatelliteView(activity, null);
        sky.measure(0, 0);
        sky.layout(0, 0, sky.getMeasuredWidth(), sky.getMeasuredHeight());
        assertTrue(drawn(sky).getDescription().contains("mipmap/compass_satellite_center"));
    }

    @Test
    public void magneticScreenShowsTheFieldItsStrengthAndTheExtremes() {
        Sensor magnetic = sensor(Sensor.TYPE_MAGNETIC_FIELD);
        MagneticActivity activity = launch(MagneticActivity.class, toolIntent(R.id.cardRadiation));
        // A field of (30, 40, 0) has magnitude √(900 + 1600) = 50, which is what the gauge shows.
        send(magnetic, 30f, 40f, 0f);
        assertEquals("30.0uT", text(activity, R.id.tvXMagnetic));
        assertEquals("40.0uT", text(activity, R.id.tvYMagnetic));
        assertEquals("0.0uT", text(activity, R.id.tvZMagnetic));
        assertEquals("50.0uT", gaugeText(activity, R.id.mProgressView));
        assertEquals("检测中", text(activity, R.id.tvStatus));
        // The next readings have magnitudes √(9 + 16 + 144) = 13 and √(3600 + 6400) = 100.
        // Together with the first reading of 50, this makes the minimum 13 and the maximum 100.
        send(magnetic, 3f, 4f, 12f);
        send(magnetic, -60f, 80f, 0f);
        assertEquals("-60.0uT", text(activity, R.id.tvXMagnetic));
        assertEquals("100.0uT", gaugeText(activity, R.id.mProgressView));
        assertEquals("最大辐射：100.0uT", text(activity, R.id.tvMaxMagnetic));
        assertEquals("最小辐射：13.0uT", text(activity, R.id.tvMinMagnetic));

        View gauge = activity.findViewById(R.id.mProgressView);
        // After a layout at 600×400 the gauge's arc is centred on the view, at (300, 200).
        gauge.layout(0, 0, 600, 400);
        ShadowCanvas.ArcPaintHistoryEvent arc = drawn(gauge).getDrawnArc(0);
        assertEquals(300f, arc.oval.centerX(), 0.5f);
        assertEquals(200f, arc.oval.centerY(), 0.5f);
    }

    @Test
    public void levelShowsRollAndPitchAndMovesTheBubbleWithinTheLimit() {
        Sensor orientation = sensor(Sensor.TYPE_ORIENTATION);
        GradienterActivity activity = launch(GradienterActivity.class, toolIntent(R.id.cardGradienter));
        // The resting bubble is expected at half the width on both axes.
        float centre = activity.findViewById(R.id.gradienterView).getWidth() / 2f;
        ShadowCanvas.CirclePaintHistoryEvent level = bubble(activity);
        assertEquals(centre, level.centerX, 1f);
        assertEquals(centre, level.centerY, 1f);
        assertEquals(Color.parseColor("#FB3E30"), level.paint.getColor());

        // Orientation values are azimuth, pitch and roll. A roll of -30 is shown as "30°" while
        // pitch keeps its sign, and the bubble moves more than 10 px up and to the left and turns
        // green.
        send(orientation, 0f, -15f, -30f);
        assertEquals("30°", text(activity, R.id.tvRoll));
        assertEquals("-15°", text(activity, R.id.tvPitch));
        ShadowCanvas.CirclePaintHistoryEvent tilted = bubble(activity);
        assertTrue(tilted.centerX < centre - 10);
        assertTrue(tilted.centerY < centre - 10);
        assertEquals(Color.parseColor("#4CAF50"), tilted.paint.getColor());

        // At 80° the reading is past the limit. The bubble keeps the exact position from the
        // previous reading instead of moving.
        send(orientation, 0f, 80f, -80f);
        assertEquals("80°", text(activity, R.id.tvRoll));
        ShadowCanvas.CirclePaintHistoryEvent beyond = bubble(activity);
        assertEquals(tilted.centerX, beyond.centerX, 0f);
        assertEquals(tilted.centerY, beyond.centerY, 0f);
    }
}

/*
 * Tests of the two map measuring tools: the route survey sums the distances between tapped points,
 * and the area tool reports the perimeter and area of a tapped triangle. Each tap is placed by
 * sending a simulated GPS fix, pressing the locate button so the map centres there at zoom 15, and
 * then clicking the map surface, so the tapped point equals the fix. Expected values are worked
 * out independently on a sphere of radius R_EARTH: meridian arcs, haversine distances and a
 * small-triangle area. They are compared with numbers parsed out of the result labels within fixed
 * tolerances.
 */
package com.syrelia.streetmap.tools;

import static com.syrelia.streetmap.tools.ToolsTabTest.drawn;
import static com.syrelia.streetmap.tools.ToolsTabTest.fix;
import static com.syrelia.streetmap.tools.ToolsTabTest.text;
import static com.syrelia.streetmap.tools.ToolsTabTest.toolIntent;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.qifan.ditu.R;
import com.syrelia.streetmap.AppTestCase;
import com.syrelia.streetmap.acti.PlanimeteringActivity;
import com.syrelia.streetmap.acti.RouteSurveyActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MapToolsTest extends AppTestCase {
    /**
     * Sphere radius in metres, used for every expected distance and area.
     */
    private static final double R_EARTH = 6378137.0;
    private static final double LAT = 39.9, LNG = 116.4;

    /**
     * Reads the number between the first `after` and the next `unit` that follows it. For example,
     * "周长：1113.2m      1.11km" with "m" and "km" cuts out "      1.11", and parseDouble trims the
     * spaces.
     */
    private static double number(String text, String after, String unit) {
        int start = text.indexOf(after) + after.length();
        return Double.parseDouble(text.substring(start, text.indexOf(unit, start)));
    }

    private static MapStatus status(Activity activity) {
        return ((MapView) activity.findViewById(R.id.mMapView)).getMap().getMapStatus();
    }

    /**
     * The MapView's first child is the surface that takes the clicks and touches and whose drawing
     * the tests record.
     */
    private static View surface(Activity activity) {
        return ((MapView) activity.findViewById(R.id.mMapView)).getChildAt(0);
    }

    /** The locate button with the platform's fix at (lat, lng), then a tap on the map's centre. */
    private static void tapAt(Activity activity, double lat, double lng) {
        fix(lat, lng, 0, 0);
        activity.findViewById(R.id.ivRestartLocation).performClick();
        settle();
        // These checks prove that the camera moved to the fix before the tap, so the click at the
        // centre lands on (lat, lng).
        assertEquals(lat, status(activity).target.latitude, 1e-9);
        assertEquals(15f, status(activity).zoom, 0f);
        surface(activity).performClick();
    }

    private static int drawnPaths(Activity activity) {
        return drawn(surface(activity)).getPathPaintHistoryCount();
    }

    /**
     * Great-circle distance on the same sphere; h is the haversine of the central angle.
     */
    private static double haversine(double lat1, double lng1, double lat2, double lng2) {
        double h = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * R_EARTH * Math.asin(Math.sqrt(h));
    }

    @Test
    public void routeSurveySumsTheTappedRouteAndTheInfoWindowRemovesTheLastPoint() {
        fix(LAT, LNG, 0, 0);
        RouteSurveyActivity activity = launch(RouteSurveyActivity.class, toolIntent(R.id.cardLine));
        // One leg is 0.005° of latitude along a meridian: 6378137 × 8.7266e-5 ≈ 556.6 m.
        double leg = R_EARTH * Math.toRadians(0.005);
        tapAt(activity, LAT, LNG);
        assertEquals("距离长：0.0m", text(activity, R.id.tvDistance));
        tapAt(activity, LAT + 0.005, LNG);
        assertEquals(leg, number(text(activity, R.id.tvDistance), "：", "m"), 0.05);
        // Two points give a distance but no drawn path yet; the first path appears with the third
        // point.
        assertEquals(0, drawnPaths(activity));
        tapAt(activity, LAT + 0.01, LNG);
        // Two legs make about 1113.2 m, which the label shows in km, so it is parsed with "km" and
        // compared to 1.1132.
        assertEquals(2 * leg / 1000, number(text(activity, R.id.tvDistance), "：", "km"), 0.05);
        assertEquals(1, drawnPaths(activity));
        // Splitting on ")background:" gives two pieces only when the surface draws exactly one
        // info window.
        assertEquals("one info window", 2, drawn(surface(activity)).getDescription().split("\\)background:").length);

        View surface = surface(activity);
        // The info window sits above the last marker, 26 px over the centre. A down/up there
        // removes the last point, which brings back one leg and no path.
        float x = surface.getWidth() / 2f, y = surface.getHeight() / 2f - 26;
        surface.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(leg, number(text(activity, R.id.tvDistance), "：", "m"), 0.05);
        assertEquals(0, drawnPaths(activity));

        activity.findViewById(R.id.tvClear).performClick();
        assertEquals("距离长：0.0m", text(activity, R.id.tvDistance));
    }

    @Test
    public void locatingWithoutCoordinatesWarnsAndTheNextFixCentresTheMap() {
        // A fix at 0,0 counts as having no coordinates, so the screen warns and keeps its starting
        // zoom of 12. The next real fix centres the map at zoom 15 without the locate button.
        fix(0, 0, 0, 0);
        RouteSurveyActivity activity = launch(RouteSurveyActivity.class, toolIntent(R.id.cardLine));
        assertEquals("无法获取到位置信息，请检查网络或定位是否打开", ShadowToast.getTextOfLatestToast());
        assertEquals(12f, status(activity).zoom, 0f);
        fix(LAT, LNG, 0, 0);
        assertEquals(LAT, status(activity).target.latitude, 1e-9);
        assertEquals(15f, status(activity).zoom, 0f);
    }

    @Test
    public void areaMeasureShowsPerimeterAndAreaOfTheTappedPolygon() {
        fix(LAT, LNG, 0, 0);
        PlanimeteringActivity activity = launch(PlanimeteringActivity.class, toolIntent(R.id.cardArea));
        double d = 0.01;
        tapAt(activity, LAT, LNG);
        tapAt(activity, LAT + d, LNG);
        assertEquals(0, drawnPaths(activity));
        tapAt(activity, LAT, LNG + d);
        // With three vertices the surface records two paths.
        assertEquals(2, drawnPaths(activity));
        double perimeter = haversine(LAT, LNG, LAT + d, LNG) + haversine(LAT + d, LNG, LAT, LNG + d)
                + haversine(LAT, LNG + d, LAT, LNG);
        // The right triangle has legs of d degrees in latitude and longitude. Its area is half
        // their product in radians, times R², scaled by the cosine of the centroid latitude LAT +
        // d/3: 0.5 × 4.068e13 × 3.046e-8 × 0.767 ≈ 4.75e5 m².
        double area = 0.5 * R_EARTH * R_EARTH * Math.toRadians(d) * Math.toRadians(d) * Math.cos(Math.toRadians(LAT + d / 3));
        assertEquals(perimeter, number(text(activity, R.id.tvPerimeter), "：", "m"), 0.05);
        // The km figure sits between the first "m" and "km" in the same label.
        assertEquals(perimeter / 1000, number(text(activity, R.id.tvPerimeter), "m", "km"), 0.05);
        assertEquals(area, number(text(activity, R.id.tvArea), "：", "m²"), area * 1e-4);
        // 0.0015 mu per square metre makes about 713 mu. The tolerance is relative, one part in
        // ten thousand.
        assertEquals(area * 0.0015, number(text(activity, R.id.tvArea), "m²", "亩"), area * 0.0015 * 1e-4);

        activity.findViewById(R.id.tvClear).performClick();
        // Clearing resets both labels to zero in their smallest units and removes the drawn paths.
        assertEquals("周长：0.0m      0.0km", text(activity, R.id.tvPerimeter));
        assertEquals("面积：0.00m²  0.00亩", text(activity, R.id.tvArea));
        assertEquals(0, drawnPaths(activity));
        tapAt(activity, LAT, LNG);
        tapAt(activity, LAT + 2 * d, LNG);
        tapAt(activity, LAT, LNG + 2 * d);
        // Doubling d gives about four times the area, roughly 1.90e6 m². The label then switches
        // to km², so it is parsed with "km²" and checked to within 0.006.
        area = 2 * R_EARTH * R_EARTH * Math.toRadians(d) * Math.toRadians(d) * Math.cos(Math.toRadians(LAT + 2 * d / 3));
        assertEquals(area / 1e6, number(text(activity, R.id.tvArea), "：", "km²"), 0.006);
    }
}

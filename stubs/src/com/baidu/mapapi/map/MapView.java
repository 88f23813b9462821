// Stand-in for the Baidu map SDK's MapView: a view group holding the drawn map (child 0), zoom controls (child 1) and a scale label (child 2).
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class MapView extends FrameLayout {
    private static final String STATE_KEY = "com.baidu.mapapi.map.MapView.status";
    private static final double EARTH_CIRCUMFERENCE = 2 * Math.PI * 6378137.0;

    private final BaiduMap map;
    private final MapSurface surface;
    private final ZoomControls zoomControls;
    private final TextView scaleView;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new BaiduMap(this);
        surface = new MapSurface(context);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        zoomControls = new ZoomControls(context);
        zoomControls.setOnZoomInClickListener(v -> map.animateMapStatus(MapStatusUpdateFactory.zoomIn()));
        zoomControls.setOnZoomOutClickListener(v -> map.animateMapStatus(MapStatusUpdateFactory.zoomOut()));
        addView(zoomControls, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));
        scaleView = new TextView(context);
        scaleView.setTextSize(10);
        addView(scaleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.START));
        onMapStatusChanged();
    }

    public final BaiduMap getMap() {
        return map;
    }

    public void onCreate(Context context, Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_KEY)) {
            double[] status = savedInstanceState.getDoubleArray(STATE_KEY);
            map.setMapStatus(new MapStatus(new LatLng(status[0], status[1]), (float) status[2]));
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        MapStatus status = map.getMapStatus();
        outState.putDoubleArray(STATE_KEY, new double[]{status.target.latitude, status.target.longitude, status.zoom});
    }

    // The map is drawn on demand, so there is no rendering to pause or resume.
    public final void onResume() {
    }

    public final void onPause() {
    }

    public final void onDestroy() {
        map.destroy();
    }

    public final void showZoomControls(boolean show) {
        zoomControls.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showScaleControl(boolean show) {
        scaleView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        map.onLaidOut();
    }

    void invalidateMap() {
        surface.invalidate();
    }

    void onMapStatusChanged() {
        // The scale label shows a round length that fits in about 80dp.
        double metres = metresPerPixel() * 80 * getResources().getDisplayMetrics().density;
        double unit = Math.pow(10, Math.floor(Math.log10(metres)));
        double length = metres >= 5 * unit ? 5 * unit : metres >= 2 * unit ? 2 * unit : unit;
        scaleView.setText(length >= 1000 ? Math.round(length / 1000) + "公里" : Math.round(length) + "米");
        invalidateMap();
    }

    /**
     * Web Mercator with the Baidu zoom scale: at zoom 18 one dp is about one metre at the equator.
     */
    private double worldSize() {
        return EARTH_CIRCUMFERENCE * Math.pow(2, map.getMapStatus().zoom - 18)
                * getResources().getDisplayMetrics().density;
    }

    private double metresPerPixel() {
        return Math.cos(Math.toRadians(map.getMapStatus().target.latitude)) * EARTH_CIRCUMFERENCE / worldSize();
    }

    private static double mercatorX(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double mercatorY(double latitude) {
        double lat = Math.toRadians(Math.max(-85.05, Math.min(85.05, latitude)));
        return 0.5 - Math.log(Math.tan(Math.PI / 4 + lat / 2)) / (2 * Math.PI);
    }

    PointF toScreen(LatLng point) {
        LatLng target = map.getMapStatus().target;
        double size = worldSize();
        return new PointF((float) (getWidth() / 2.0 + (mercatorX(point.longitude) - mercatorX(target.longitude)) * size),
                (float) (getHeight() / 2.0 + (mercatorY(point.latitude) - mercatorY(target.latitude)) * size));
    }

    LatLng fromScreen(float x, float y) {
        LatLng target = map.getMapStatus().target;
        double size = worldSize();
        double mx = mercatorX(target.longitude) + (x - getWidth() / 2.0) / size;
        double my = mercatorY(target.latitude) + (y - getHeight() / 2.0) / size;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * my)))), mx * 360 - 180);
    }

    Path toPath(List<LatLng> points, boolean close) {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            PointF p = toScreen(points.get(i));
            if (i == 0) {
                path.moveTo(p.x, p.y);
            } else {
                path.lineTo(p.x, p.y);
            }
        }
        if (close) {
            path.close();
        }
        return path;
    }

    /**
     * Draws the map and turns a tap (down and up without dragging) into a click at that point.
     */
    private final class MapSurface extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int touchSlop;
        private float downX = Float.NaN;
        private float downY = Float.NaN;
        private boolean tap;

        MapSurface(Context context) {
            super(context);
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Only taps are handled here, so dragging and pinching neither move nor zoom the map,
            // unlike the Baidu SDK's MapView, which pans and zooms on these gestures.
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    tap = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                        tap = false;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (tap) {
                        tap = false;
                        performClick();
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    tap = false;
                    break;
                default:
                    break;
            }
            return true;
        }

        @Override
        public boolean performClick() {
            super.performClick();
            // A click without a touch (e.g. from code) lands on the map's centre.
            map.onTap(Float.isNaN(downX) ? getWidth() / 2f : downX, Float.isNaN(downY) ? getHeight() / 2f : downY);
            downX = Float.NaN;
            downY = Float.NaN;
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // No base map is drawn, only a flat colour chosen by map type, whereas the Baidu SDK's
            // MapView renders map tiles.
            canvas.drawColor(map.getMapType() == BaiduMap.MAP_TYPE_SATELLITE ? 0xff2f4f3a : 0xfff4f1ea);
            for (Overlay overlay : map.overlays.toArray(new Overlay[0])) {
                overlay.draw(canvas, MapView.this);
            }
            MyLocationData data = map.getLocationData();
            if (map.isMyLocationEnabled() && data != null) {
                float density = getResources().getDisplayMetrics().density;
                PointF p = toScreen(new LatLng(data.latitude, data.longitude));
                paint.setStyle(Paint.Style.FILL);
                // The accuracy circle always uses this fixed colour and has no outline, and no
                // custom marker is drawn; the configuration's fill colour, stroke colour and
                // custom marker are not read here, while the Baidu SDK draws the location layer
                // with them.
                paint.setColor(0x332196f3);
                canvas.drawCircle(p.x, p.y, (float) (data.accuracy / metresPerPixel()), paint);
                paint.setColor(Color.WHITE);
                canvas.drawCircle(p.x, p.y, 8 * density, paint);
                paint.setColor(0xff2196f3);
                canvas.drawCircle(p.x, p.y, 6 * density, paint);
                MyLocationConfiguration configuration = map.getLocationConfiguration();
                if (configuration == null || configuration.enableDirection) {
                    double angle = Math.toRadians(data.direction);
                    paint.setStrokeWidth(2 * density);
                    canvas.drawLine(p.x, p.y, (float) (p.x + Math.sin(angle) * 16 * density),
                            (float) (p.y - Math.cos(angle) * 16 * density), paint);
                }
            }
        }
    }
}

// Stand-in for the Baidu map SDK's Marker: an icon at a position, with an optional info window.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    private final LatLng position;
    private final int yOffset;
    private BitmapDescriptor icon;
    InfoWindow infoWindow;

    Marker(LatLng position, BitmapDescriptor icon, int yOffset) {
        this.position = position;
        this.icon = icon;
        this.yOffset = yOffset;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        invalidate();
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        this.infoWindow = infoWindow;
        invalidate();
    }

    public void hideInfoWindow() {
        infoWindow = null;
        invalidate();
    }

    /**
     * The icon stands on the position (bottom centre), moved down by yOffset pixels.
     */
    private RectF iconRect(MapView mapView, Bitmap bitmap) {
        PointF p = mapView.toScreen(position);
        float w = bitmap != null ? bitmap.getWidth() : 24;
        float h = bitmap != null ? bitmap.getHeight() : 24;
        return new RectF(p.x - w / 2, p.y + yOffset - h, p.x + w / 2, p.y + yOffset);
    }

    /**
     * The info window's bottom centre sits its own yOffset below its position (negative is up).
     */
    RectF infoWindowRect(MapView mapView) {
        if (infoWindow == null || infoWindow.bitmapDescriptor == null) {
            return null;
        }
        Bitmap bitmap = infoWindow.bitmapDescriptor.load(mapView.getContext());
        PointF p = mapView.toScreen(infoWindow.position != null ? infoWindow.position : position);
        return new RectF(p.x - bitmap.getWidth() / 2f, p.y + infoWindow.yOffset - bitmap.getHeight(),
                p.x + bitmap.getWidth() / 2f, p.y + infoWindow.yOffset);
    }

    @Override
    void draw(Canvas canvas, MapView mapView) {
        Bitmap bitmap = icon != null ? icon.load(mapView.getContext()) : null;
        RectF rect = iconRect(mapView, bitmap);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, rect, null);
        } else {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.RED);
            canvas.drawCircle(rect.centerX(), rect.centerY(), rect.width() / 2, paint);
        }
        RectF windowRect = infoWindowRect(mapView);
        if (windowRect != null) {
            canvas.drawBitmap(infoWindow.bitmapDescriptor.load(mapView.getContext()), null, windowRect, null);
        }
    }
}

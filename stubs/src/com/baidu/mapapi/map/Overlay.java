// Stand-in for the Baidu map SDK's Overlay: something drawn on the map (marker, line, polygon) that can be removed.
package com.baidu.mapapi.map;

import android.graphics.Canvas;

public abstract class Overlay {
    BaiduMap map;

    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
            map = null;
        }
    }

    void invalidate() {
        if (map != null) {
            map.invalidate();
        }
    }

    abstract void draw(Canvas canvas, MapView mapView);
}

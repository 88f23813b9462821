/*
 * Converts longitude and latitude in degrees to spherical Mercator metres, using 6378137 m as the
 * radius.
 */
package com.syrelia.streetmap.utils;

import java.util.HashMap;
import java.util.Map;

public class CoordinateConverter {
    private static final double EARTH_RADIUS = 6378137.0;

    /**
     * Spherical (Web) Mercator: "x" and "y" in metres from longitude and latitude in degrees.
     */
    public static Map<String, Double> lngLatToMercator(double lng, double lat) {
        Map<String, Double> result = new HashMap<>();
        // For example, longitude 180 gives x = 6378137 × π ≈ 20037508 m, and latitude 0 gives y =
        // 0 because tan(π/4) = 1.
        result.put("x", EARTH_RADIUS * Math.toRadians(lng));
        result.put("y", EARTH_RADIUS * Math.log(Math.tan(Math.PI / 4 + Math.toRadians(lat) / 2)));
        return result;
    }
}

/*
 * Reports whether the GPS location provider is switched on. It says nothing about permission or
 * whether a fix is available.
 */
package com.syrelia.streetmap.utils;

import android.content.Context;
import android.location.LocationManager;

public class GpsUtils {

    /**
     * 判断GPS是否开启
     */
    public static boolean isGpsEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}

// Stand-in for the Baidu location SDK's BDLocation: one position fix (taken from the platform's GPS fix).
package com.baidu.location;

import android.location.Location;

public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final double altitude;
    private final float speed;
    private final float radius;

    BDLocation(Location location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        altitude = location.getAltitude();
        speed = location.getSpeed();
        radius = location.getAccuracy();
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    /**
     * The platform's speed in metres per second.
     */
    public float getSpeed() {
        // The real SDK's getSpeed gives kilometres per hour, so the same motion reads 3.6 times
        // larger there than here.
        return speed;
    }

    public float getRadius() {
        return radius;
    }

    /**
     * No reverse geocoding here, so there is no address.
     */
    public String getAddrStr() {
        return null;
    }

    public String getCity() {
        return null;
    }
}

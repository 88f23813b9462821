/*
 * Builds a Google Maps street-view link for one panorama id from a pair of coordinates.
 */
package com.syrelia.streetmap.bean;

public class Constant {

    /**
     * Google Maps street-view page for one panorama, looking from the spot's coordinates.
     */
    public static String getGoogleStreetUrl(double latitude, double longitude, String panoId) {
        // Plain concatenation: doubles print in Java's default form, so 31.2 and 121.5 give
        // viewpoint=31.2,121.5.
        return "https://www.google.com/maps/@?api=1&map_action=pano&pano=" + panoId
                + "&viewpoint=" + latitude + "," + longitude;
    }
}

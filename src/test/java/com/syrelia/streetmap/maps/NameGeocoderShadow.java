/*
 * Serves Geocoder name searches from a static list of places that tests fill with reset and
 * addPlace. isPresent returns the flag last given to reset. A search keeps places whose feature
 * name contains the query, up to maxResults, and hands the list to the listener synchronously.
 */
package com.syrelia.streetmap.maps;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Robolectric's ShadowGeocoder answers only the unbounded listener form of the name search, while the
 * platform's blocking forms go through the bounded one. This host part answers that from a list of known
 * places, keeping only those inside the bounds when bounds are given, as the platform's geocoder does.
 */
@Implements(Geocoder.class)
public class NameGeocoderShadow {
    /**
     * Static, so every Geocoder instance shares the list, and it persists across tests until reset
     * clears it.
     */
    private static final List<Address> places = new ArrayList<>();
    private static boolean present;

    public static void reset(boolean isPresent) {
        places.clear();
        present = isPresent;
    }

    public static void addPlace(String name, String line, double lat, double lng) {
        Address address = new Address(Locale.CHINA);
        address.setFeatureName(name);
        address.setAddressLine(0, line);
        address.setLatitude(lat);
        address.setLongitude(lng);
        places.add(address);
    }

    @Implementation
    protected static boolean isPresent() {
        return present;
    }

    @Implementation
    protected void getFromLocationName(String name, int maxResults, double lowerLeftLat, double lowerLeftLng,
                                       double upperRightLat, double upperRightLng, Geocoder.GeocodeListener listener) {
        // All four bounds at zero means no bounds. For example, with latitude 30 to 32 and
        // longitude 120 to 122, a place at 31.2, 121.5 is kept and one at 22.5, 114.0 is dropped.
        boolean bounded = lowerLeftLat != 0 || lowerLeftLng != 0 || upperRightLat != 0 || upperRightLng != 0;
        List<Address> found = new ArrayList<>();
        for (Address a : places) {
            boolean inside = a.getLatitude() >= lowerLeftLat && a.getLatitude() <= upperRightLat
                    && a.getLongitude() >= lowerLeftLng && a.getLongitude() <= upperRightLng;
            // Matching is a case-sensitive substring test on the feature name only, and the first
            // maxResults matches in insertion order win.
            if (found.size() < maxResults && a.getFeatureName().contains(name) && (!bounded || inside)) {
                found.add(a);
            }
        }
        listener.onGeocode(found);
    }
}

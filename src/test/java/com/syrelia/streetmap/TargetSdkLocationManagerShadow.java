/*
 * Replaces Robolectric's GpsStatus handling on LocationManager. Listener registration and
 * getGpsStatus throw only when the app targets an SDK above R. Each simulated GNSS status is
 * stored and announced to the registered listeners as a satellite-status event. getGpsStatus then
 * builds its answer from the last stored status.
 */
package com.syrelia.streetmap;

import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.LocationManager;
import android.os.Build;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The platform gates the GpsStatus calls on the app's target SDK (they run up to Android 11 targets);
 * Robolectric's shadow gates them on the device's API level. This host part does what the platform does
 * and hands the listeners each simulated GNSS status as a GpsStatus.
 */
@Implements(LocationManager.class)
public class TargetSdkLocationManagerShadow extends ShadowLocationManager {
    /**
     * Held per shadow instance, so each LocationManager keeps its own listeners.
     */
    private final List<GpsStatus.Listener> listeners = new ArrayList<>();
    private GnssStatus lastStatus;

    private static void checkTargetSdk() {
        if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion > Build.VERSION_CODES.R) {
            throw new UnsupportedOperationException("GpsStatus APIs not supported, please use GnssStatus APIs instead");
        }
    }

    @Implementation
    @Override
    protected boolean addGpsStatusListener(GpsStatus.Listener listener) {
        checkTargetSdk();
        return listeners.add(listener);
    }

    @Implementation
    @Override
    protected void removeGpsStatusListener(GpsStatus.Listener listener) {
        checkTargetSdk();
        listeners.remove(listener);
    }

    @Implementation
    protected GpsStatus getGpsStatus(GpsStatus status) {
        checkTargetSdk();
        // Returns null until a status has been simulated; the caller's status argument is never
        // used.
        return lastStatus == null ? null : GpsStatus.create(lastStatus, 0);
    }

    @Override
    public void simulateGnssStatus(GnssStatus status) {
        // Calling super first keeps the base shadow's GnssStatus callbacks working. Iterating over
        // a copy lets a listener remove itself during notification without a
        // ConcurrentModificationException.
        super.simulateGnssStatus(status);
        lastStatus = status;
        for (GpsStatus.Listener listener : new ArrayList<>(listeners)) {
            listener.onGpsStatusChanged(GpsStatus.GPS_EVENT_SATELLITE_STATUS);
        }
    }
}

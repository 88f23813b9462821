// Stand-in for the Baidu location SDK's LocationClient: while started, hands the platform's GPS fixes (android.location) to its listeners as BDLocation.
package com.baidu.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class LocationClient {
    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final LocationListener gpsListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }
    };

    public LocationClient(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    /**
     * The option is only stored: nothing here reads it, so scan span, coordinate type and the GPS
     * flag have no effect, whereas the real client uses them to pace its fixes and convert their
     * coordinates.
     */
    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Listens to the GPS provider and first hands over its last known fix, if any. Without the
     * location permission or a GPS provider no fix arrives.
     */
    @SuppressLint("MissingPermission")
    public void start() {
        if (started || locationManager == null) {
            return;
        }
        started = true;
        try {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, gpsListener, Looper.getMainLooper());
            final Location last = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (last != null) {
                handler.post(() -> deliver(last));
            }
        } catch (SecurityException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    public void stop() {
        if (!started) {
            return;
        }
        started = false;
        handler.removeCallbacksAndMessages(null);
        locationManager.removeUpdates(gpsListener);
    }

    private void deliver(Location location) {
        if (!started || location == null) {
            return;
        }
        BDLocation bdLocation = new BDLocation(location);
        for (BDAbstractLocationListener listener : listeners.toArray(new BDAbstractLocationListener[0])) {
            listener.onReceiveLocation(bdLocation);
        }
    }
}

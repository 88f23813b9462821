/*
 * Wraps the orientation sensor. The constructor looks the sensor up, start registers this object
 * for UI-rate updates and stop unregisters it. Each reading's first value, in degrees, goes to the
 * listener. The owner must pair start with stop, because readings keep arriving until stop is
 * called.
 */
package com.syrelia.streetmap.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 方向传感器，把设备朝向（0-360度）交给监听者
 */
public class OrientationSensor implements SensorEventListener {
    /**
     * Null when the service is missing; start and stop both check it before use.
     */
    private SensorManager sensorManager;
    private Sensor sensor;
    private OrientationListener listener;

    public OrientationSensor(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        }
    }

    public void setOnOrientationListener(OrientationListener listener) {
        this.listener = listener;
    }

    public void start() {
        // A device without the sensor simply reports nothing.
        if (sensorManager != null && sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stop() {
        if (sensorManager != null) {
            // Removes this listener from every sensor, so calling stop without start, or twice,
            // has no effect.
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The type check ignores readings from other sensors, and readings that arrive before a
        // listener is set are dropped.
        if (event.sensor.getType() == Sensor.TYPE_ORIENTATION && listener != null) {
            listener.onOrientationChanged(event.values[0]);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface OrientationListener {
        void onOrientationChanged(float degree);
    }
}

/*
 * Displays live magnetic-field readings: the x, y and z components, the total strength on a gauge
 * scaled to 500 uT, and the largest and smallest strengths seen since the screen opened. The
 * sensor manager is fetched in onCreate after BaseActivity's setup. The listener is registered in
 * onResume and removed in onPause, so readings arrive only while the screen is in the foreground.
 */
package com.syrelia.streetmap.acti;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;

import com.syrelia.net.net.util.PublicUtil;
import com.syrelia.streetmap.databinding.ActivityMagneticBinding;
import com.qifan.ditu.R;

/**
 * 地磁检测
 */
public class MagneticActivity extends BaseActivity<ActivityMagneticBinding> {
    private SensorManager sensorManager;
    /**
     * Both start at 0; for the minimum, 0 means no reading yet.
     */
    private double maxMagnetic = 0;
    private double minMagnetic = 0;

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_magnetic;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate, so initData has already run without the sensor; onResume
        // comes later and finds the manager set.
        initSensor();
    }

    @Override
    public void initData() {
        binding.mProgressView.setMaxAndUnit(500, "uT");
    }

    private void initSensor() {
        sensorManager = (SensorManager) this.getSystemService(Context.SENSOR_SERVICE);
    }

    /**
     * Updates the label only on a new peak; because the maximum starts at 0, the first positive
     * strength always becomes the maximum.
     */
    private void updateMaxValue(double value) {
        if (value > maxMagnetic) {
            maxMagnetic = value;
            binding.tvMaxMagnetic.setText("最大辐射：" + PublicUtil.round(maxMagnetic, 2) + "uT");
        }
    }

    private void updateMinValue(double magnetic) {
        // The zero check lets the first reading set the minimum; a reading of exactly 0 would look
        // unset, so the next reading replaces it.
        if (minMagnetic == 0 || minMagnetic > magnetic) {
            minMagnetic = magnetic;

            binding.tvMinMagnetic.setText("最小辐射：" + PublicUtil.round(minMagnetic, 2) + "uT");
        }
    }

    private void registerSensorListener() {
        if (sensorManager != null) {
            Sensor magneticSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
            // SENSOR_DELAY_UI asks for a delivery rate suited to screen updates.
            sensorManager.registerListener(sensorListener, magneticSensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    private void unregisterSensorListener() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorListener);
        }
    }

    @Override
    public boolean isAdEnabled() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        adManager.showAd(binding.adLayout,this);

        registerSensorListener();
    }

    @Override
    public void onPause() {
        super.onPause();

        unregisterSensorListener();
    }

    private final SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                double x = event.values[0];
                double y = event.values[1];
                double z = event.values[2];
                // Each axis is rounded to a whole number and cast back to double, so 23.6 is shown
                // as "24.0uT".
                binding.tvXMagnetic.setText((double) Math.round(x) + "uT");
                binding.tvYMagnetic.setText((double) Math.round(y) + "uT");
                binding.tvZMagnetic.setText((double) Math.round(z) + "uT");

                // Strength is the length of the field vector: readings (3, 4, 12) give sqrt(9 + 16
                // + 144) = 13 uT.
                double strength = Math.sqrt(event.values[0] * event.values[0] + event.values[1] * event.values[1] + event.values[2] * event.values[2]);
                // The gauge gets the rounded strength, while the maximum and minimum keep the
                // unrounded value.
                binding.mProgressView.setData(Math.round(strength));
                updateMaxValue(strength);
                updateMinValue(strength);
                binding.tvStatus.setText("检测中");
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };
}

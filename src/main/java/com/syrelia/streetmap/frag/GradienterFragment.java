/*
 * Drives a spirit-level screen from the orientation sensor. initData fetches the sensor service,
 * onResume registers the listener and onPause removes it, so readings arrive only while the
 * fragment is resumed. Each reading sends roll and pitch to the level view and shows both rounded
 * to whole degrees.
 */
package com.syrelia.streetmap.frag;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.syrelia.streetmap.databinding.FragmentGradienterBinding;
import com.qifan.ditu.R;

/**
 * 描述：水平仪
 */
public class GradienterFragment extends BaseFragment<FragmentGradienterBinding> {

    private SensorManager sensorManager;

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_gradienter;
    }

    private void initSensor() {
        // Runs from onViewCreated before the first onResume, so registerSensor finds the manager
        // set.
        sensorManager = (SensorManager) requireActivity().getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    public void initData() {
        initSensor();
    }

    @Override
    public void onResume() {
        super.onResume();
        registerSensor();
    }


    @Override
    public void onPause() {
        super.onPause();
        unregisterSensor();
    }

    private void registerSensor() {
        if (sensorManager != null) {
            Sensor orientationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
            sensorManager.registerListener(sensorListener, orientationSensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    private void unregisterSensor() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorListener);
        }
    }

    private final SensorEventListener sensorListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {
            float[] values = event.values;
            // Only the orientation sensor is registered, and the type check keeps the values
            // indexes tied to that sensor.
            if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
                float pitch = values[1];// 俯仰角
                // Roll is negated before use, and setTilt takes roll first, then pitch.
                float roll = -values[2];// 横滚角，取反

                binding.gradienterView.setTilt(roll, pitch);

                // Math.round rounds halves upward, so -2.5 shows -2° and -3.6 shows -4°.
                binding.tvRoll.setText(Math.round(roll) + "°");
                binding.tvPitch.setText(Math.round(pitch) + "°");
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

    };
}

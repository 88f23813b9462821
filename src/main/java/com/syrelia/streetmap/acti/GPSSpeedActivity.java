/*
 * Shows the GPS speed screen by setting the title and putting a GPSSpeedFragment in the content
 * container, with an ad shown on each resume.
 */
package com.syrelia.streetmap.acti;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.syrelia.streetmap.databinding.ActivityGpsSpeedBinding;
import com.syrelia.streetmap.frag.GPSSpeedFragment;
import com.qifan.ditu.R;

/**
 * GPS测速
 */
@SuppressLint("MissingPermission")
public class GPSSpeedActivity extends BaseActivity<ActivityGpsSpeedBinding> {

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_gps_speed;
    }

    @Override
    public void initData() {
        binding.tvTitle.setText("GPS测速");

        // replace leaves only this fragment in the container; commitAllowingStateLoss avoids
        // failing when state was already saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, new GPSSpeedFragment()).commitAllowingStateLoss();
    }

    /**
     * Makes BaseActivity create adManager, which onResume depends on.
     */
    @Override
    public boolean isAdEnabled() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        adManager.showAd(binding.adLinearLayout,this);
    }
}

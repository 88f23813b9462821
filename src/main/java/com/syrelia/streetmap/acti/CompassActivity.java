/*
 * Shows the compass screen: it sets the title and puts a CompassFragment in the content container,
 * with an ad shown on each resume.
 */
package com.syrelia.streetmap.acti;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.syrelia.streetmap.databinding.ActivityGpsSpeedBinding;
import com.syrelia.streetmap.frag.CompassFragment;
import com.qifan.ditu.R;

/**
 * 指南针
 */
@SuppressLint("MissingPermission")
public class CompassActivity extends BaseActivity<ActivityGpsSpeedBinding> {

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_gps_speed;
    }

    @Override
    public void initData() {
        binding.tvTitle.setText("指南针");

        // replace keeps a single fragment in the container; commitAllowingStateLoss lets the
        // commit go through even after state was saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, new CompassFragment()).commitAllowingStateLoss();
    }

    /**
     * Required so that adManager exists when onResume uses it.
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

/*
 * Shows the spirit-level screen by setting the title and putting a GradienterFragment in the
 * content container, with an ad shown on each resume.
 */
package com.syrelia.streetmap.acti;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.syrelia.streetmap.databinding.ActivityGradienterBinding;
import com.syrelia.streetmap.frag.GradienterFragment;
import com.qifan.ditu.R;

/**
 * 水平仪
 */
@SuppressLint("MissingPermission")
public class GradienterActivity extends BaseActivity<ActivityGradienterBinding> {

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_gradienter;
    }

    @Override
    public void initData() {
        binding.tvTitle.setText("水平仪");

        // replace keeps one fragment in the container; commitAllowingStateLoss still commits after
        // state has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, new GradienterFragment()).commitAllowingStateLoss();
    }

    /**
     * Needed so that adManager is created before onResume uses it.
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

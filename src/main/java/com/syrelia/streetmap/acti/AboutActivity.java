/*
 * Fills the about screen from app-level data: the app name, a customer-service number read from
 * the KEFU_QQ manifest metadata key, a fixed version label, and the launcher icon drawn with
 * rounded corners through Glide. It also shows an ad each time the screen resumes.
 */
package com.syrelia.streetmap.acti;

import android.os.Bundle;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.syrelia.net.net.util.PublicUtil;
import com.syrelia.streetmap.databinding.ActivityAboutBinding;
import com.qifan.ditu.R;
import com.yingyongduoduo.ad.interfaceimpl.GlideRoundTransform;

/**
 * 关于我们
 */
public class AboutActivity extends BaseActivity<ActivityAboutBinding> {

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_about;
    }

    @Override
    public void initData() {
        super.initData();
        binding.tvAppName.setText(PublicUtil.getAppName(this));
        binding.tvKefuQq.setText("客服QQ："+PublicUtil.metadata(this, "KEFU_QQ"));
        binding.tvVersion.setText("v5.0");

        int iconId = PublicUtil.getIconDrawable(this);
        // An id of zero is treated as no icon, so no Glide request is made and the image view
        // keeps its layout default.
        if (0 != iconId) {

            RequestOptions options =
                    new RequestOptions()
                            .centerCrop()
                            .priority(Priority.HIGH)
                            .diskCacheStrategy(DiskCacheStrategy.ALL) // 设置缓存策略
                            .transform(new GlideRoundTransform(10)); // 设置加载图片圆角

            Glide
                    .with(this)
                    .load(iconId)
                    .apply(options)
                    .into(binding.ivIcon);
        }


    }

    /**
     * Returning true makes BaseActivity create adManager in onCreate, which onResume needs in
     * order to show the ad.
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

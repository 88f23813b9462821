/*
 * Collects a phone number and feedback text and checks them in order. On success it shows a
 * loading state for about two seconds, then shows a success toast and closes the activity.
 * Checking stops at the first failure, with a Snackbar anchored to the field at fault.
 */
package com.syrelia.streetmap.acti;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.syrelia.streetmap.databinding.ActivityOpinionBinding;
import com.qifan.ditu.R;

public class OpinionActivity extends BaseActivity<ActivityOpinionBinding> implements View.OnClickListener {
    @Override
    public boolean isAdEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_opinion;
    }


    @Override
    public void initData() {
        super.initData();
        binding.btCommit.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        adManager.showAd(binding.adLinearLayout, this);
    }

    @Override
    public void onClick(View v) {
        // The phone field is checked for emptiness first, then for format, then the remark is
        // checked for emptiness. Each failure returns before submitFeedback runs. Input is
        // trimmed, so whitespace alone counts as empty.
        int id = v.getId();
        if(id == R.id.btCommit){
            if(TextUtils.isEmpty(binding.etPhone.getEditableText().toString().trim())){
                // setError with an empty message marks the field without error text. The Snackbar
                // carries the message.
                binding.etPhone.setError("");
                Snackbar.make(binding.etPhone,"请输入手机号码",Snackbar.LENGTH_SHORT).show();
                return;
            }
            // isGlobalPhoneNumber checks only the characters and shape of the string, not whether
            // the number exists.
            if(!PhoneNumberUtils.isGlobalPhoneNumber(binding.etPhone.getEditableText().toString().trim())){

                binding.etPhone.setError("");
                Snackbar.make(binding.etPhone,"请输入正确的手机号码",Snackbar.LENGTH_SHORT).show();
                return;
            }
            if(TextUtils.isEmpty(binding.etRemark.getEditableText().toString().trim())){
                Snackbar.make(binding.etRemark,"请输入反馈内容",Snackbar.LENGTH_SHORT).show();
                return;
            }
            submitFeedback();
        }
    }

    private void submitFeedback() {
        showLoading();
        // A 2000 ms timer with 1000 ms ticks. onTick does nothing, so only onFinish matters, and
        // it fires about two seconds after start.
        CountDownTimer countDownTimer = new CountDownTimer(2000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }
            @Override
            public void onFinish() {
                // Closes the loading state opened by showLoading before the toast appears and the
                // activity finishes.
                dismissProgressDialog();
                Toast.makeText(OpinionActivity.this,"提交成功，谢谢您的反馈！",Toast.LENGTH_SHORT).show();
                finish();
            }
        };
        countDownTimer.start();
    }
}

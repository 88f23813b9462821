/*
 * Builds the user-center screen. initData wires each card and the header to a click handler.
 * onResume and the login, logout and cancel callbacks call refreshLoginState, which rereads
 * CacheUtils to set labels, visibility and the VIP badge. Actions that need an account check
 * CacheUtils.isLogin first and, when it is false, show LoginPromptDialog with a callback that
 * refreshes the view. Logout goes through one ConfirmDialog, while account cancellation needs
 * CancelAccountDialog and then a second ConfirmDialog before the request is sent through
 * UserRequestManager.
 */
package com.syrelia.streetmap.frag;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.syrelia.net.net.CacheUtils;
import com.syrelia.net.net.constants.FeatureEnum;
import com.syrelia.streetmap.acti.AboutActivity;
import com.syrelia.streetmap.acti.OpinionActivity;
import com.syrelia.streetmap.acti.ProtocolActivity;
import com.syrelia.streetmap.acti.ShareActivity;
import com.syrelia.streetmap.acti.VipActivity;
import com.syrelia.streetmap.dialog.CancelAccountDialog;
import com.syrelia.streetmap.dialog.ConfirmDialog;
import com.syrelia.streetmap.dialog.LoginPromptDialog;
import com.syrelia.streetmap.request.UserRequestManager;
import com.syrelia.streetmap.databinding.FragmentUserCenterBinding;
import com.qifan.ditu.R;

public class UserCenterFragment extends BaseFragment<FragmentUserCenterBinding> {
    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_user_center;
    }

    @Override
    public void initData() {
        super.initData();
        // Each card gets its own handler; the header container is wired separately below, and its
        // handler returns early for a signed-in user.
        binding.cardUserVip.setOnClickListener(this::onVipClick);
        binding.cardUserOption.setOnClickListener(this::onOpinionClick);
        binding.cardUserPrivacy.setOnClickListener(this::onPrivacyClick);
        binding.cardUserAgreement.setOnClickListener(this::onAgreementClick);
        binding.cardUserAbout.setOnClickListener(this::onAboutClick);
        binding.cardUserShare.setOnClickListener(this::onShareClick);
        binding.cardUserLogin.setOnClickListener(this::onLoginClick);
        binding.cardUserLogout.setOnClickListener(this::onCancelAccountClick);

        binding.llHeadContainer.setOnClickListener(this::onNeedLoginClick);
    }

    private void onVipClick(View view){
        // A signed-in user goes straight to VipActivity; otherwise a short toast is shown and the
        // login dialog opens, with onLoginThenOpenVip as the callback so the VIP screen follows a
        // login.
        if(CacheUtils.isLogin()){
            context.startActivity(new Intent(context, VipActivity.class));
            return;
        }
        Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
        LoginPromptDialog loginDialog = new LoginPromptDialog(context);
        loginDialog.setOnLoginListener(this::onLoginThenOpenVip);
        loginDialog.show();
    }

    private void onLoginThenOpenVip() {
        // Refresh first so this screen already reflects the new login before VipActivity is
        // started over it.
        refreshLoginState();
        context.startActivity(new Intent(context, VipActivity.class));
    }

    private void onOpinionClick(View view) {
        context.startActivity(new Intent(context, OpinionActivity.class));
    }

    private void onPrivacyClick(View view) {
        // The integer passed to ProtocolActivity.start is the only difference between the privacy
        // card (2) and the agreement card (1).
        ProtocolActivity.start(context, 2);
    }

    private void onAgreementClick(View view) {
        ProtocolActivity.start(context, 1);
    }

    private void onAboutClick(View view) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    private void onShareClick(View view) {
        context.startActivity(new Intent(context, ShareActivity.class));
    }

    private void onLoginClick(View view) {
        // This one card toggles. When signed out it opens the login dialog and refreshes from the
        // login callback; when signed in it asks for confirmation and then logs out.
        if(!CacheUtils.isLogin()){
            LoginPromptDialog loginDialog = new LoginPromptDialog(context);
            loginDialog.setOnLoginListener(this::refreshLoginState);
            loginDialog.show();
            return;
        }
        ConfirmDialog confirmDialog = new ConfirmDialog(context);
        confirmDialog.setMessage("是否退出登录状态？");
        confirmDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                // The cached login is cleared before refreshing, so refreshLoginState sees
                // isLogin() as false and switches the labels back to the signed-out text.
                CacheUtils.exitLogin();
                refreshLoginState();
            }

            @Override
            public void onCancel() {

            }
        });
        confirmDialog.show();
    }

    private void onCancelAccountClick(View view) {
        // The request is only sent after two dialogs in sequence: this dialog's confirm listener
        // opens a second ConfirmDialog, and that one sends the request.
        CancelAccountDialog cancelDialog = new CancelAccountDialog(context);
        cancelDialog.setOnConfirmListener(this::confirmCancelAccount);
        cancelDialog.show();
    }

    private void confirmCancelAccount(){
        ConfirmDialog confirmDialog = new ConfirmDialog(context);
        confirmDialog.setMessage("是否确定注销该账号？\n注销后将会清除该账号所有数据！");
        confirmDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                // This confirmation cancels the account at the API and logs out.
                UserRequestManager.cancelAccount((success, data, message) -> {
                    // A failed request only adds a toast; the view is refreshed either way, so it
                    // matches whatever CacheUtils now reports.
                    if (!success) {
                        Toast.makeText(context, "注销失败", Toast.LENGTH_SHORT).show();
                    }
                    refreshLoginState();
                });
            }

            @Override
            public void onCancel() {

            }
        });
        confirmDialog.show();
    }

    private void onNeedLoginClick(View view) {
        if(CacheUtils.isLogin()){
            return;
        }
        LoginPromptDialog loginDialog = new LoginPromptDialog(context);
        loginDialog.setOnLoginListener(this::refreshLoginState);
        loginDialog.show();
    }

    private void refreshLoginState(){
        // Every field is derived again from CacheUtils on each call, so repeated calls give the
        // same result for the same cached state; getLoginData() is only read when isLogin() is
        // true.
        binding.tvUserState.setText(CacheUtils.isLogin()? "用户名:" : "你还未登录，请登录");
        binding.tvName.setText(CacheUtils.isLogin()? CacheUtils.getLoginData().getUserName(): "");
        binding.tvLoginText.setText(CacheUtils.isLogin()? "退出登录": "立即登录");
        // The account-cancel card (cardUserLogout) uses INVISIBLE and keeps its space, while the
        // VIP card uses GONE and collapses whenever isNeedPay() is false.
        binding.cardUserLogout.setVisibility(CacheUtils.isLogin()? View.VISIBLE: View.INVISIBLE);
        binding.cardUserVip.setVisibility(!CacheUtils.isNeedPay()? View.GONE: View.VISIBLE);
        binding.llHeadContainer.setEnabled(!CacheUtils.isLogin());

        // The badge needs both a login and MAP_VR access. For example, a signed-in user with
        // canUse(MAP_VR) false gets the second colour and the second label.
        binding.tvLoginTips.setTextColor(Color.parseColor(CacheUtils.isLogin() && CacheUtils.canUse(FeatureEnum.MAP_VR) ? "#DDC33A": "#80B0FC"));
        binding.tvLoginTips.setText(CacheUtils.isLogin() && CacheUtils.canUse(FeatureEnum.MAP_VR) ? "VIP用户" : "普通用户");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The view is rebuilt from CacheUtils each time the fragment resumes, and that includes
        // its first display.
        refreshLoginState();
    }
}

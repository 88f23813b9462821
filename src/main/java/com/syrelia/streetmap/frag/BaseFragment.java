/*
 * Base for the app's data-binding fragments: it inflates the layout named by getLayoutId, binds
 * it, and keeps the view and binding so that a second onCreateView reuses them. Each time the view
 * is created, it calls initView, initListener and initData in that order. It also offers shared
 * progress, loading and confirm dialogs. Subclasses switch on ad and EventBus support by
 * overriding the two flags, and onDestroy releases the dialogs, the disposable, the ad manager and
 * the EventBus registration.
 */
package com.syrelia.streetmap.frag;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import io.reactivex.disposables.CompositeDisposable;

import com.syrelia.streetmap.dialog.ConfirmDialog;
import com.syrelia.streetmap.dialog.LoadingDialog;
import com.yingyongduoduo.ad.AdManager;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment<V extends ViewDataBinding> extends Fragment {
    public View rootView;
    public V binding;
    public CompositeDisposable disposable;
    public Context context;
    public AdManager adManager;
    private LoadingDialog loadingDialog;
    private ProgressDialog progressDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A cached view may still be attached to the container of the previous view. A View can
        // have only one parent, so it is detached before it is returned again.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            // Only the first call inflates, binds and sets up ads and EventBus, so these happen
            // once per fragment instance. The isRegistered check keeps EventBus from rejecting a
            // second registration of the same subscriber.
            rootView = inflater.inflate(getLayoutId(inflater, container, savedInstanceState), container, false);
            // bind needs the inflated root of a data-binding layout, so getLayoutId must name one.
            binding = DataBindingUtil.bind(rootView);
            if (isAdEnabled()) {
                adManager = new AdManager();
            }
            if (isEventBusEnabled() && !EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
        // Refreshed on every view creation. showLoadingDialog checks it for null.
        context = getActivity();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, including when the cached view is reused, so subclass init
        // steps must tolerate running more than once.
        initView(savedInstanceState);
        initListener();
        initData();
    }

    /**
     * 获取根视图的layoutId
     */
    public abstract int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container,
                                    @Nullable Bundle savedInstanceState);

    /**
     * 是否使用广告
     */
    public boolean isAdEnabled() {
        return false;
    }

    /**
     * 是否使用事件总线，若使用，则自动在onCreateView中注册
     */
    public boolean isEventBusEnabled() {
        return false;
    }

    /**
     * 初始化数据
     */
    protected void initData() {
    }

    /**
     * 初始化视图
     */
    protected void initView(Bundle savedInstanceState) {
    }

    /**
     * 初始化监听
     */
    protected void initListener() { }


    protected void showLoading() {
        showProgressDialog("", "加载中...", false);
    }

    /**
     * Needs rootView, so call it only after onCreateView. The dialog is built once and reused.
     * Title, message and cancelable are applied on every call, so a second call while it is
     * showing only updates the text.
     */
    protected synchronized void showProgressDialog(String title, String msg, boolean isCancelable) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(rootView.getContext());
        }
        progressDialog.setTitle(title);
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(isCancelable);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    protected void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 释放progressDialog
     */
    protected void releaseProgressDialog() {
        // Dropping the reference after dismissing makes the next showProgressDialog build a new
        // dialog.
        dismissProgressDialog();
        progressDialog = null;
    }

    /**
     * A new dialog is built on every call. An empty or null okStr or cancelStr leaves that button
     * with the dialog's own text.
     */
    protected void showTipsDialog(String title, String msg, String okStr, String cancelStr, ConfirmDialog.ConfirmListener listener) {
        ConfirmDialog tipsDialog = new ConfirmDialog(context);
        if (!TextUtils.isEmpty(okStr))
            tipsDialog.setOkText(okStr);
        if (!TextUtils.isEmpty(cancelStr))
            tipsDialog.setCancelText(cancelStr);
        tipsDialog.setTitleText(title);
        tipsDialog.setMessage(msg);
        tipsDialog.setConfirmListener(listener);
        tipsDialog.show();
    }

    protected void showConfirmDialog(String title, String msg, ConfirmDialog.ConfirmListener listener) {
        // Empty strings make showTipsDialog keep both default button labels.
        showTipsDialog(title, msg, "", "", listener);
    }

    protected void showLoadingDialog(boolean isBeautify) {
        // Returns quietly until onCreateView has stored a non-null activity.
        if (context == null)
            return;
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        if (!loadingDialog.isShowing())
            loadingDialog.show();
    }

    protected void showDefaultLoadingDialog() {
        showLoadingDialog(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy. Each release is null-guarded, so fragments that never showed
        // a dialog or enabled ads pass straight through.
        releaseProgressDialog();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // disposable is never created here. If a subclass assigns it, it is disposed and cleared
        // here.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        if (adManager != null) {
            adManager.destroyAd();
            adManager = null;
        }
        // Unregisters under the same flag that governed registration in onCreateView.
        if (isEventBusEnabled() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}

/*
 * Provides the common lifecycle for the app's screens. onCreate inflates the subclass layout
 * through data binding, optionally creates an AdManager and registers on EventBus according to two
 * overridable flags, and wires a back button if the layout has one. It then calls initViews and
 * initData in that order. Subclasses also get helpers for a reused progress dialog, a loading
 * dialog, confirm dialogs and a lazily created CompositeDisposable, and onDestroy dismisses,
 * disposes and unregisters whatever was created.
 */
package com.syrelia.streetmap.acti;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.reactivex.disposables.CompositeDisposable;

import com.syrelia.streetmap.dialog.ConfirmDialog;
import com.syrelia.streetmap.dialog.LoadingDialog;
import com.qifan.ditu.R;
import com.yingyongduoduo.ad.AdManager;

import org.greenrobot.eventbus.EventBus;

/**
 * Activity基类
 */
public abstract class BaseActivity<V extends ViewDataBinding> extends AppCompatActivity {
    /**
     * Set in onCreate before initViews and initData, so both hooks can use it; it is null before
     * then.
     */
    public V binding;

    private ProgressDialog progressDialog;

    private LoadingDialog loadingDialog;

    public CompositeDisposable compositeDisposable;

    /**
     * Null unless isAdEnabled returns true, so a subclass that calls it in onResume must also
     * override that flag.
     */
    public AdManager adManager;

    protected abstract int getLayoutId(Bundle savedInstanceState); //返回layoutId

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // The subclass supplies the layout id and the result is a binding of type V; the view tree
        // is in place from here on, which the ivBack lookup below relies on.
        binding = DataBindingUtil.setContentView(this, getLayoutId(savedInstanceState));
        if (savedInstanceState != null) {
            savedInstanceState.remove("androidx.fragment.app.Fragment");
        }
        if (isAdEnabled()) {
            adManager = new AdManager();
        }
        // Runs only after the layout is set; layouts without ivBack are left alone.
        setBackButtonListener();

        if (isEventBusEnabled() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // initViews runs before initData, and both run after the ad manager and EventBus setup, so
        // either hook can use them.
        initViews();

        initData();

    }

    public void initViews() {

    }

    public void initData() {
    }

    public void setBackButtonListener() {
        View v = findViewById(R.id.ivBack);
        if (v != null) {
            v.setOnClickListener(this::onBackButtonClick);
        }
    }

    private void onBackButtonClick(View view) {
        finish();

    }

    /**
     * Empty override, so setTitle calls have no effect here and screens set titles through their
     * own views.
     */
    @Override
    public void setTitle(CharSequence t) {
    }

    public boolean isAdEnabled() {
        return false;
    }

    public boolean isEventBusEnabled() {
        return false;
    }

    // 显示对话框
    protected void showLoading() {
        showProgressDialog("", "加载中...", false);
    }

    /**
     * 显示进度对话框
     *
     * @param title
     * @param msg
     */
    protected synchronized void showProgressDialog(String title, String msg, boolean isCanCancel) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setTitle(title);
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(isCanCancel);
        if (!progressDialog.isShowing() && !isFinishing()) {
            progressDialog.show();
        }
    }

    /**
     * 隐藏进度对话框
     */
    protected void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    protected void showTipsDialog(String title, String msg, String ok_str, String cancel_str, ConfirmDialog.ConfirmListener listener) {
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        // Empty strings leave the dialog's own button labels; showSimpleTipsDialog relies on this
        // by passing "".
        if (!TextUtils.isEmpty(ok_str)) {
            confirmDialog.setOkText(ok_str);
        }

        if (!TextUtils.isEmpty(cancel_str)) {
            confirmDialog.setCancelText(cancel_str);
        }

        confirmDialog.setTitleText(title);
        confirmDialog.setMessage(msg);
        confirmDialog.setConfirmListener(listener);
        confirmDialog.show();
    }

    protected void showSimpleTipsDialog(String title, String msg, ConfirmDialog.ConfirmListener listener) {
        showTipsDialog(title, msg, "", "", listener);
    }

    /**
     * Like the progress dialog, one LoadingDialog is created lazily and reused;
     * dismissProgressDialog does not close it.
     */
    protected void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Clearing the field makes the next showProgressDialog build a fresh dialog.
     */
    protected void releaseProgressDialog() {
        dismissProgressDialog();
        progressDialog = null;
    }

    /**
     * Created on first request, so onDestroy only disposes a container that was actually used.
     */
    public CompositeDisposable getCompositeDisposable() {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        return compositeDisposable;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseProgressDialog();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
        if (adManager != null) {
            adManager.destroyAd();
        }

        // Checks the same flag as registration, so a subclass that registers by itself must also
        // unregister by itself.
        if (isEventBusEnabled() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}

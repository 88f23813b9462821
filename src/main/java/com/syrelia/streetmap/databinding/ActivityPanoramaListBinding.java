/*
 * Keeps thirteen view references for the panorama list screen, filled once through the protected
 * constructor by a subclass that found them in the inflated tree. The views cover a top bar, a
 * search row with its text field and image buttons, a SmartRefreshLayout wrapping a RecyclerView,
 * and a LinearLayout named llEmpty. Callers attach adapters, listeners and text through these
 * fields.
 */
package com.syrelia.streetmap.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class ActivityPanoramaListBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout adLinearLayout;

    @NonNull
    public final ImageView btnSearch;

    @NonNull
    public final EditText etSearch;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivClear;

    @NonNull
    public final ImageView ivSearch;

    @NonNull
    public final LinearLayout llEmpty;

    @NonNull
    public final RecyclerView recyclerview;

    /**
     * This type comes from the SmartRefresh library, so that library must be on the classpath for
     * this class to load.
     */
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final RelativeLayout searchLayout;

    @NonNull
    public final RelativeLayout topLayout;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvTitle;

    /**
     * Parameters follow field-name order. Four ImageViews sit among them (btnSearch, ivBack,
     * ivClear, ivSearch), along with two RelativeLayouts and two TextViews. A swap within a type
     * compiles but binds the wrong view.
     */
    protected ActivityPanoramaListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout adLinearLayout, ImageView btnSearch, EditText etSearch, ImageView ivBack,
            ImageView ivClear, ImageView ivSearch, LinearLayout llEmpty, RecyclerView recyclerview,
            SmartRefreshLayout refreshLayout, RelativeLayout searchLayout, RelativeLayout topLayout,
            TextView tvCancel, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adLinearLayout = adLinearLayout;
        this.btnSearch = btnSearch;
        this.etSearch = etSearch;
        this.ivBack = ivBack;
        this.ivClear = ivClear;
        this.ivSearch = ivSearch;
        this.llEmpty = llEmpty;
        this.recyclerview = recyclerview;
        this.refreshLayout = refreshLayout;
        this.searchLayout = searchLayout;
        this.topLayout = topLayout;
        this.tvCancel = tvCancel;
        this.tvTitle = tvTitle;
    }
}

/*
 * Gives an activity typed, non-null handles to a search screen: a search text field, search, back
 * and clear buttons, a divider view, a RecyclerView inside a SmartRefreshLayout, two text views
 * and a LinearLayout. A concrete subclass finds each view in the inflated layout and passes them
 * to the protected constructor in a fixed order. The constructor copies a subset of them into
 * public final fields.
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

public abstract class ActivitySearchAddressBinding extends ViewDataBinding {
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

    /**
     * A plain View, so only View methods are available without a cast.
     */
    @NonNull
    public final View line;

    @NonNull
    public final RecyclerView recyclerview;

    /**
     * SmartRefreshLayout from the scwang refresh library, exposed so callers can drive its refresh
     * and load states.
     */
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final TextView tvChange;

    @NonNull
    public final TextView tvSearchTips;

    /**
     * The order is positional and must match the subclass's call exactly. Several parameters share
     * a type (ImageView, LinearLayout, RelativeLayout, TextView), so a swap among them compiles
     * but binds the wrong widgets.
     */
    protected ActivitySearchAddressBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                           LinearLayout adLinearLayout, ImageView btnSearch, LinearLayout contentLayout,
                                           EditText etSearch, ImageView ivBack, ImageView ivClear, View line,
                                           RecyclerView recyclerview, SmartRefreshLayout refreshLayout, RelativeLayout rlToolbar,
                                           RelativeLayout searchLayout, TextView tvChange, TextView tvSearchTips) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adLinearLayout = adLinearLayout;
        this.btnSearch = btnSearch;
        this.etSearch = etSearch;
        this.ivBack = ivBack;
        this.ivClear = ivClear;
        this.line = line;
        this.recyclerview = recyclerview;
        this.refreshLayout = refreshLayout;
        this.tvChange = tvChange;
        this.tvSearchTips = tvSearchTips;
    }
}

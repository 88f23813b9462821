/*
 * Abstract binding for a list screen. Its views are a back button, a search button, a title, a
 * RecyclerView inside a SmartRefreshLayout, and adLinearLayout, all held as non-null public
 * fields. ActivityCountryAllListBindingImpl finds the views and passes them to the constructor,
 * which only stores them.
 */
package com.syrelia.streetmap.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class ActivityCountryAllListBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout adLinearLayout;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivSearch;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final TextView tvTitle;

    /**
     * Arguments follow field-name order rather than layout order, so they must be matched by
     * position. The subclass passes 0 observed fields.
     */
    protected ActivityCountryAllListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout adLinearLayout, ImageView ivBack, ImageView ivSearch,
            RecyclerView recyclerView, SmartRefreshLayout refreshLayout, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adLinearLayout = adLinearLayout;
        this.ivBack = ivBack;
        this.ivSearch = ivSearch;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.tvTitle = tvTitle;
    }
}

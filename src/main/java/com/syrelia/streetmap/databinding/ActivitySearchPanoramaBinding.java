/*
 * Holds typed, non-null handles to a search screen: a search text field, search, back and clear
 * buttons, a divider view, a RecyclerView inside a SmartRefreshLayout within a LinearLayout, an
 * empty-state LinearLayout, a tips text view and a LinearLayout. A concrete subclass passes the
 * located views to the protected constructor in a fixed order. The constructor copies a subset of
 * them into public final fields for the activity to use directly.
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

public abstract class ActivitySearchPanoramaBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout adLinearLayout;

    @NonNull
    public final ImageView btnSearch;

    @NonNull
    public final EditText etSearch;

    /**
     * Container LinearLayout for the hometown list and its refresh layout.
     */
    @NonNull
    public final LinearLayout hometownLayout;

    @NonNull
    public final RecyclerView hometownRecyclerview;

    @NonNull
    public final SmartRefreshLayout hometownRefreshLayout;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivClear;

    @NonNull
    public final View line;

    /**
     * A LinearLayout callers can show or hide on their own; nothing here changes its visibility.
     */
    @NonNull
    public final LinearLayout llEmpty;

    @NonNull
    public final TextView tvSearchTips;

    /**
     * Parameters are positional; the subclass must pass them in exactly this order. Same-typed
     * neighbours such as ivBack and ivClear compile if swapped but then bind the wrong widgets.
     */
    protected ActivitySearchPanoramaBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                            LinearLayout adLinearLayout, ImageView btnSearch, EditText etSearch,
                                            LinearLayout hometownLayout, RecyclerView hometownRecyclerview, SmartRefreshLayout hometownRefreshLayout,
                                            ImageView ivBack, ImageView ivClear, View line, LinearLayout llEmpty,
                                            RelativeLayout rlToolbar, RelativeLayout searchLayout, TextView tvChange,
                                            TextView tvSearchTips) {
        // _localFieldCount sets how many observable fields the base class tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.adLinearLayout = adLinearLayout;
        this.btnSearch = btnSearch;
        this.etSearch = etSearch;
        this.hometownLayout = hometownLayout;
        this.hometownRecyclerview = hometownRecyclerview;
        this.hometownRefreshLayout = hometownRefreshLayout;
        this.ivBack = ivBack;
        this.ivClear = ivClear;
        this.line = line;
        this.llEmpty = llEmpty;
        this.tvSearchTips = tvSearchTips;
    }
}

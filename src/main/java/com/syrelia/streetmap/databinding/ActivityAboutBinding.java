/*
 * Abstract binding that gives the about screen typed, non-null access to its views: the top bar,
 * back button, title, app icon and name, version, tvKefuQq and adLinearLayout.
 * ActivityAboutBindingImpl finds these views and passes them to the constructor, which only stores
 * them.
 */
package com.syrelia.streetmap.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * View holder for the about screen. Each public field is a view from its layout.
 */
public abstract class ActivityAboutBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout adLinearLayout;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final ConstraintLayout top;

    @NonNull
    public final TextView tvAppName;

    @NonNull
    public final TextView tvKefuQq;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvVersion;

    /**
     * View arguments follow field-name order, not their order in the layout, so callers must match
     * them by position. The subclass passes 0 for _localFieldCount.
     */
    protected ActivityAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout adLinearLayout, ImageView ivBack, ImageView ivIcon, ConstraintLayout top,
            TextView tvAppName, TextView tvKefuQq, TextView tvTitle, TextView tvVersion) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adLinearLayout = adLinearLayout;
        this.ivBack = ivBack;
        this.ivIcon = ivIcon;
        this.top = top;
        this.tvAppName = tvAppName;
        this.tvKefuQq = tvKefuQq;
        this.tvTitle = tvTitle;
        this.tvVersion = tvVersion;
    }
}

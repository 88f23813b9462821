/*
 * Abstract binding for the ActivityBaiduStreet screen. It keeps the back button, title, the
 * webLayout container and adLinearLayout as non-null public fields, which
 * ActivityBaiduStreetBindingImpl fills through the constructor.
 */
package com.syrelia.streetmap.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityBaiduStreetBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout adLinearLayout;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final LinearLayout webLayout;

    /**
     * View arguments follow field-name order, not layout order, and are stored unchanged.
     */
    protected ActivityBaiduStreetBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout adLinearLayout, ImageView ivBack, TextView tvTitle, LinearLayout webLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adLinearLayout = adLinearLayout;
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
        this.webLayout = webLayout;
    }
}

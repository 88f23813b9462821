/*
 * Abstract binding for the ActivityGradienter screen. The back button, title, a content
 * FrameLayout and adLinearLayout are kept as non-null public fields, and
 * ActivityGradienterBindingImpl supplies them through the constructor.
 */
package com.syrelia.streetmap.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityGradienterBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout adLinearLayout;

    @NonNull
    public final FrameLayout content;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final TextView tvTitle;

    /**
     * Views arrive in field-name order rather than layout order and are stored as given.
     */
    protected ActivityGradienterBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout adLinearLayout, FrameLayout content, ImageView ivBack, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adLinearLayout = adLinearLayout;
        this.content = content;
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
    }
}

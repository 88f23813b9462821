/*
 * Abstract binding for the ActivityMagnetic screen. It exposes the back button, mProgressView,
 * tvStatus, the tvXMagnetic, tvYMagnetic and tvZMagnetic texts, tvMaxMagnetic and tvMinMagnetic,
 * and adLayout as non-null public fields. ActivityMagneticBindingImpl finds these views and passes
 * them to the constructor, which stores them without change.
 */
package com.syrelia.streetmap.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.syrelia.streetmap.utils.ProgressView;

public abstract class ActivityMagneticBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout adLayout;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ProgressView mProgressView;

    @NonNull
    public final TextView tvMaxMagnetic;

    @NonNull
    public final TextView tvMinMagnetic;

    @NonNull
    public final TextView tvStatus;

    @NonNull
    public final TextView tvXMagnetic;

    @NonNull
    public final TextView tvYMagnetic;

    @NonNull
    public final TextView tvZMagnetic;

    /**
     * The nine view arguments follow field-name order, not layout order, so they must be matched
     * by position. The subclass passes 0 for _localFieldCount.
     */
    protected ActivityMagneticBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout adLayout, ImageView ivBack, ProgressView mProgressView, TextView tvMaxMagnetic,
            TextView tvMinMagnetic, TextView tvStatus, TextView tvXMagnetic, TextView tvYMagnetic,
            TextView tvZMagnetic) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adLayout = adLayout;
        this.ivBack = ivBack;
        this.mProgressView = mProgressView;
        this.tvMaxMagnetic = tvMaxMagnetic;
        this.tvMinMagnetic = tvMinMagnetic;
        this.tvStatus = tvStatus;
        this.tvXMagnetic = tvXMagnetic;
        this.tvYMagnetic = tvYMagnetic;
        this.tvZMagnetic = tvZMagnetic;
    }
}

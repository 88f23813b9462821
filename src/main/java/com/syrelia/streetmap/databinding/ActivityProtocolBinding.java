/*
 * Exposes the ConstraintLayout container and the title TextView of a screen whose layout also
 * holds a back image, a top bar, a LinearLayout and a LollipopFixedWebView. The subclass passes
 * all six views in a fixed order, and only the container and title become public fields.
 */
package com.syrelia.streetmap.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.syrelia.streetmap.bean.LollipopFixedWebView;

public abstract class ActivityProtocolBinding extends ViewDataBinding {
    /**
     * Root of the layout; the subclass passes slot 0 here.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView tvTitle;

    protected ActivityProtocolBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      LinearLayout adLinearLayout, ConstraintLayout container, ImageView ivBack,
                                      ConstraintLayout top, TextView tvTitle, LollipopFixedWebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.tvTitle = tvTitle;
    }
}

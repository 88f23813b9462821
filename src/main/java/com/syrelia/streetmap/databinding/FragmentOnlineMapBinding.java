/*
 * Exposes the online map screen's views as final, non-null fields: a Baidu MapView, four
 * ImageViews, two LinearLayouts and a TextView. The subclass finds each one in the inflated layout
 * and passes it in through the constructor once, and the fields never change afterward.
 */
package com.syrelia.streetmap.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.baidu.mapapi.map.MapView;

public abstract class FragmentOnlineMapBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivLocation;

    @NonNull
    public final ImageView ivMapType;

    @NonNull
    public final ImageView ivScaleIn;

    @NonNull
    public final ImageView ivScaleOut;

    @NonNull
    public final LinearLayout llMapNoContainer;

    @NonNull
    public final MapView map;

    @NonNull
    public final LinearLayout searchLayout;

    @NonNull
    public final TextView tvMapNo;

    /**
     * Parameter order is alphabetical by field name, so callers passing views from a lookup array
     * must reorder them to match.
     */
    protected FragmentOnlineMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                       ImageView ivLocation, ImageView ivMapType, ImageView ivScaleIn, ImageView ivScaleOut,
                                       LinearLayout llMapNoContainer, MapView map, LinearLayout searchLayout, TextView tvMapNo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivLocation = ivLocation;
        this.ivMapType = ivMapType;
        this.ivScaleIn = ivScaleIn;
        this.ivScaleOut = ivScaleOut;
        this.llMapNoContainer = llMapNoContainer;
        this.map = map;
        this.searchLayout = searchLayout;
        this.tvMapNo = tvMapNo;
    }
}

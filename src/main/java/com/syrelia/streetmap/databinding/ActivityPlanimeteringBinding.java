/*
 * Holds typed, non-null handles to the views of a screen layout: a map view, several image
 * buttons, area and perimeter text views, and a LinearLayout. A concrete subclass finds each view
 * in the inflated layout and passes them to the protected constructor in a fixed order. The
 * constructor copies a subset of them into public final fields that an activity reads directly
 * instead of looking views up by id.
 */
package com.syrelia.streetmap.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.baidu.mapapi.map.MapView;

public abstract class ActivityPlanimeteringBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout adLayout;

    @NonNull
    public final ImageView ivMapFar;

    @NonNull
    public final ImageView ivMapNear;

    @NonNull
    public final ImageView ivRestartLocation;

    @NonNull
    public final MapView mapView;

    @NonNull
    public final TextView tvArea;

    @NonNull
    public final ImageView tvClear;

    @NonNull
    public final TextView tvPerimeter;

    /**
     * Arguments are positional, so the subclass must pass views in exactly this order. Swapping
     * two ImageViews still compiles but wires the wrong widgets to the fields.
     */
    protected ActivityPlanimeteringBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                           LinearLayout adLayout, ImageView ivBack, ImageView ivMapFar, ImageView ivMapNear,
                                           ImageView ivRestartLocation, LinearLayout llBottom, LinearLayout llScan, MapView mMapView,
                                           TextView tvArea, ImageView tvClear, TextView tvPerimeter) {
        // _localFieldCount tells the base class how many observable fields to track; the subclass
        // passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.adLayout = adLayout;
        this.ivMapFar = ivMapFar;
        this.ivMapNear = ivMapNear;
        this.ivRestartLocation = ivRestartLocation;
        // The argument named mMapView is exposed to callers under the field name mapView.
        this.mapView = mMapView;
        this.tvArea = tvArea;
        // tvClear is typed ImageView despite its name, so callers must not cast it to a TextView.
        this.tvClear = tvClear;
        this.tvPerimeter = tvPerimeter;
    }
}

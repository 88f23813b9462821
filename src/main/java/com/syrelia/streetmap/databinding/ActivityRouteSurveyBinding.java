/*
 * Holds typed, non-null handles to a distance-measuring map screen: the map view, several image
 * buttons, a distance text view and a LinearLayout. A concrete subclass locates each view in the
 * inflated layout and passes them to the protected constructor in a fixed order. The constructor
 * keeps a subset of them as public final fields for an activity to use directly.
 */
package com.syrelia.streetmap.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.baidu.mapapi.map.MapView;

public abstract class ActivityRouteSurveyBinding extends ViewDataBinding {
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

    /**
     * Typed ImageView despite the tv prefix, so callers must not cast it to a TextView.
     */
    @NonNull
    public final ImageView tvClear;

    @NonNull
    public final TextView tvDistance;

    /**
     * Arguments are positional and must match the subclass's call order. Swapping two of the
     * ImageViews still compiles but binds the wrong widgets.
     */
    protected ActivityRouteSurveyBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                         LinearLayout adLayout, ImageView ivBack, ImageView ivMapFar, ImageView ivMapNear,
                                         ImageView ivRestartLocation, LinearLayout llBottom, LinearLayout llScan, MapView mMapView,
                                         ImageView tvClear, TextView tvDistance) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adLayout = adLayout;
        this.ivMapFar = ivMapFar;
        this.ivMapNear = ivMapNear;
        this.ivRestartLocation = ivRestartLocation;
        // The mMapView argument is exposed under the field name mapView.
        this.mapView = mMapView;
        this.tvClear = tvClear;
        this.tvDistance = tvDistance;
    }
}

/*
 * Gives an activity typed, non-null handles to a map-based screen: the map view, image buttons for
 * back, location, zoom, map type and other actions, several text views, a LinearLayout container,
 * and the ConstraintLayout root. A concrete subclass finds each view in the inflated layout and
 * hands them to the protected constructor in a fixed parameter order. The constructor copies a
 * subset of them into public final fields.
 */
package com.syrelia.streetmap.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.baidu.mapapi.map.MapView;

public abstract class ActivityPoiBinding extends ViewDataBinding {
    @NonNull
    public final ImageView btnLocation;

    @NonNull
    public final ImageView cardGoThere;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivCurrentPanorama;

    @NonNull
    public final ImageView ivMapType;

    @NonNull
    public final ImageView ivZoomIn;

    @NonNull
    public final ImageView ivZoomOut;

    @NonNull
    public final LinearLayout llMapNoContainer;

    /**
     * Filled from the constructor's map argument.
     */
    @NonNull
    public final MapView mapView;

    /**
     * The layout's root view; the subclass passes slot 0 here and clears its tag after
     * construction.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView tvMapNo;

    @NonNull
    public final TextView tvStreetAddress;

    /**
     * The order is positional and must match the subclass's argument list exactly. Eight of the
     * parameters are ImageViews, so a swap between them compiles but binds the wrong widgets.
     */
    protected ActivityPoiBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 ImageView btnLocation, ImageView cardGoThere, ImageView ivBack, ImageView ivCurrentPanorama,
                                 ImageView ivMapType, ImageView ivZoomIn, ImageView ivZoomOut, LinearLayout ll,
                                 LinearLayout llMapNoContainer, LinearLayout llZoom, MapView map, LinearLayout panoramaInclude,
                                 RelativeLayout rlTop, ConstraintLayout rootView, TextView title, TextView tvMapNo,
                                 TextView tvStreetAddress) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnLocation = btnLocation;
        this.cardGoThere = cardGoThere;
        this.ivBack = ivBack;
        this.ivCurrentPanorama = ivCurrentPanorama;
        this.ivMapType = ivMapType;
        this.ivZoomIn = ivZoomIn;
        this.ivZoomOut = ivZoomOut;
        this.llMapNoContainer = llMapNoContainer;
        this.mapView = map;
        this.rootView = rootView;
        this.title = title;
        this.tvMapNo = tvMapNo;
        this.tvStreetAddress = tvStreetAddress;
    }
}

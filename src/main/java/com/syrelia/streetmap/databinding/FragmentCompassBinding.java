/*
 * Keeps seven view references for the compass fragment, filled once through the protected
 * constructor by a subclass that located them. One field is a CompassView from the app's utils
 * package and six are TextViews, which callers update directly with text values.
 */
package com.syrelia.streetmap.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.syrelia.streetmap.utils.CompassView;

public abstract class FragmentCompassBinding extends ViewDataBinding {
    @NonNull
    public final CompassView compassView;

    @NonNull
    public final TextView tvAddress;

    @NonNull
    public final TextView tvAltitude;

    @NonNull
    public final TextView tvDirection;

    @NonNull
    public final TextView tvLatitude;

    @NonNull
    public final TextView tvLongitude;

    @NonNull
    public final TextView tvPressure;

    /**
     * Parameters follow field-name order. The six TextViews share a type, so a swapped pair
     * compiles and shows each value in the other's view.
     */
    protected FragmentCompassBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CompassView compassView, TextView tvAddress, TextView tvAltitude, TextView tvDirection,
            TextView tvLatitude, TextView tvLongitude, TextView tvPressure) {
        super(_bindingComponent, _root, _localFieldCount);
        this.compassView = compassView;
        this.tvAddress = tvAddress;
        this.tvAltitude = tvAltitude;
        this.tvDirection = tvDirection;
        this.tvLatitude = tvLatitude;
        this.tvLongitude = tvLongitude;
        this.tvPressure = tvPressure;
    }
}

/*
 * Holds typed, non-null references to the six views of the GPS speed screen, so callers reach them
 * without findViewById; a subclass resolves each view from the inflated tree and hands it to the
 * constructor once.
 */
package com.syrelia.streetmap.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.syrelia.streetmap.utils.ProgressView;

public abstract class FragmentGpsSpeedBinding extends ViewDataBinding {
    @NonNull
    public final ProgressView speedView;

    @NonNull
    public final TextView tvAltitude;

    @NonNull
    public final TextView tvLatitude;

    @NonNull
    public final TextView tvLongitude;

    @NonNull
    public final TextView tvMaxSpeed;

    @NonNull
    public final TextView tvSpeed;

    /**
     * The views arrive in this parameter order, which is alphabetical by field name and not the
     * order the subclass finds them in, so every caller must match this sequence exactly.
     */
    protected FragmentGpsSpeedBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ProgressView speedView, TextView tvAltitude, TextView tvLatitude, TextView tvLongitude,
            TextView tvMaxSpeed, TextView tvSpeed) {
        super(_bindingComponent, _root, _localFieldCount);
        this.speedView = speedView;
        this.tvAltitude = tvAltitude;
        this.tvLatitude = tvLatitude;
        this.tvLongitude = tvLongitude;
        this.tvMaxSpeed = tvMaxSpeed;
        this.tvSpeed = tvSpeed;
    }
}

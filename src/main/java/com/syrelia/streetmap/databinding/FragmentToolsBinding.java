/*
 * Gives typed, non-null access to the tools screen's views: six CardViews, an ImageView named
 * mSimpleDraweeView and three text views. A subclass resolves them from the inflated layout and
 * passes them to the constructor, and the fields stay fixed for the binding's lifetime.
 */
package com.syrelia.streetmap.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentToolsBinding extends ViewDataBinding {
    @NonNull
    public final CardView cardArea;

    @NonNull
    public final CardView cardCompass;

    @NonNull
    public final CardView cardGpsSpeed;

    @NonNull
    public final CardView cardGradienter;

    @NonNull
    public final CardView cardLine;

    @NonNull
    public final CardView cardRadiation;

    @NonNull
    public final ImageView mSimpleDraweeView;

    @NonNull
    public final TextView tvHint;

    @NonNull
    public final TextView tvRadarCalibration;

    @NonNull
    public final TextView tvRadarSum;

    /**
     * The ten views must be passed in this alphabetical-by-name order. Swapping two cards compiles
     * and runs without error but wires the wrong card to a field.
     */
    protected FragmentToolsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CardView cardArea, CardView cardCompass, CardView cardGpsSpeed, CardView cardGradienter,
            CardView cardLine, CardView cardRadiation, ImageView mSimpleDraweeView, TextView tvHint,
            TextView tvRadarCalibration, TextView tvRadarSum) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardArea = cardArea;
        this.cardCompass = cardCompass;
        this.cardGpsSpeed = cardGpsSpeed;
        this.cardGradienter = cardGradienter;
        this.cardLine = cardLine;
        this.cardRadiation = cardRadiation;
        this.mSimpleDraweeView = mSimpleDraweeView;
        this.tvHint = tvHint;
        this.tvRadarCalibration = tvRadarCalibration;
        this.tvRadarSum = tvRadarSum;
    }
}

/*
 * Holds non-null references to a LevelView and the pitch and roll text views of this screen, which
 * a subclass resolves from the inflated layout and passes in once.
 */
package com.syrelia.streetmap.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.syrelia.streetmap.utils.LevelView;

public abstract class FragmentGradienterBinding extends ViewDataBinding {
    @NonNull
    public final LevelView gradienterView;

    @NonNull
    public final TextView tvPitch;

    @NonNull
    public final TextView tvRoll;

    protected FragmentGradienterBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LevelView gradienterView, TextView tvPitch, TextView tvRoll) {
        super(_bindingComponent, _root, _localFieldCount);
        this.gradienterView = gradienterView;
        this.tvPitch = tvPitch;
        this.tvRoll = tvRoll;
    }
}

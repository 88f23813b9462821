/*
 * Holds typed references to the views of the main screen so callers use fields instead of looking
 * each view up by id. A subclass finds every view once in the inflated tree and passes them to the
 * protected constructor, which stores them in final fields. The base ViewDataBinding keeps the
 * root view and the binding component. There are four CardView and TextView pairs plus one
 * FrameLayout host.
 */
package com.syrelia.streetmap.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityMainBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout adLinearLayout;

    @NonNull
    public final CardView cardTab1;

    @NonNull
    public final CardView cardTab2;

    @NonNull
    public final CardView cardTab3;

    @NonNull
    public final CardView cardTab4;

    @NonNull
    public final FrameLayout fragmentContent;

    @NonNull
    public final TextView tvTabOnlineMap;

    @NonNull
    public final TextView tvTabTools;

    @NonNull
    public final TextView tvTabUser;

    @NonNull
    public final TextView tvTabWorld;

    /**
     * Parameters follow field-name order, not layout order. The four CardViews, and likewise the
     * four TextViews, share a type, so two swapped arguments still compile but point the fields at
     * the wrong views.
     */
    protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  LinearLayout adLinearLayout, CardView cardTab1, CardView cardTab2,
                                  CardView cardTab3, CardView cardTab4, FrameLayout fragmentContent,
                                  TextView tvTabOnlineMap, TextView tvTabTools, TextView tvTabUser,
                                  TextView tvTabWorld) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adLinearLayout = adLinearLayout;
        this.cardTab1 = cardTab1;
        this.cardTab2 = cardTab2;
        this.cardTab3 = cardTab3;
        this.cardTab4 = cardTab4;
        this.fragmentContent = fragmentContent;
        this.tvTabOnlineMap = tvTabOnlineMap;
        this.tvTabTools = tvTabTools;
        this.tvTabUser = tvTabUser;
        this.tvTabWorld = tvTabWorld;
    }
}

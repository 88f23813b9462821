/*
 * Stores five view references in final fields, assigned once through the protected constructor.
 * The RecyclerView and the Button are the interactive pieces callers wire up through these fields.
 */
package com.syrelia.streetmap.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder for the VIP screen. Each public field is a view from its layout.
 */
public abstract class ActivityVipBinding extends ViewDataBinding {
    @NonNull
    public final Button btBuy;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final RecyclerView rvProduct;

    @NonNull
    public final ConstraintLayout top;

    @NonNull
    public final TextView tvTitle;

    /**
     * Arguments follow field-name order. Each type appears once, so a misplaced argument fails to
     * compile rather than binding the wrong view.
     */
    protected ActivityVipBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button btBuy, ImageView ivBack, RecyclerView rvProduct, ConstraintLayout top,
            TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btBuy = btBuy;
        this.ivBack = ivBack;
        this.rvProduct = rvProduct;
        this.top = top;
        this.tvTitle = tvTitle;
    }
}

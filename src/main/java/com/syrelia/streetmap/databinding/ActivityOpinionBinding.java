/*
 * Stores seven view references in final fields. A subclass sets them once through the protected
 * constructor after locating the views. The two EditText fields and the Button are reached
 * directly, so callers read input and attach listeners through them.
 */
package com.syrelia.streetmap.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * View holder for the feedback screen. Each public field is a view from its layout.
 */
public abstract class ActivityOpinionBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout adLinearLayout;

    @NonNull
    public final Button btCommit;

    @NonNull
    public final EditText etPhone;

    @NonNull
    public final EditText etRemark;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ConstraintLayout top;

    @NonNull
    public final TextView tvTitle;

    /**
     * Arguments follow field-name order. etPhone and etRemark are both EditText, so swapping them
     * compiles but crosses the two inputs.
     */
    protected ActivityOpinionBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout adLinearLayout, Button btCommit, EditText etPhone, EditText etRemark,
            ImageView ivBack, ConstraintLayout top, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adLinearLayout = adLinearLayout;
        this.btCommit = btCommit;
        this.etPhone = etPhone;
        this.etRemark = etRemark;
        this.ivBack = ivBack;
        this.top = top;
        this.tvTitle = tvTitle;
    }
}

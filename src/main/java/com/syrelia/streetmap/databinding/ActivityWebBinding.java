/*
 * Holds nine view references for the web screen, set once through the protected constructor by a
 * subclass that found them in the tree. The fields cover a title bar with back and introduce
 * icons, a LinearLayout named introduceLayout with a close icon and description text, a plain View
 * named statusBarView, and a LinearLayout named webContainer that callers fill at runtime.
 */
package com.syrelia.streetmap.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityWebBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout introduceLayout;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivCloseIntroduce;

    @NonNull
    public final ImageView ivIntroduce;

    /**
     * Typed as plain View, so only generic View methods such as setting layout parameters or
     * visibility are available without a cast.
     */
    @NonNull
    public final View statusBarView;

    @NonNull
    public final RelativeLayout titleBar;

    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final LinearLayout webContainer;

    /**
     * Parameters follow field-name order. The three ImageViews, the two LinearLayouts and the two
     * TextViews can each be swapped without a compile error.
     */
    protected ActivityWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout introduceLayout, ImageView ivBack, ImageView ivCloseIntroduce,
            ImageView ivIntroduce, View statusBarView, RelativeLayout titleBar,
            TextView tvDescription, TextView tvTitle, LinearLayout webContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.introduceLayout = introduceLayout;
        this.ivBack = ivBack;
        this.ivCloseIntroduce = ivCloseIntroduce;
        this.ivIntroduce = ivIntroduce;
        this.statusBarView = statusBarView;
        this.titleBar = titleBar;
        this.tvDescription = tvDescription;
        this.tvTitle = tvTitle;
        this.webContainer = webContainer;
    }
}

/*
 * Holds seventeen final, non-null view references for the world screen: a ConstraintLayout top, a
 * RelativeLayout searchLayout, a LinearLayout for ads, four RecyclerViews, six ImageViews, three
 * TextViews and a plain View. tvChange and the three tv...More fields are typed ImageView, and
 * etSearch is a TextView, so their prefixes do not indicate their type. A subclass resolves each
 * view from the inflated layout and passes it to the constructor in one call, and the fields are
 * fixed afterward.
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
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentWorldBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout adLinearLayout;

    @NonNull
    public final TextView btnSearch;

    @NonNull
    public final TextView etSearch;

    @NonNull
    public final RecyclerView guonei;

    @NonNull
    public final RecyclerView guowai;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivClear;

    /**
     * Typed as a plain View, so only View methods are available without a cast.
     */
    @NonNull
    public final View line;

    @NonNull
    public final RecyclerView rvHotCountry;

    @NonNull
    public final RelativeLayout searchLayout;

    @NonNull
    public final ConstraintLayout top;

    @NonNull
    public final ImageView tvChange;

    @NonNull
    public final ImageView tvGuoneiMore;

    @NonNull
    public final ImageView tvGuowaiMore;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final ImageView tvVrMore;

    @NonNull
    public final RecyclerView vr;

    /**
     * Seventeen views in alphabetical-by-field order. The four RecyclerViews and six ImageViews
     * share types, so a swapped pair among them compiles and runs yet binds the wrong view.
     */
    protected FragmentWorldBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout adLinearLayout, TextView btnSearch, TextView etSearch, RecyclerView guonei,
            RecyclerView guowai, ImageView ivBack, ImageView ivClear, View line,
            RecyclerView rvHotCountry, RelativeLayout searchLayout, ConstraintLayout top,
            ImageView tvChange, ImageView tvGuoneiMore, ImageView tvGuowaiMore, TextView tvTitle,
            ImageView tvVrMore, RecyclerView vr) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adLinearLayout = adLinearLayout;
        this.btnSearch = btnSearch;
        this.etSearch = etSearch;
        this.guonei = guonei;
        this.guowai = guowai;
        this.ivBack = ivBack;
        this.ivClear = ivClear;
        this.line = line;
        this.rvHotCountry = rvHotCountry;
        this.searchLayout = searchLayout;
        this.top = top;
        this.tvChange = tvChange;
        this.tvGuoneiMore = tvGuoneiMore;
        this.tvGuowaiMore = tvGuowaiMore;
        this.tvTitle = tvTitle;
        this.tvVrMore = tvVrMore;
        this.vr = vr;
    }
}

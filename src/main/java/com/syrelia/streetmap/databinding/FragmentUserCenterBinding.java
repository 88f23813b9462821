/*
 * Keeps thirteen final, non-null view references for the user center layout: eight CardViews, a
 * header LinearLayout and four text views. A subclass looks each one up in the inflated tree and
 * passes it to the constructor, which stores it once. The parent ViewDataBinding receives the
 * component, root and local field count unchanged.
 */
package com.syrelia.streetmap.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

/**
 * View holder for the user center screen. Each public field is a view from its layout.
 */
public abstract class FragmentUserCenterBinding extends ViewDataBinding {
    @NonNull
    public final CardView cardUserAbout;

    @NonNull
    public final CardView cardUserAgreement;

    @NonNull
    public final CardView cardUserLogin;

    @NonNull
    public final CardView cardUserLogout;

    @NonNull
    public final CardView cardUserOption;

    @NonNull
    public final CardView cardUserPrivacy;

    @NonNull
    public final CardView cardUserShare;

    @NonNull
    public final CardView cardUserVip;

    @NonNull
    public final LinearLayout llHeadContainer;

    @NonNull
    public final TextView tvLoginText;

    @NonNull
    public final TextView tvLoginTips;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvUserState;

    /**
     * Thirteen views in alphabetical-by-field order: the eight cards first, then llHeadContainer,
     * then tvLoginText, tvLoginTips, tvName and tvUserState. Because several parameters share a
     * type, passing two cards or two text views in swapped order compiles and runs but wires the
     * wrong view to a field.
     */
    protected FragmentUserCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CardView cardUserAbout, CardView cardUserAgreement, CardView cardUserLogin,
            CardView cardUserLogout, CardView cardUserOption, CardView cardUserPrivacy,
            CardView cardUserShare, CardView cardUserVip, LinearLayout llHeadContainer,
            TextView tvLoginText, TextView tvLoginTips, TextView tvName, TextView tvUserState) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardUserAbout = cardUserAbout;
        this.cardUserAgreement = cardUserAgreement;
        this.cardUserLogin = cardUserLogin;
        this.cardUserLogout = cardUserLogout;
        this.cardUserOption = cardUserOption;
        this.cardUserPrivacy = cardUserPrivacy;
        this.cardUserShare = cardUserShare;
        this.cardUserVip = cardUserVip;
        this.llHeadContainer = llHeadContainer;
        this.tvLoginText = tvLoginText;
        this.tvLoginTips = tvLoginTips;
        this.tvName = tvName;
        this.tvUserState = tvUserState;
    }
}

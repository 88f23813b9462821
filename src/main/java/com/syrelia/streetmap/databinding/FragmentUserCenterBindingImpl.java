/*
 * Builds the user center binding from an inflated ScrollView root. The public constructor asks
 * mapBindings for fourteen slots, the root plus thirteen snake_case ids. The private constructor
 * casts and reorders them into the parent's camelCase fields. Since the layout binds no data, the
 * dirty-flag methods only record and clear a requested rebind, and setVariable and onFieldChange
 * take no action.
 */
package com.syrelia.streetmap.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qifan.ditu.R;

public class FragmentUserCenterBindingImpl extends FragmentUserCenterBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids are snake_case while the parent fields are camelCase, and the slot number is the
        // only link between them; for example, R.id.tv_user_state at 2 becomes tvUserState.
        sViewsWithIds.put(R.id.ll_head_container, 1);
        sViewsWithIds.put(R.id.tv_user_state, 2);
        sViewsWithIds.put(R.id.tv_name, 3);
        sViewsWithIds.put(R.id.tv_login_tips, 4);
        sViewsWithIds.put(R.id.card_user_vip, 5);
        sViewsWithIds.put(R.id.card_user_option, 6);
        sViewsWithIds.put(R.id.card_user_privacy, 7);
        sViewsWithIds.put(R.id.card_user_agreement, 8);
        sViewsWithIds.put(R.id.card_user_about, 9);
        sViewsWithIds.put(R.id.card_user_share, 10);
        sViewsWithIds.put(R.id.card_user_login, 11);
        sViewsWithIds.put(R.id.tv_login_text, 12);
        sViewsWithIds.put(R.id.card_user_logout, 13);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentUserCenterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 equals the root slot 0 plus the thirteen registered ids, the highest being
        // card_user_logout at 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentUserCenterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Traced: cardUserAbout, the first parameter, was registered as 9, so it reads
        // bindings[9]. cardUserLogout, the fourth, reads bindings[13], and tvLoginText reads slot
        // 12, between the login and logout cards in registration order.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[9]
            , (androidx.cardview.widget.CardView) bindings[8]
            , (androidx.cardview.widget.CardView) bindings[11]
            , (androidx.cardview.widget.CardView) bindings[13]
            , (androidx.cardview.widget.CardView) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[7]
            , (androidx.cardview.widget.CardView) bindings[10]
            , (androidx.cardview.widget.CardView) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero value means a rebind was requested and executeBindings has not yet cleared
        // it.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Turns the inflated tools layout into a FragmentToolsBinding. One mapBindings pass collects the
 * ScrollView root and ten registered views into an eleven-slot array, and the private constructor
 * then casts and reorders them into the parent's fields. With no data variables or observed
 * fields, invalidateAll, hasPendingBindings and executeBindings only set, test and clear a single
 * pending flag.
 */
package com.syrelia.streetmap.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qifan.ditu.R;

public class FragmentToolsBindingImpl extends FragmentToolsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots follow registration order here, not field order: the ImageView takes 1, the three
        // text views 2 to 4 and the six cards 5 to 10.
        sViewsWithIds.put(R.id.mSimpleDraweeView, 1);
        sViewsWithIds.put(R.id.tvHint, 2);
        sViewsWithIds.put(R.id.tvRadarSum, 3);
        sViewsWithIds.put(R.id.tvRadarCalibration, 4);
        sViewsWithIds.put(R.id.cardGpsSpeed, 5);
        sViewsWithIds.put(R.id.cardLine, 6);
        sViewsWithIds.put(R.id.cardArea, 7);
        sViewsWithIds.put(R.id.cardCompass, 8);
        sViewsWithIds.put(R.id.cardRadiation, 9);
        sViewsWithIds.put(R.id.cardGradienter, 10);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentToolsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the root at slot 0 plus the ten ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentToolsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, cardArea, the first parameter, is registered as 7 and so comes from
        // bindings[7], while cardGradienter, the fourth, comes from slot 10.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[7]
            , (androidx.cardview.widget.CardView) bindings[8]
            , (androidx.cardview.widget.CardView) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[10]
            , (androidx.cardview.widget.CardView) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[9]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // The root must be a ScrollView for this cast to succeed.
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
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is stored; every id and value is accepted, and true comes back regardless.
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

/*
 * Builds the main screen binding from an inflated root. A static table gives each view id a slot
 * number, and the library's mapBindings walks the tree to fill an array of that length. The
 * private constructor then casts each slot into a typed field. The layout declares no variables or
 * observable fields, so setVariable, onFieldChange and executeBindings change no views. The only
 * live state is mDirtyFlags, which invalidateAll sets and executeBindings clears while holding the
 * object's lock.
 */
package com.syrelia.streetmap.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qifan.ditu.R;

public class ActivityMainBindingImpl extends ActivityMainBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots start at 1 because slot 0 is kept for the root view. The highest slot, 10, is why
        // the array length passed below is 11, and a new entry needs both a new slot and a larger
        // count.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fragmentContent, 1);
        sViewsWithIds.put(R.id.adLinearLayout, 2);
        sViewsWithIds.put(R.id.cardTab1, 3);
        sViewsWithIds.put(R.id.tvTabWorld, 4);
        sViewsWithIds.put(R.id.cardTab2, 5);
        sViewsWithIds.put(R.id.tvTabOnlineMap, 6);
        sViewsWithIds.put(R.id.cardTab3, 7);
        sViewsWithIds.put(R.id.tvTabTools, 8);
        sViewsWithIds.put(R.id.cardTab4, 9);
        sViewsWithIds.put(R.id.tvTabUser, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns an Object[] of length 11 indexed by slot. For example, R.id.cardTab2
        // is in slot 5, so bindings[5] is cast to CardView and handed to the parent as cardTab2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 matches onFieldChange, which never reports a change.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[7]
            , (androidx.cardview.widget.CardView) bindings[9]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            );
        // Slot 0 is the layout root, and the cast throws ClassCastException unless that root is a
        // LinearLayout. Clearing its tag and then calling setRootTag stores this binding on the
        // root view.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Java runs the field initializer after super() returns. This call then replaces the
        // all-ones value with 0x1 and schedules a rebind, so the first pass always happens.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // All reads and writes of mDirtyFlags hold this lock. A set here and a clear in
        // executeBindings therefore cannot interleave.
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
        // Returns true for any id and stores nothing, since the layout has no variables.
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
            // Clearing the flags under the lock is what makes hasPendingBindings return false
            // after a pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

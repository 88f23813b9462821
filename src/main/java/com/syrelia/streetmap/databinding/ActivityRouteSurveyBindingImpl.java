package com.syrelia.streetmap.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.baidu.mapapi.map.MapView;
import com.qifan.ditu.R;

/**
 * Concrete binding for the screen declared by its parent. viewIdMap gives slots 1–10 to view ids,
 * mapBindings fills an 11-slot array with the root at slot 0, and the private constructor casts
 * each slot into the parent's parameter order. A single lock-guarded dirty flag marks a pending
 * rebind: invalidateAll sets it and executeBindings clears it.
 */
public class ActivityRouteSurveyBindingImpl extends ActivityRouteSurveyBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;

    @Nullable
    private static final SparseIntArray viewIdMap;

    /**
     * Nonzero while a rebind is pending; it is only accessed inside synchronized(this).
     */
    private long dirtyFlags;

    /**
     * The root LinearLayout taken from slot 0, kept so its tag can be cleared.
     */
    @NonNull
    private final LinearLayout rootLayout;

    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        // For example, R.id.tvDistance maps to 9, so bindings[9] is cast to TextView and becomes
        // tvDistance.
        viewIdMap.put(R.id.mMapView, 1);
        viewIdMap.put(R.id.ivBack, 2);
        viewIdMap.put(R.id.tvClear, 3);
        viewIdMap.put(R.id.llScan, 4);
        viewIdMap.put(R.id.ivMapNear, 5);
        viewIdMap.put(R.id.ivMapFar, 6);
        viewIdMap.put(R.id.ivRestartLocation, 7);
        viewIdMap.put(R.id.llBottom, 8);
        viewIdMap.put(R.id.tvDistance, 9);
        viewIdMap.put(R.id.adLayout, 10);
    }


    public ActivityRouteSurveyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 11 is the root slot 0 plus the highest mapped slot, 10.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, includedLayouts, viewIdMap));
    }


    private ActivityRouteSurveyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the widget in the layout, or construction throws
        // ClassCastException.
        super(bindingComponent, root,
                0, (LinearLayout) bindings[10], (ImageView) bindings[2], (ImageView) bindings[6]
                , (ImageView) bindings[5], (ImageView) bindings[7], (LinearLayout) bindings[8]
                , (LinearLayout) bindings[4], (MapView) bindings[1], (ImageView) bindings[3]
                , (TextView) bindings[9]);
        // All bits set until invalidateAll below narrows it to 1.
        this.dirtyFlags = -1;
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's mapping tag; setRootTag then attaches this binding to the root view
        // for later lookup.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves a rebind pending right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The initial -1 and the value 1 both count as pending.
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and value without keeping the value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observed field exists to trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resetting under the lock makes hasPendingBindings false until the next invalidateAll.
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}

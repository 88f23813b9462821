package com.syrelia.streetmap.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.baidu.mapapi.map.MapView;
import com.qifan.ditu.R;

/**
 * Concrete binding for the map screen declared by its parent. The static viewIdMap assigns slots
 * 1–16 to view ids, mapBindings fills a 17-slot array from the inflated tree with the root in slot
 * 0, and the private constructor casts each slot into the parent's parameter order. A lock-guarded
 * dirty flag tracks whether a rebind is pending: it is set by invalidateAll and cleared by
 * executeBindings.
 */
public class ActivityPoiBindingImpl extends ActivityPoiBinding {
    @Nullable
    private static final IncludedLayouts includedLayouts;

    @Nullable
    private static final SparseIntArray viewIdMap;

    /**
     * Nonzero while a rebind is pending; it is only touched inside synchronized(this).
     */
    private long dirtyFlags;

    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        // Slot numbers here must agree with the indexes the private constructor casts. For
        // example, R.id.btn_location maps to 14, and bindings[14] becomes the btnLocation
        // argument.
        viewIdMap.put(R.id.map, 1);
        viewIdMap.put(R.id.rlTop, 2);
        viewIdMap.put(R.id.panoramaInclude, 3);
        viewIdMap.put(R.id.ivBack, 4);
        viewIdMap.put(R.id.ll, 5);
        viewIdMap.put(R.id.title, 6);
        viewIdMap.put(R.id.tvStreetAddress, 7);
        viewIdMap.put(R.id.ivCurrentPanorama, 8);
        viewIdMap.put(R.id.cardGoThere, 9);
        viewIdMap.put(R.id.ivMapType, 10);
        viewIdMap.put(R.id.llZoom, 11);
        viewIdMap.put(R.id.ivZoomIn, 12);
        viewIdMap.put(R.id.ivZoomOut, 13);
        viewIdMap.put(R.id.btn_location, 14);
        viewIdMap.put(R.id.llMapNoContainer, 15);
        viewIdMap.put(R.id.tvMapNo, 16);
    }

    public ActivityPoiBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 17 covers the root at slot 0 plus the highest mapped slot, 16.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, includedLayouts, viewIdMap));
    }

    private ActivityPoiBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root ConstraintLayout comes from bindings[0], which mapBindings fills with the root
        // itself rather than from viewIdMap.
        super(bindingComponent, root,
                0, (ImageView) bindings[14], (ImageView) bindings[9],
                (ImageView) bindings[4], (ImageView) bindings[8], (ImageView) bindings[10],
                (ImageView) bindings[12], (ImageView) bindings[13], (LinearLayout) bindings[5],
                (LinearLayout) bindings[15], (LinearLayout) bindings[11],
                (MapView) bindings[1], (LinearLayout) bindings[3],
                (RelativeLayout) bindings[2], (ConstraintLayout) bindings[0],
                (TextView) bindings[6], (TextView) bindings[16], (TextView) bindings[7]);
        // All bits set marks everything dirty until invalidateAll below narrows it to 1.
        this.dirtyFlags = -1;
        // Uses the parent's rootView field, already set by super, to clear the mapping tag.
        // setRootTag then attaches this binding to the root view.
        this.rootView.setTag(null);
        setRootTag(root);
        // Leaves a rebind pending right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        // Scheduled after releasing the lock so the rebind request does not run while the flag is
        // held.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The initial -1 as well as 1 count as pending.
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and value, and the value is not stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes a local field count of 0, so there are no observed fields whose
        // change could require a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag under the lock makes hasPendingBindings false until the next
        // invalidateAll.
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}

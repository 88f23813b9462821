package com.syrelia.streetmap.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.syrelia.streetmap.bean.LollipopFixedWebView;
import com.qifan.ditu.R;

/**
 * Concrete binding for the screen declared by its parent. viewIdMap assigns slots 1–5 to view ids,
 * mapBindings fills a 6-slot array from the inflated tree with the root at slot 0, and the private
 * constructor casts the slots into the parent's six view parameters. A lock-guarded dirty flag
 * records whether a rebind is pending: invalidateAll sets it and executeBindings clears it.
 */
public class ActivityProtocolBindingImpl extends ActivityProtocolBinding {
    @Nullable
    private static final IncludedLayouts includedLayouts;

    @Nullable
    private static final SparseIntArray viewIdMap;

    /**
     * Nonzero while a rebind is pending; it is read and written only under synchronized(this).
     */
    private long dirtyFlags;

    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        // For example, R.id.webView maps to 4, so bindings[4] is cast to LollipopFixedWebView and
        // passed as the last constructor argument.
        viewIdMap.put(R.id.top, 1);
        viewIdMap.put(R.id.ivBack, 2);
        viewIdMap.put(R.id.tvTitle, 3);
        viewIdMap.put(R.id.webView, 4);
        viewIdMap.put(R.id.adLinearLayout, 5);
    }

    public ActivityProtocolBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 6 is the root slot 0 plus the highest mapped slot, 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewIdMap));
    }

    private ActivityProtocolBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0] is the root, which becomes the container field. The other casts must match
        // the widget types in the layout or construction throws ClassCastException.
        super(bindingComponent, root,
                0, (LinearLayout) bindings[5], (ConstraintLayout) bindings[0],
                (ImageView) bindings[2], (ConstraintLayout) bindings[1],
                (TextView) bindings[3], (LollipopFixedWebView) bindings[4]);
        // All bits set until invalidateAll below narrows it to 1.
        this.dirtyFlags = -1;
        // Clears the mapping tag on the root through the parent's container field, then setRootTag
        // attaches this binding to the root view.
        this.container.setTag(null);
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
            // Any nonzero value counts as pending.
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and value, and nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist because the local field count is 0, so no change triggers a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resetting the flag under the lock makes hasPendingBindings false until the next
            // invalidateAll.
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}

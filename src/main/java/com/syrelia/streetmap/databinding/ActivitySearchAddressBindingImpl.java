/*
 * Concrete binding for the search screen declared by its parent. viewIdMap gives slots 1–12 to
 * view ids and 13 to the ad layout, mapBindings fills a 14-slot array with the root at slot 0, and
 * the private constructor casts the slots into the parent's parameter order. A lock-guarded dirty
 * flag records whether a rebind is pending: invalidateAll sets it and executeBindings clears it.
 */
package com.syrelia.streetmap.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.qifan.ditu.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ActivitySearchAddressBindingImpl extends ActivitySearchAddressBinding {
    @Nullable
    private static final IncludedLayouts includedLayouts;

    @Nullable
    private static final SparseIntArray viewIdMap;

    /**
     * Nonzero while a rebind is pending; it is only touched inside synchronized(this).
     */
    private long dirtyFlags;

    /**
     * The ConstraintLayout root from slot 0, kept so its mapping tag can be cleared.
     */
    @NonNull
    private final ConstraintLayout rootLayout;


    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        // Layout ids with underscores feed camel-case fields. For example, R.id.et_search maps to
        // 6, and bindings[6] is cast to EditText for etSearch.
        viewIdMap.put(R.id.rlToolbar, 1);
        viewIdMap.put(R.id.search_layout, 2);
        viewIdMap.put(R.id.ivBack, 3);
        viewIdMap.put(R.id.tvChange, 4);
        viewIdMap.put(R.id.line, 5);
        viewIdMap.put(R.id.et_search, 6);
        viewIdMap.put(R.id.btn_search, 7);
        viewIdMap.put(R.id.iv_clear, 8);
        viewIdMap.put(R.id.content_layout, 9);
        viewIdMap.put(R.id.tvSearchTips, 10);
        viewIdMap.put(R.id.refresh_layout, 11);
        viewIdMap.put(R.id.recyclerview, 12);
        viewIdMap.put(R.id.adLinearLayout, 13);
    }


    public ActivitySearchAddressBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 14 is the root slot 0 plus the highest mapped slot, 13.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, includedLayouts, viewIdMap));
    }


    private ActivitySearchAddressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the widget type in the layout. The divider at slot 5 is cast only
        // to View, so any widget type there is accepted.
        super(bindingComponent, root,
                0, (LinearLayout) bindings[13], (ImageView) bindings[7], (LinearLayout) bindings[9],
                (EditText) bindings[6], (ImageView) bindings[3], (ImageView) bindings[8],
                (View) bindings[5], (RecyclerView) bindings[12],
                (SmartRefreshLayout) bindings[11], (RelativeLayout) bindings[1],
                (RelativeLayout) bindings[2], (TextView) bindings[4], (TextView) bindings[10]);
        // All bits set until invalidateAll below narrows it to 1.
        this.dirtyFlags = -1;
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's mapping tag; setRootTag then attaches this binding to the root view so
        // it can be retrieved from that view.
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
            // Any nonzero value, including the initial -1, counts as pending.
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and value, and the value is not kept.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A local field count of 0 means no observed fields exist, so no change triggers a rebind.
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

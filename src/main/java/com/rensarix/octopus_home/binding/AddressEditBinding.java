/*
 * Holds the views of an address-editing layout rooted at a LinearLayout. The public constructor
 * has mapBindings walk the inflated tree into a ten-slot array. The private constructor hands the
 * named views to the parent constructor, tags the root and calls invalidateAll. No variables or
 * observed fields exist, so the dirty flag only records whether a pass is pending, and
 * executeBindings just clears it.
 */
package com.rensarix.octopus_home.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rensarix.octopus_home.R;

public class AddressEditBinding extends ToolbarBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Gives each view id its slot in the bindings array; slot 0 is the root, so the ids take 1 to
     * 9 and mapBindings is asked for 10 slots.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.app_bar_layout, 1);
        viewsWithIds.put(R.id.toolbar, 2);
        viewsWithIds.put(R.id.cancelText, 3);
        viewsWithIds.put(R.id.saveText, 4);
        viewsWithIds.put(R.id.navi_line, 5);
        viewsWithIds.put(R.id.merchantAddress, 6);
        viewsWithIds.put(R.id.locationText, 7);
        viewsWithIds.put(R.id.addressText, 8);
        viewsWithIds.put(R.id.addressDetail, 9);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;

    public AddressEditBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,  mapBindings(bindingComponent, root, 10,
                includes, viewsWithIds));
    }
    private AddressEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views go in the parent constructor's parameter order, not slot order: bindings[9], the
        // addressDetail view, is first and bindings[2], the toolbar, is last. The 0 means no
        // observed fields.
        super(bindingComponent, root, 0 ,(android.widget.TextView) bindings[9],
                (android.widget.TextView) bindings[8],
                (com.google.android.material.appbar.AppBarLayout) bindings[1],
                (android.widget.TextView) bindings[3],
                (android.widget.TextView) bindings[7],
                (android.widget.LinearLayout) bindings[6],
                (android.view.View) bindings[5],
                (android.widget.TextView) bindings[4],
                (androidx.appcompat.widget.Toolbar) bindings[2]);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting flag with 0x1 and requests a rebind, so
        // hasPendingBindings stays true until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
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
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}

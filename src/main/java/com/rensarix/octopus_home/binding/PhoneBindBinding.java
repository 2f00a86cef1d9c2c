/*
 * Binds a LinearLayout-rooted layout with an AppBarLayout, a Toolbar, a HyxPhoneEditText, an
 * ImageView, two TextViews and a plain View. mapBindings fills eight slots, and the private
 * constructor casts seven of them into the parent's parameter order. It keeps slot 0 as the root
 * and calls invalidateAll. Nothing is observed, so setVariable, onFieldChange and executeBindings
 * change no views.
 */
package com.rensarix.octopus_home.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rensarix.octopus_home.R;

public class PhoneBindBinding extends ActivityMerchantPhoneModifyBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Ids 1 to 7 map to array slots; the root takes slot 0, so the size passed below is 8.
     */
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();
    static {
        viewsWithIds.put(R.id.app_bar_layout, 1);
        viewsWithIds.put(R.id.toolbar, 2);
        viewsWithIds.put(R.id.cancelText, 3);
        viewsWithIds.put(R.id.saveText, 4);
        viewsWithIds.put(R.id.navi_line, 5);
        viewsWithIds.put(R.id.phoneEditor, 6);
        viewsWithIds.put(R.id.clearImg, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;

    public PhoneBindBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,  mapBindings(bindingComponent, root, 8,
                includes, viewsWithIds));
    }
    private PhoneBindBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[6] must be a HyxPhoneEditText and bindings[7] an ImageView, or the casts fail
        // at construction.
        super(bindingComponent, root, 0 ,(com.google.android.material.appbar.AppBarLayout) bindings[1],
                (android.widget.TextView) bindings[3],
                (android.widget.ImageView) bindings[7],
                (android.view.View) bindings[5],
                (com.rensarix.lib_widget.HyxPhoneEditText) bindings[6],
                (android.widget.TextView) bindings[4],
                (androidx.appcompat.widget.Toolbar) bindings[2]);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Resets the flag to 0x1 and asks the library to schedule executeBindings.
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
        // Reports success for any variable id while storing nothing.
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
            // Swapping the flag to zero under the lock is the whole pass; no view is written.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}

/*
 * Binds a layout whose root NestedScrollView holds one FrameLayout. The public constructor maps
 * the tree into a two-slot array, and the private one passes slot 1 up as contentLayout and keeps
 * slot 0 as the root. With no variables or observed fields, executeBindings only takes and clears
 * the dirty flag.
 */
package com.rensarix.octopus_home.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rensarix.octopus_home.R;

public class ContentBinding extends ContentBaseBinding  {

    @Nullable
    private  static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        // Slot 1 holds the content view; slot 0 is the root, hence the size of 2 in mapBindings.
        viewsWithIds.put(R.id.content, 1);
    }
    // views
    @NonNull
    private final NestedScrollView scrollRoot;
    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;

    public ContentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,  mapBindings(bindingComponent, root, 2,
                includes, viewsWithIds));
    }

    private ContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0 , (android.widget.FrameLayout) bindings[1]);
        this.scrollRoot = (androidx.core.widget.NestedScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        setRootTag(root);
        // Runs after the field initializer has set the flag to all ones, replacing it with 0x1 and
        // asking for a rebind.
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
        // Reads and zeroes the flag under the same lock invalidateAll uses, so a flag set during
        // the pass is kept for the next one.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}

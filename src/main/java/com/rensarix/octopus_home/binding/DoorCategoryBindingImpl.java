/*
 * Finds the seventeen views of the door category layout and hands them to DoorCategoryBinding. It
 * binds no data: there are no variables, no observed fields and nothing to write in
 * executeBindings. Its dirty-flag handling only moves the binding between pending and not pending.
 */
package com.rensarix.octopus_home.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensarix.octopus_home.R;

public class DoorCategoryBindingImpl extends DoorCategoryBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Every view except the root is found by id, in slots 1 to 16. The root, in slot 0, is
        // found through its binding tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv1, 1);
        sViewsWithIds.put(R.id.doorLayout, 2);
        sViewsWithIds.put(R.id.img_door, 3);
        sViewsWithIds.put(R.id.add_img_layout_door, 4);
        sViewsWithIds.put(R.id.changeImage_door, 5);
        sViewsWithIds.put(R.id.tv2, 6);
        sViewsWithIds.put(R.id.cgLayout, 7);
        sViewsWithIds.put(R.id.img_cg, 8);
        sViewsWithIds.put(R.id.add_img_layout_cg, 9);
        sViewsWithIds.put(R.id.changeImage_cg, 10);
        sViewsWithIds.put(R.id.tv3, 11);
        sViewsWithIds.put(R.id.syLayout, 12);
        sViewsWithIds.put(R.id.img_sy, 13);
        sViewsWithIds.put(R.id.add_img_layout_sy, 14);
        sViewsWithIds.put(R.id.changeImage_sy, 15);
        sViewsWithIds.put(R.id.tvCommit, 16);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public DoorCategoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 entries cover slots 0 to 16.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private DoorCategoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, because the layout has no LiveData or observable to register. The
        // casts follow the superclass parameter order, so the first argument is slot 9
        // (add_img_layout_cg), not slot 1.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[15]
            , (android.widget.RelativeLayout) bindings[2]
            , (com.rensarix.lib_widget.view.RoundAngleImageView) bindings[8]
            , (com.rensarix.lib_widget.view.RoundAngleImageView) bindings[3]
            , (com.rensarix.lib_widget.view.RoundAngleImageView) bindings[13]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[11]
            , (com.rensarix.commonui.view.HyxCommonButton) bindings[16]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The root was found by its binding tag, which is cleared once it is mapped.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves a pending bind, which executeBindings resolves by clearing the flags.
        invalidateAll();
    }

    /**
     * Bit 0x1 is this binding's only flag, per the mapping below.
     */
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

    /**
     * The layout declares no variables. The method stores nothing and returns true for any id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Nothing is ever registered, so no field change can need a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * There is nothing to write. Clearing mDirtyFlags under the lock is the only effect, and it
     * makes hasPendingBindings return false after the pass.
     */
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
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}

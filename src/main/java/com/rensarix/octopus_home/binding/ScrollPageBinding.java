/*
 * Binds a NestedScrollView-rooted layout with two FrameLayouts, an ImageView, a LinearLayout and
 * nine TextViews. The public constructor maps the tree into fourteen slots. The private one passes
 * thirteen views to the parent in its parameter order, keeps slot 0 as the root, tags it and calls
 * invalidateAll. No variables or observers exist, so the one dirty bit only marks that a pass is
 * pending.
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

public class ScrollPageBinding extends QuanQuanPlanBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 13 follow the ids below; slot 0 is the root, giving the array size of 14.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.vp_going, 1);
        sViewsWithIds.put(R.id.tv_bt_going, 2);
        sViewsWithIds.put(R.id.tv_time_going, 3);
        sViewsWithIds.put(R.id.tv_xzdw_going, 4);
        sViewsWithIds.put(R.id.tv_dqdw_going, 5);
        sViewsWithIds.put(R.id.vp_finish, 6);
        sViewsWithIds.put(R.id.tv_bt_finish, 7);
        sViewsWithIds.put(R.id.tv_time_finish, 8);
        sViewsWithIds.put(R.id.tv_dbqk_finish, 9);
        sViewsWithIds.put(R.id.tv_xzdw_finish, 10);
        sViewsWithIds.put(R.id.layout_empty, 11);
        sViewsWithIds.put(R.id.ivEmpty, 12);
        sViewsWithIds.put(R.id.tv_empty, 13);
    }
    // views
    @NonNull
    private final NestedScrollView mboundView0;

    public ScrollPageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ScrollPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order is the parent's: the ivEmpty image at 12 and the LinearLayout at 11 come
        // first, and the two FrameLayouts, slots 6 and 1, come last.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[1]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after every field initializer, including the late-declared dirtyFlags, so the
        // all-ones start value is already in place when it is cut to 0x1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value makes hasPendingBindings return true; 0x1 is the only bit this
            // class sets.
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
        // Returns true for every id without storing the value.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The lock pairs with the one in invalidateAll and hasPendingBindings so the read and the
        // reset happen as one step.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}

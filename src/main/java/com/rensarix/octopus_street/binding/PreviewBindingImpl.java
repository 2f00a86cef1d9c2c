/*
 * Builds a PreviewBinding from an inflated root by mapping its views with ids into an array, then
 * handing each one to the parent. It has no variables and no observed fields, so a rebind pass
 * only clears its dirty flag.
 */
package com.rensarix.octopus_street.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.rensarix.octopus_street.R;

public class PreviewBindingImpl extends PreviewBinding  {

    private static final IncludedLayouts INCLUDED_LAYOUTS = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is left for the root layout,
     * which is why the array size passed to mapBindings is 5.
     */
    private static final SparseIntArray VIEWS_WITH_IDS;
    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.viewPager, 1);
        VIEWS_WITH_IDS.put(R.id.backImage, 2);
        VIEWS_WITH_IDS.put(R.id.titleText, 3);
        VIEWS_WITH_IDS.put(R.id.delText, 4);
    }
    // views
    private final ConstraintLayout rootLayout;

    public PreviewBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, INCLUDED_LAYOUTS, VIEWS_WITH_IDS));
    }
    private PreviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The indices cast here must match the table: backImage is slot 2 and delText is slot 4.
        // Editing one side without the other hands the parent a wrong or mistyped view.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (androidx.viewpager.widget.ViewPager) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clearing the root's own tag and then tagging root with this binding lets the root view
        // be traced back to its binding. invalidateAll then schedules the first pass.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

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

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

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
}

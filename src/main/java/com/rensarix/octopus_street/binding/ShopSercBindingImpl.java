/*
 * Creates a ShopSercBinding for an inflated layout with a RelativeLayout root. The id table drives
 * mapBindings, the resulting array is cast slot by slot into the parent, and the root gets this
 * binding as its tag. Rebinding carries no values and only resets the dirty flag.
 */
package com.rensarix.octopus_street.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;

import com.rensarix.octopus_street.R;

public class ShopSercBindingImpl extends ShopSercBinding  {

    private static final IncludedLayouts INCLUDED_LAYOUTS = null;
    private static final SparseIntArray VIEWS_WITH_IDS;
    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.tv_top_left, 1);
        VIEWS_WITH_IDS.put(R.id.top_right_btn, 2);
        VIEWS_WITH_IDS.put(R.id.et_input, 3);
        VIEWS_WITH_IDS.put(R.id.smartRefreshLayout, 4);
        VIEWS_WITH_IDS.put(R.id.rc, 5);
        VIEWS_WITH_IDS.put(R.id.tv_nodata, 6);
    }
    // views
    private final RelativeLayout rootLayout;

    public ShopSercBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 7 slots: index 0 for the root and 1 to 6 for the ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, INCLUDED_LAYOUTS, VIEWS_WITH_IDS));
    }
    private ShopSercBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // etInput is slot 3 and tvTopLeft is slot 1, yet the parent takes etInput first and
        // tvTopLeft last. So the casts run 3, 5, 4, 2, 6, 1.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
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
        // Taking and zeroing the flags under the lock is the whole pass. With nothing bound, no
        // view is touched, and hasPendingBindings turns from true to false.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Turns an inflated shop-change layout into a ShopChangeBinding. mapBindings collects the eight
 * views with ids plus the root into an array, the private constructor casts each slot to its type,
 * and the root is tagged with this binding. There are no variables or observed fields, so the
 * dirty-flag cycle only clears state.
 */
package com.rensarix.octopus_street.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import com.rensarix.octopus_street.R;

public class ShopChangeBindingImpl extends ShopChangeBinding  {

    private static final IncludedLayouts INCLUDED_LAYOUTS = null;
    /**
     * The slot numbers here are the indices the casts below use. For example, R.id.button_submit
     * maps to 8, the highest slot, which is why the array size is 9.
     */
    private static final SparseIntArray VIEWS_WITH_IDS;
    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.err_msg, 1);
        VIEWS_WITH_IDS.put(R.id.tv_street_name, 2);
        VIEWS_WITH_IDS.put(R.id.layout_check_shop, 3);
        VIEWS_WITH_IDS.put(R.id.tv_shop_name, 4);
        VIEWS_WITH_IDS.put(R.id.shop_check_log, 5);
        VIEWS_WITH_IDS.put(R.id.et_msg, 6);
        VIEWS_WITH_IDS.put(R.id.tv_num, 7);
        VIEWS_WITH_IDS.put(R.id.button_submit, 8);
    }
    // views
    private final LinearLayout rootLayout;

    public ShopChangeBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, INCLUDED_LAYOUTS, VIEWS_WITH_IDS));
    }
    private ShopChangeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order: slot 8 comes first for
        // the button, then 1, 6, 3, 5, 7, 4 and 2.
        super(bindingComponent, root, 0
            , (com.rensarix.commonui.view.HyxCommonButton) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.EditText) bindings[6]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (LinearLayout) bindings[0];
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
        // No observed fields are registered, as the 0 passed to super shows, so every call falls
        // through and returns false.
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

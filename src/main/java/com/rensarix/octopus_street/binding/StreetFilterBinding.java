/*
 * Binds a layout whose root is a LinearLayout: a radio group, four radio buttons, a refresh layout
 * and a list are collected by id, cast and passed to the parent binding. Its flag handling follows
 * the same cycle: set to 1 on invalidation and cleared on each pass, with no view updated because
 * nothing is bound.
 */
package com.rensarix.octopus_street.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import com.rensarix.octopus_street.R;

public class StreetFilterBinding extends StreetFilterBaseBinding  {

    private static final IncludedLayouts INCLUDED_LAYOUTS = null;
    private static final SparseIntArray VIEWS_WITH_IDS;
    static {
        // Slot 1 is the RadioGroup, slots 2 to 5 are the four radio buttons, and 6 and 7 are the
        // refresh layout and list. That makes 8 slots including the root at 0.
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.radioGroup, 1);
        VIEWS_WITH_IDS.put(R.id.allCheck, 2);
        VIEWS_WITH_IDS.put(R.id.aroundCheck, 3);
        VIEWS_WITH_IDS.put(R.id.streetCheck, 4);
        VIEWS_WITH_IDS.put(R.id.cityCheck, 5);
        VIEWS_WITH_IDS.put(R.id.smartRefreshLayout, 6);
        VIEWS_WITH_IDS.put(R.id.recyclerView, 7);
    }
    // views
    private final LinearLayout rootLayout;

    public StreetFilterBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, INCLUDED_LAYOUTS, VIEWS_WITH_IDS));
    }
    private StreetFilterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent takes allCheck, aroundCheck, cityCheck, the group, the list, the refresh
        // layout and then streetCheck, so streetCheck at slot 4 is cast last. Moving a table entry
        // means moving its cast too.
        super(bindingComponent, root, 0
            , (android.widget.RadioButton) bindings[2]
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioGroup) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[6]
            , (android.widget.RadioButton) bindings[4]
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
        // Returns false for every field id; with a local field count of 0, nothing is ever
        // observed.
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

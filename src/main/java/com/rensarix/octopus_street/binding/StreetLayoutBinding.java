/*
 * Binds the street screen's views for the data binding framework. A static table gives each view
 * id a slot, mapBindings fills a 12-slot array from the inflated root, and the constructor passes
 * the typed views on to BaseDataBinding. No variables or observable fields drive these views. The
 * only state is a dirty-flag word guarded by synchronized(this): invalidateAll sets it and
 * requests a rebind, executeBindings clears it, and hasPendingBindings reports whether it is
 * nonzero.
 */
package com.rensarix.octopus_street.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.rensarix.octopus_street.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class StreetLayoutBinding extends BaseDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * Slot 0 is kept for the root layout, so view ids take slots 1 to 11. Each number must equal
     * the index the constructor reads and casts, e.g. R.id.recyclerView -> 11 -> bindings[11] cast
     * to RecyclerView.
     */
    private static final SparseIntArray viewIdToIndex = new SparseIntArray();

    static {
        viewIdToIndex.put(R.id.view_status_bar, 1);
        viewIdToIndex.put(R.id.app_bar_layout, 2);
        viewIdToIndex.put(R.id.stateViewParent, 3);
        viewIdToIndex.put(R.id.layoutSearch, 4);
        viewIdToIndex.put(R.id.cityText, 5);
        viewIdToIndex.put(R.id.searchText, 6);
        viewIdToIndex.put(R.id.layoutCheck, 7);
        viewIdToIndex.put(R.id.checkText, 8);
        viewIdToIndex.put(R.id.myText, 9);
        viewIdToIndex.put(R.id.smartRefreshLayout, 10);
        viewIdToIndex.put(R.id.recyclerView, 11);
    }

    private final LinearLayout rootLayout;
    /**
     * Starts at -1, all bits set, so the binding already counts as pending before invalidateAll
     * narrows it to 0x1.
     */
    private long dirtyFlags = -1L;

    public StreetLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // The count 12 is slot 0 for the root plus the eleven mapped view ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, includedLayouts, viewIdToIndex));
    }

    private StreetLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RelativeLayout) bindings[2]
                , (TextView) bindings[8]
                , (TextView) bindings[5]
                , (RelativeLayout) bindings[7]
                , (LinearLayout) bindings[4]
                , (TextView) bindings[9]
                , (RecyclerView) bindings[11]
                , (LinearLayout) bindings[6]
                , (SmartRefreshLayout) bindings[10]
                , (RelativeLayout) bindings[3]
                , (View) bindings[1]
        );
        rootLayout = (LinearLayout) bindings[0];
        // The root's existing tag is cleared before setRootTag attaches this binding to the root
        // view.
        rootLayout.setTag(null);
        setRootTag(root);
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
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id and reports it as handled without keeping the value, since
        // nothing in this class reads variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long setDirtyFlags;
        // Flags are read and reset in one locked step, so a concurrent invalidateAll either lands
        // first and is consumed here, or lands after and stays pending.
        synchronized (this) {
            setDirtyFlags = dirtyFlags;
            dirtyFlags = 0;
        }
    }
}

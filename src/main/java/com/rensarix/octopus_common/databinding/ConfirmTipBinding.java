/*
 * Binds a tip layout with one text and a done button, mapping three slots and passing slot 2 as
 * the button and slot 1 as the text to ButtonTextBinding. No variable exists, so invalidateAll,
 * hasPendingBindings and executeBindings only set, test and clear the shared dirtyFlags.
 */
package com.rensarix.octopus_common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rensarix.commonui.view.HyxCommonButton;
import com.rensarix.octopus_common.R;

public class ConfirmTipBinding extends ButtonTextBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds = new SparseIntArray();
    private final LinearLayout rootLayout;
    private long dirtyFlags = -1L;

    static {
        viewIds.put(R.id.tipText, 1);
        viewIds.put(R.id.doneBtn, 2);
    }

    public ConfirmTipBinding(DataBindingComponent component, View view) {
        // Slot 0 is the root, taken from its binding tag; slots 1 and 2 come from viewIds, so an
        // added ID needs a larger count here.
        this(component, view, mapBindings(component, view, 3, includes, viewIds));
    }

    private ConfirmTipBinding(DataBindingComponent component, View view, Object[] os) {
        super(component, view, 0, (HyxCommonButton) os[2], (TextView) os[1]);
        rootLayout = (LinearLayout) os[0];
        rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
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
        return true;
    }

    @Override
    protected void executeBindings() {
        long flags = 0;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable field is registered; the superclass was given a
        // localFieldCount of 0.
        return false;
    }
}

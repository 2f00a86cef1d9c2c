/*
 * Binds a layout holding one scan button, which SingleButtonBinding exposes as button.
 * Construction maps two slots, clears the root tag, marks the binding dirty and schedules a bind.
 * hasPendingBindings stays true until executeBindings clears dirtyFlags, the only mutable state
 * the class keeps.
 */
package com.rensarix.octopus_common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rensarix.commonui.view.HyxCommonButton;
import com.rensarix.octopus_common.R;

public class ScanBinding extends SingleButtonBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds = new SparseIntArray();
    private final LinearLayout rootLayout;
    /**
     * -1 sets all bits, so a pending bind is reported from field initialization onward;
     * invalidateAll then narrows it to 1.
     */
    private long dirtyFlags = -1L;

    static {
        viewIds.put(R.id.scanBtn, 1);
    }

    public ScanBinding(DataBindingComponent component, View view) {
        this(component, view, mapBindings(component, view, 2, includes, viewIds));
    }

    private ScanBinding(DataBindingComponent component, View view, Object[] os) {
        // Slot 1 must hold a HyxCommonButton, or this cast throws ClassCastException.
        super(component, view, 0, (HyxCommonButton) os[1]);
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
        // Any id returns true; nothing is stored.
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
        return false;
    }
}

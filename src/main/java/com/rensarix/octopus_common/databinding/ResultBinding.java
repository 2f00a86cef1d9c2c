/*
 * Binds a result layout with one text view, tv_result, passed to
 * AbstractScanCodeTextResultBinding. The constructor maps two slots and requests a bind.
 * executeBindings only resets dirtyFlags, so text reaches tv_result through the inherited field
 * rather than through a binding expression.
 */
package com.rensarix.octopus_common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rensarix.octopus_common.R;

public class ResultBinding extends AbstractScanCodeTextResultBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds = new SparseIntArray();
    private final LinearLayout rootLayout;
    private long dirtyFlags = -1L;

    static {
        viewIds.put(R.id.tv_result, 1);
    }

    public ResultBinding(DataBindingComponent component, View view) {
        // Slot 0 is the root from its binding tag, and slot 1 comes from viewIds.
        this(component, view, mapBindings(component, view, 2, includes, viewIds));
    }

    private ResultBinding(DataBindingComponent component, View view, Object[] os) {
        super(component, view, 0, (TextView) os[1]);
        rootLayout = (LinearLayout) os[0];
        rootLayout.setTag(null);
        setRootTag(view);
        // invalidateAll sets dirtyFlags to 1 and calls requestRebind, which schedules
        // executeBindings rather than running it inside the constructor.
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id without storing the value.
        return true;
    }
}

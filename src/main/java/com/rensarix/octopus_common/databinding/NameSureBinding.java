/*
 * Binds a layout with a name text and a confirm button, giving slot 1 (nameText) to
 * TextAndSureBinding as text and slot 2 (sureText) as button. invalidateAll sets the shared
 * dirtyFlags to 1, hasPendingBindings tests it, and executeBindings clears it without writing any
 * view.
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

public class NameSureBinding extends TextAndSureBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds = new SparseIntArray();
    private final LinearLayout rootLayout;
    private long dirtyFlags = -1L;

    static {
        viewIds.put(R.id.nameText, 1);
        viewIds.put(R.id.sureText, 2);
    }

    public NameSureBinding(DataBindingComponent component, View view) {
        // Three slots: 0 is the root from its binding tag, 1 and 2 come from viewIds.
        this(component, view, mapBindings(component, view, 3, includes, viewIds));
    }

    private NameSureBinding(DataBindingComponent component, View view, Object[] os) {
        super(component, view, 0, (TextView) os[1], (HyxCommonButton) os[2]);
        rootLayout = (LinearLayout) os[0];
        rootLayout.setTag(null);
        // After the root's layout tag is cleared, setRootTag attaches this binding to the root
        // view so it can be looked up from that view later.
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
        return false;
    }
}

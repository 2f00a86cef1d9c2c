/*
 * Maps a device-binding layout (an image, a code input and three text views) onto
 * BaseBindCodeBinding fields and binds no data. The constructor fills a six-slot array through
 * mapBindings, passes five views up, clears the root's binding tag and calls invalidateAll.
 * executeBindings only clears dirtyFlags, since no variable feeds the views.
 */
package com.rensarix.octopus_common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rensarix.octopus_common.R;

public class BindDeviceBinding extends BaseBindCodeBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds = new SparseIntArray();
    private final LinearLayout rootLayout;
    /**
     * Begins as -1, so a pending bind is reported until the first executeBindings resets it to 0.
     */
    private long dirtyFlags = -1L;

    static {
        viewIds.put(R.id.deviceImg, 1);
        viewIds.put(R.id.tvMerchantBingName, 2);
        viewIds.put(R.id.edt_code, 3);
        viewIds.put(R.id.tv_replay, 4);
        viewIds.put(R.id.tv_bind, 5);
    }

    public BindDeviceBinding(DataBindingComponent component, View view) {
        this(component, view, mapBindings(component, view, 6, includes, viewIds));
    }

    private BindDeviceBinding(DataBindingComponent component, View view, Object[] os) {
        // Arguments follow the superclass order, not slot order: slot 5 (tv_bind) becomes bindText
        // and slot 2 (tvMerchantBingName) becomes merchantText. Swapping two TextView slots still
        // compiles and runs but points the fields at the wrong views.
        super(component, view, 0, (ImageView) os[1], (EditText) os[3], (TextView) os[5], (TextView) os[2], (TextView) os[4]);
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
        // Accepts any variable id and returns true without storing anything.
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

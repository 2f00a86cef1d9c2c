/*
 * Binds a form layout whose views, including error and success panels (err_layout, suc_layout),
 * are exposed through BaseFormBinding. The constructor maps 29 slots, passes slots 1 to 28 up in
 * the superclass's parameter order, clears the root tag and requests a first bind. No variable or
 * observable field is declared, so executeBindings only clears dirtyFlags and sets no view
 * content.
 */
package com.rensarix.octopus_common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rensarix.commonui.view.HyxCommonButton;
import com.rensarix.octopus_common.R;
import com.rensarix.octopus_common.view.HyxFilterEditText;

public class FormBinding extends BaseFormBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds = new SparseIntArray();
    private final LinearLayout rootLayout;
    private long dirtyFlags = -1L;

    static {
        // Every slot from 1 to 28 comes from this table; only slot 0, the root, is read from a
        // binding tag.
        viewIds.put(R.id.main_layout, 1);
        viewIds.put(R.id.layout1, 2);
        viewIds.put(R.id.iconImage, 3);
        viewIds.put(R.id.tipText, 4);
        viewIds.put(R.id.layout, 5);
        viewIds.put(R.id.tv0, 6);
        viewIds.put(R.id.tv_gsmd, 7);
        viewIds.put(R.id.line, 8);
        viewIds.put(R.id.tv1, 9);
        viewIds.put(R.id.tv_xh, 10);
        viewIds.put(R.id.line2, 11);
        viewIds.put(R.id.tv2, 12);
        viewIds.put(R.id.tv_bh, 13);
        viewIds.put(R.id.tv_ry, 14);
        viewIds.put(R.id.tv_ry_set, 15);
        viewIds.put(R.id.layout_add_img, 16);
        viewIds.put(R.id.tv_add_img, 17);
        viewIds.put(R.id.et_msg, 18);
        viewIds.put(R.id.tv_num, 19);
        viewIds.put(R.id.btnSubmit, 20);
        viewIds.put(R.id.err_layout, 21);
        viewIds.put(R.id.tv3, 22);
        viewIds.put(R.id.tv_errmsg, 23);
        viewIds.put(R.id.suc_layout, 24);
        viewIds.put(R.id.log, 25);
        viewIds.put(R.id.tv4, 26);
        viewIds.put(R.id.tv_suc_name, 27);
        viewIds.put(R.id.btnSuc, 28);
    }

    public FormBinding(DataBindingComponent component, View view) {
        // 29 is one more than the highest index in viewIds; adding a view means adding an entry
        // above and raising this count.
        this(component, view, mapBindings(component, view, 29, includes, viewIds));
    }

    private FormBinding(DataBindingComponent component, View view, Object[] os) {
        // Casts must match the real view classes: for example slot 18 (et_msg) must be a
        // HyxFilterEditText and slots 21 and 24 must be RelativeLayouts, or construction throws
        // ClassCastException. The order follows the superclass parameters, which is why slot 20
        // (btnSubmit) and slot 28 (btnSuc) lead the list.
        super(component, view, 0, (HyxCommonButton) os[20], (HyxCommonButton) os[28], (RelativeLayout) os[21], (HyxFilterEditText) os[18], (ImageView) os[3], (RelativeLayout) os[5], (RelativeLayout) os[2], (LinearLayout) os[16], (TextView) os[8], (TextView) os[11], (TextView) os[25], (RelativeLayout) os[1], (RelativeLayout) os[24], (TextView) os[4], (TextView) os[6], (TextView) os[9], (TextView) os[12], (TextView) os[22], (TextView) os[26], (TextView) os[17], (TextView) os[13], (TextView) os[23], (TextView) os[7], (TextView) os[19], (TextView) os[14], (TextView) os[15], (TextView) os[27], (TextView) os[10]);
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
        // Ignores the id and value and returns true.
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

/*
 * Pre-fills the apply-input form's five text fields from an ApplyDetailBean. setApplyDetail, or
 * setVariable with the TYPE_HEADER id, stores the bean, sets dirty bit 0x1 and requests a rebind;
 * invalidateAll sets bit 0x2. executeBindings copies sqgz, tzjgmc, sqsj, sqbt and sqys into
 * gzInput, tzjgmcInput, sqsjInput, sqbtInput and sqysInput. Unlike the detail binding, it changes
 * no visibility. Text typed into the fields is not read back by this class.
 */
package com.rensarix.octopus_mine.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensarix.octopus_mine.MineConstants;
import com.rensarix.octopus_mine.R;

public class ApplyInputBinding extends ApplyInputBaseBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.tv_input_num, 6);
        viewIdMap.put(R.id.tv_commit, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ApplyInputBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots cover the root in slot 0 plus seven views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includedLayouts, viewIdMap));
    }
    private ApplyInputBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order does not match parameter order: slot 3 is gzInput, 4 is tzjgmcInput, 2 is
        // sqsjInput, 1 is sqbtInput, 5 is sqysInput, 7 is commitButton and 6 is inputNumText.
        super(bindingComponent, root, 0
            , (com.rensarix.lib_widget.view.MyEditText) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            );
        this.gzInput.setTag(null);
        this.tzjgmcInput.setTag(null);
        this.sqsjInput.setTag(null);
        this.sqbtInput.setTag(null);
        this.sqysInput.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets 0x2, which the 0x3 mask in executeBindings treats as a full refresh.
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only MineConstants.TYPE_HEADER is accepted, and a value that is not an ApplyDetailBean
        // throws ClassCastException; any other id returns false.
        if (MineConstants.TYPE_HEADER == variableId) {
            setApplyDetail((com.rensarix.octopus_mine.data.bean.ApplyDetailBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setApplyDetail(@Nullable com.rensarix.octopus_mine.data.bean.ApplyDetailBean applyDetail) {
        // Field first, then bit 0x1, then the notification and rebind request, so the scheduled
        // pass sees the new bean.
        this.applyDetail = applyDetail;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(MineConstants.TYPE_HEADER);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a setter called meanwhile marks the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String applyDetailTzjgmc = null;
        java.lang.String applyDetailSqsj = null;
        com.rensarix.octopus_mine.data.bean.ApplyDetailBean applyDetail = this.applyDetail;
        java.lang.String applyDetailSqys = null;
        java.lang.String applyDetailSqbt = null;
        java.lang.String applyDetailSqgz = null;



        if ((dirtyFlags & 0x3L) != 0) {


            // A null bean leaves all five strings null, so the fields are set to null text, which
            // clears them.
            if (applyDetail != null) {
                // read applyDetail.tzjgmc
                applyDetailTzjgmc = applyDetail.getTzjgmc();
                // read applyDetail.sqsj
                applyDetailSqsj = applyDetail.getSqsj();
                // read applyDetail.sqys
                applyDetailSqys = applyDetail.getSqys();
                // read applyDetail.sqbt
                applyDetailSqbt = applyDetail.getSqbt();
                // read applyDetail.sqgz
                applyDetailSqgz = applyDetail.getSqgz();
            }
        }
        // Every rebind rewrites all five fields, which replaces whatever the user typed whenever
        // the bean is set again or invalidateAll runs.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.gzInput, applyDetailSqgz);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tzjgmcInput, applyDetailTzjgmc);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sqsjInput, applyDetailSqsj);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sqbtInput, applyDetailSqbt);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sqysInput, applyDetailSqys);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): applyDetail
        flag 1 (0x2L): null
    flag mapping end*/
}

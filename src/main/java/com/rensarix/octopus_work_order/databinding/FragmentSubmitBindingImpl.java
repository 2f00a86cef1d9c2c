/*
 * Binds the submit layout to a WorkSheetDetailViewModel. The view model's workDetail LiveData
 * supplies a WorkDetailBean, whose sjdz text goes to tvExpandTip and whose qdbt text goes to
 * tvShowQrcode. Three dirty bits drive a rebind: 0x1 when the LiveData reports a change, 0x2 when
 * setViewModel runs and 0x4 from invalidateAll. Any one of them makes executeBindings reread the
 * whole chain, register the LiveData observer again in slot 0 and set both texts.
 */
package com.rensarix.octopus_work_order.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensarix.octopus_work_order.BindingVariables;
import com.rensarix.octopus_work_order.R;

public class FragmentSubmitBindingImpl extends FragmentSubmitBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ids for views without bound expressions, mapped to slots 3 to 10; slots 0 to 2 are the
        // root and the two text views whose values are bound.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.expandTip, 3);
        sViewsWithIds.put(R.id.locationIcon, 4);
        sViewsWithIds.put(R.id.showQrcode, 5);
        sViewsWithIds.put(R.id.recyclerViewResult, 6);
        sViewsWithIds.put(R.id.extraEditor, 7);
        sViewsWithIds.put(R.id.extraTip, 8);
        sViewsWithIds.put(R.id.imageCapture, 9);
        sViewsWithIds.put(R.id.confirmBtn, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout llRoot;

    private long mDirtyFlags = -1L;
    public FragmentSubmitBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: the root at 0, the two bound text views at 1 and 2, and the eight ids
        // above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentSubmitBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count, matching the single LiveData slot 0 observed in
        // executeBindings; slots 1 and 2 feed tvShowQrcode and tvExpandTip.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatButton) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.EditText) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (com.rensarix.octopus_common.view.ImageCaptureView) bindings[9]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        this.llRoot = (android.widget.LinearLayout) bindings[0];
        this.llRoot.setTag(null);
        // Tags are cleared only on the root and on the views that receive bound values.
        this.tvExpandTip.setTag(null);
        this.tvShowQrcode.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits with 0x4 so the next executeBindings reads everything;
                // mDirtyFlags starts at -1L, so a pass is already pending before this runs.
                mDirtyFlags = 0x4L;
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
        if (BindingVariables.viewModel == variableId) {
            setViewModel((com.rensarix.octopus_work_order.ui.viewmodel.WorkSheetDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.rensarix.octopus_work_order.ui.viewmodel.WorkSheetDetailViewModel ViewModel) {
        // Stores the model before flagging 0x2, so the pass that requestRebind schedules reads the
        // new value; notifyPropertyChanged also informs any listeners on viewModel.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the workDetail LiveData registered in executeBindings, and it is the
                // only slot.
                return onWorkDetailChanged((androidx.lifecycle.MutableLiveData<com.rensarix.octopus_work_order.bean.WorkDetailBean>) object, fieldId);
        }
        return false;
    }
    private boolean onWorkDetailChanged(androidx.lifecycle.MutableLiveData<com.rensarix.octopus_work_order.bean.WorkDetailBean> ViewModelWorkDetail, int fieldId) {
        // Only a change reported for all properties sets bit 0x1; returning true lets the base
        // class request a rebind, and returning false ignores the event.
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change that arrives during
            // this pass sets fresh bits and schedules another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelWorkDetailGetValueQdbt = null;
        com.rensarix.octopus_work_order.ui.viewmodel.WorkSheetDetailViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<com.rensarix.octopus_work_order.bean.WorkDetailBean> viewModelWorkDetail = null;
        java.lang.String viewModelWorkDetailGetValueSjdz = null;
        com.rensarix.octopus_work_order.bean.WorkDetailBean viewModelWorkDetailGetValue = null;

        // All three trigger bits take the same path: any one of them rereads viewModel, workDetail
        // and its value.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.workDetail
                    viewModelWorkDetail = viewModel.getWorkDetail();
                }
                // Runs even when viewModelWorkDetail is null, which drops any earlier observer;
                // LiveData updates reach onFieldChange only when a lifecycle owner is set on this
                // binding.
                updateLiveDataRegistration(0, viewModelWorkDetail);


                if (viewModelWorkDetail != null) {
                    // read viewModel.workDetail.getValue()
                    viewModelWorkDetailGetValue = viewModelWorkDetail.getValue();
                }


                // With no model, no LiveData or no value yet, both strings stay null.
                if (viewModelWorkDetailGetValue != null) {
                    // read viewModel.workDetail.getValue().qdbt
                    viewModelWorkDetailGetValueQdbt = viewModelWorkDetailGetValue.getQdbt();
                    // read viewModel.workDetail.getValue().sjdz
                    viewModelWorkDetailGetValueSjdz = viewModelWorkDetailGetValue.getSjdz();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Example: setViewModel(null) sets 0x2, the chain yields nulls, and both TextViews are
            // cleared.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvExpandTip, viewModelWorkDetailGetValueSjdz);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvShowQrcode, viewModelWorkDetailGetValueQdbt);
        }
    }
}

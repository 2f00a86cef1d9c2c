/*
 * Binds the work-order layout to a WorkSheetDetailViewModel. From the model's workDetail LiveData
 * it takes the WorkDetailBean and writes its sjdz text to tvService and its qdbt text to
 * tvConfirmTip. Dirty bit 0x1 marks a LiveData change, 0x2 a new model from setViewModel and 0x4 a
 * full refresh from invalidateAll. executeBindings treats all three alike, rereading the chain and
 * registering the observer again in slot 0. The root is a RelativeLayout kept privately.
 */
package com.rensarix.octopus_work_order.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensarix.octopus_work_order.BindingVariables;
import com.rensarix.octopus_work_order.R;

public class FragmentWorkOrderBindingImpl extends FragmentWorkOrderBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 3 to 13 are the views located by id; slot 0 is the root, and slots 1 and 2 are the
        // two TextViews whose text is bound.
        sViewsWithIds.put(R.id.flConfirmLayout, 3);
        sViewsWithIds.put(R.id.confirmBtn, 4);
        sViewsWithIds.put(R.id.serviceTip, 5);
        sViewsWithIds.put(R.id.locationIcon, 6);
        sViewsWithIds.put(R.id.viewSignState, 7);
        sViewsWithIds.put(R.id.llWorkOrderParent, 8);
        sViewsWithIds.put(R.id.tvOrderCount, 9);
        sViewsWithIds.put(R.id.recyclerViewOrder, 10);
        sViewsWithIds.put(R.id.ts_msg, 11);
        sViewsWithIds.put(R.id.typeRecyclerView, 12);
        sViewsWithIds.put(R.id.imageCapture, 13);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rlRoot;

    private long mDirtyFlags = -1L;
    public FragmentWorkOrderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fourteen slots, indexes 0 to 13, matching the highest id slot above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentWorkOrderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 covers the one LiveData slot; bindings[2] becomes tvService and
        // bindings[1] becomes tvConfirmTip, the two views set in executeBindings.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatButton) bindings[4]
            , (android.widget.FrameLayout) bindings[3]
            , (com.rensarix.octopus_common.view.ImageCaptureView) bindings[13]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (com.rensarix.octopus_work_order.ui.view.SignStateView) bindings[7]
            );
        this.rlRoot = (android.widget.RelativeLayout) bindings[0];
        this.rlRoot.setTag(null);
        // Tags are cleared only on the root and the two bound TextViews.
        this.tvService.setTag(null);
        this.tvConfirmTip.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending bits with 0x4, forcing a full pass; before this first
                // call the field is -1L, so hasPendingBindings already reports true.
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
        this.mViewModel = ViewModel;
        // The new model is stored first so the scheduled pass reads it; bit 0x2 alone is enough
        // for executeBindings to rebind both texts.
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Also reports the change to property listeners registered for viewModel.
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onWorkDetailChanged((androidx.lifecycle.MutableLiveData<com.rensarix.octopus_work_order.bean.WorkDetailBean>) object, fieldId);
        }
        return false;
    }
    private boolean onWorkDetailChanged(androidx.lifecycle.MutableLiveData<com.rensarix.octopus_work_order.bean.WorkDetailBean> ViewModelWorkDetail, int fieldId) {
        // Reacts only to BindingVariables._all; returning true asks the base class to schedule a
        // rebind, and any other field id is ignored.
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
            // Copy-then-clear under the lock means a LiveData change during this pass raises new
            // bits and a later pass rather than being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelWorkDetailGetValueQdbt = null;
        com.rensarix.octopus_work_order.ui.viewmodel.WorkSheetDetailViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<com.rensarix.octopus_work_order.bean.WorkDetailBean> viewModelWorkDetail = null;
        java.lang.String viewModelWorkDetailGetValueSjdz = null;
        com.rensarix.octopus_work_order.bean.WorkDetailBean viewModelWorkDetailGetValue = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.workDetail
                    viewModelWorkDetail = viewModel.getWorkDetail();
                }
                // Called with null when there is no model, which removes the previous observer;
                // LiveData notifications arrive only if a lifecycle owner has been set on the
                // binding.
                updateLiveDataRegistration(0, viewModelWorkDetail);


                if (viewModelWorkDetail != null) {
                    // read viewModel.workDetail.getValue()
                    viewModelWorkDetailGetValue = viewModelWorkDetail.getValue();
                }


                // If the LiveData holds no value yet, both strings stay null and the two TextViews
                // are cleared.
                if (viewModelWorkDetailGetValue != null) {
                    // read viewModel.workDetail.getValue().qdbt
                    viewModelWorkDetailGetValueQdbt = viewModelWorkDetailGetValue.getQdbt();
                    // read viewModel.workDetail.getValue().sjdz
                    viewModelWorkDetailGetValueSjdz = viewModelWorkDetailGetValue.getSjdz();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Example: a LiveData update sets 0x1, and 0x1 & 0x7 is nonzero, so both texts are
            // reread and applied.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvService, viewModelWorkDetailGetValueSjdz);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvConfirmTip, viewModelWorkDetailGetValueQdbt);
        }
    }
}

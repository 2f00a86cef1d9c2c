/*
 * Connects a MerchantDoorNameViewModel's modifyResult LiveData to the form: the shyj text, whether
 * the edit field is enabled, and the visibility of the tip text and submit button. setViewModel,
 * invalidateAll and the LiveData observer mark bits in mDirtyFlags and ask for a rebind.
 * executeBindings copies and clears those bits under a lock, re-registers the LiveData observer in
 * slot 0 and writes the four views.
 */
package com.rensarix.octopus_home.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensarix.octopus_home.R;

public class MerchantModifyBindingImpl extends MerchantModifyBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views without expressions are found by id, in slots 4 to 10. Slots 0 to 3 are the root,
        // shyjText, editText and submitButton, which are found by their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivClear, 4);
        sViewsWithIds.put(R.id.doorLayout, 5);
        sViewsWithIds.put(R.id.rivMtz, 6);
        sViewsWithIds.put(R.id.changeImage, 7);
        sViewsWithIds.put(R.id.addImage, 8);
        sViewsWithIds.put(R.id.tvExample, 9);
        sViewsWithIds.put(R.id.llExample, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public MerchantModifyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 entries cover slots 0 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private MerchantModifyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field, the modifyResult LiveData in slot 0. The casts follow the superclass
        // parameter order. For example, addImage comes first and is slot 8.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.EditText) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[1]
            , (com.rensarix.lib_widget.view.RoundAngleImageView) bindings[6]
            , (com.rensarix.commonui.view.HyxCommonButton) bindings[3]
            , (android.widget.TextView) bindings[9]
            );
        // Only the views found by tag have their tags cleared. The order among these calls does
        // not matter.
        this.editText.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.shyjText.setTag(null);
        this.submitButton.setTag(null);
        setRootTag(root);
        // Schedules the first bind. With no view model yet, that bind disables editText and hides
        // shyjText and submitButton.
        invalidateAll();
    }

    /**
     * Bit 0x4 alone is enough to trigger a full pass through the 0x7 mask in executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    /**
     * Only the ITEM_TYPE_C id is accepted, and the value is cast to MerchantDoorNameViewModel. Any
     * other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.rensarix.octopus_home.ViewTypes.ITEM_TYPE_C == variableId) {
            setViewModel((com.rensarix.octopus_home.ui.viewmodel.MerchantDoorNameViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is written before bit 0x2 is set, so the rebind sees the new view model. Null is
     * accepted and produces the same state as having no result value.
     */
    @Override
    public void setViewModel(@Nullable com.rensarix.octopus_home.ui.viewmodel.MerchantDoorNameViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.rensarix.octopus_home.ViewTypes.ITEM_TYPE_C);
        super.requestRebind();
    }

    /**
     * Slot 0 is the only observed field, and it holds the modifyResult LiveData.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onLiveDataChanged((androidx.lifecycle.MutableLiveData<com.rensarix.octopus_home.bean.MerchantModifyResultBean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only the whole-value change id ITEM_TYPE_NONE marks bit 0x1 and asks for a rebind by
     * returning true.
     */
    private boolean onLiveDataChanged(androidx.lifecycle.MutableLiveData<com.rensarix.octopus_home.bean.MerchantModifyResultBean> LiveData, int fieldId) {
        switch (fieldId) {
            case com.rensarix.octopus_home.ViewTypes.ITEM_TYPE_NONE: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the bits inside one lock keeps any change made during this bind for
        // the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int shyjTextAndroidVisibilityViewGONE = 0;
        int submitButtonAndroidVisibilityViewGONE = 0;
        com.rensarix.octopus_home.ui.viewmodel.MerchantDoorNameViewModel viewModel = mViewModel;
        java.lang.String viewModelModifyResultMyShyj = null;
        boolean viewModelModifyResultShowBtn = false;
        boolean viewModelModifyResultShowTip = false;
        androidx.lifecycle.MutableLiveData<com.rensarix.octopus_home.bean.MerchantModifyResultBean> viewModelModifyResult = null;
        com.rensarix.octopus_home.bean.MerchantModifyResultBean viewModelModifyResultGetValue = null;

        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.modifyResult
                    viewModelModifyResult = viewModel.getModifyResult();
                }
                // Passing null drops the observer on any previous LiveData. A new LiveData is
                // observed from now on.
                updateLiveDataRegistration(0, viewModelModifyResult);

                if (viewModelModifyResult != null) {
                    // read viewModel.modifyResult.getValue()
                    viewModelModifyResultGetValue = viewModelModifyResult.getValue();
                }

                // With no value, the text stays null and both booleans stay false. editText ends
                // up disabled and shyjText and submitButton become GONE.
                if (viewModelModifyResultGetValue != null) {
                    // read viewModel.modifyResult.getValue().getMyShyj()
                    viewModelModifyResultMyShyj = viewModelModifyResultGetValue.getMyShyj();
                    // read viewModel.modifyResult.getValue().showBtn()
                    viewModelModifyResultShowBtn = viewModelModifyResultGetValue.showBtn();
                    // read viewModel.modifyResult.getValue().showTip()
                    viewModelModifyResultShowTip = viewModelModifyResultGetValue.showTip();
                }
            // Each toggle records its branch in the local copy only. showBtn true adds 0x40 and
            // false adds 0x20, and showTip true adds 0x10 and false adds 0x8.
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelModifyResultShowBtn) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelModifyResultShowTip) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            // read viewModel.modifyResult.getValue().showBtn() ? View.VISIBLE : View.GONE
            submitButtonAndroidVisibilityViewGONE = ((viewModelModifyResultShowBtn) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read viewModel.modifyResult.getValue().showTip() ? View.VISIBLE : View.GONE
            shyjTextAndroidVisibilityViewGONE = ((viewModelModifyResultShowTip) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // showBtn drives both editText.setEnabled and the submit button's visibility. For example,
        // showBtn true and showTip false give an enabled field, a VISIBLE button and a GONE
        // shyjText, which still receives its text.
        if ((dirtyFlags & 0x7L) != 0) {
            this.editText.setEnabled(viewModelModifyResultShowBtn);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.shyjText, viewModelModifyResultMyShyj);
            this.shyjText.setVisibility(shyjTextAndroidVisibilityViewGONE);
            this.submitButton.setVisibility(submitButtonAndroidVisibilityViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.modifyResult
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): viewModel.modifyResult.getValue().showTip() ? View.VISIBLE : View.GONE
        flag 4 (0x10L): viewModel.modifyResult.getValue().showTip() ? View.VISIBLE : View.GONE
        flag 5 (0x20L): viewModel.modifyResult.getValue().showBtn() ? View.VISIBLE : View.GONE
        flag 6 (0x40L): viewModel.modifyResult.getValue().showBtn() ? View.VISIBLE : View.GONE
    flag mapping end*/
}

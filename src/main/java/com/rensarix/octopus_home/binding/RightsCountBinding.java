/*
 * Binds a page to a RightDetailViewModel, showing a total amount in one TextView and three fields
 * of a RightCountBean in three others. setViewModel or invalidateAll sets dirty bits and requests
 * a rebind. executeBindings then reads the model's two MutableLiveData values, registers them as
 * observed slots 0 and 1, and writes only the views whose inputs changed. When either LiveData
 * emits, onFieldChange sets that source's bit, which leads to another pass.
 */
package com.rensarix.octopus_home.binding;

import android.view.View;

import com.rensarix.octopus_home.BR;
import com.rensarix.octopus_home.R;

public class RightsCountBinding extends ListPageBaseBinding  {

    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Ids start at slot 5 because slot 0 holds the root and slots 1 to 4 hold the four
        // TextViews that executeBindings writes.
        sViewsWithIds.put(R.id.imageView, 5);
        sViewsWithIds.put(R.id.titleBar, 6);
        sViewsWithIds.put(R.id.img_back, 7);
        sViewsWithIds.put(R.id.stateViewParent, 8);
        sViewsWithIds.put(R.id.relativeLayout, 9);
        sViewsWithIds.put(R.id.useLayout, 10);
        sViewsWithIds.put(R.id.textView2, 11);
        sViewsWithIds.put(R.id.smartRefresh, 12);
        sViewsWithIds.put(R.id.recyclerView, 13);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.RelativeLayout mboundView0;
    @androidx.annotation.NonNull
    private final android.widget.TextView mboundView1;
    @androidx.annotation.NonNull
    private final android.widget.TextView mboundView2;
    @androidx.annotation.NonNull
    private final android.widget.TextView mboundView3;
    @androidx.annotation.NonNull
    private final android.widget.TextView mboundView4;

    public RightsCountBinding(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private RightsCountBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves two observed-field slots: 0 for TotalAmount and 1 for Tabulate, matching
        // the indexes in onFieldChange and updateLiveDataRegistration.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (android.widget.RelativeLayout) bindings[9]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[10]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 acts as a full refresh: it is in both masks 0xd and 0xe, so the next pass
            // rereads both LiveData sources and sets all four texts.
            dirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id returns false so the caller knows it was not
        // handled.
        if (BR.viewModel == variableId) {
            setViewModel((com.rensarix.octopus_home.ui.viewmodel.RightDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model, sets bit 0x4, notifies listeners of BR.viewModel, then requests a rebind.
     * Since 0x4 is in both masks, a new model, or null, reruns both halves of executeBindings.
     */
    @Override
    public void setViewModel(@androidx.annotation.Nullable com.rensarix.octopus_home.ui.viewmodel.RightDetailViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 is TotalAmount and 1 is
        // Tabulate; other ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeTotalAmount((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeTabulate((androidx.lifecycle.MutableLiveData<com.rensarix.octopus_home.data.bean.RightCountBean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTotalAmount(androidx.lifecycle.MutableLiveData<java.lang.String> TotalAmount, int fieldId) {
        // Only a whole-value change, BR._all, marks bit 0x1 and returns true so a rebind follows;
        // other field ids are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTabulate(androidx.lifecycle.MutableLiveData<com.rensarix.octopus_home.data.bean.RightCountBean> Tabulate, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the flags and zeroes them under the lock, so a change that arrives
        // during the pass sets fresh bits for the next one.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelTotalAmountGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTotalAmount = null;
        com.rensarix.octopus_home.data.bean.RightCountBean viewModelCountGetValue = null;
        java.lang.String viewModelCountYsysl = null;
        java.lang.String viewModelCountSysl = null;
        com.rensarix.octopus_home.ui.viewmodel.RightDetailViewModel viewModel = this.viewModel;
        androidx.lifecycle.MutableLiveData<com.rensarix.octopus_home.data.bean.RightCountBean> viewModelCount = null;
        java.lang.String viewModelTotalAmountGetValueStringValue = null;
        java.lang.String viewModelCountYffsl = null;

        // 0xf is any of the four bits; the two inner masks split the work so a change to one
        // LiveData does not reread the other.
        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is bits 0x1, 0x4 and 0x8: a TotalAmount emission, a new model or a full refresh.
            // For example, flags of 0x2 skip this block.
            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.TotalAmount
                    viewModelTotalAmount = viewModel.getTotalAmount();
                }
                // Passing null here, when there is no model, drops any earlier observation of slot
                // 0.
                updateLiveDataRegistration(0, viewModelTotalAmount);


                // If the LiveData is missing or holds null, the concatenation below still runs and
                // yields the text null followed by the suffix.
                if (viewModelTotalAmount != null) {
                    // read viewModel.TotalAmount.getValue()
                    viewModelTotalAmountGetValue = viewModelTotalAmount.getValue();
                }


                    // read viewModel.TotalAmount.getValue() + "元"
                    viewModelTotalAmountGetValueStringValue = viewModelTotalAmountGetValue + "元";
            }
            // 0xe is bits 0x2, 0x4 and 0x8, so a TotalAmount-only change, flags of 0x1, leaves the
            // three count views untouched.
            if ((dirtyFlags & 0xeL) != 0) {
                if(viewModel != null) {
                    // read viewModel.Tabulate
                    viewModelCount = viewModel.getTabulate();
                }
                updateLiveDataRegistration(1, viewModelCount);


                if (viewModelCount != null) {
                    // read viewModel.Tabulate.getValue()
                    viewModelCountGetValue = viewModelCount.getValue();
                }


                // With no bean, the three strings stay null and the views receive null text.
                if (viewModelCountGetValue != null) {
                    // read viewModel.Tabulate.getValue().yffsl
                    viewModelCountYffsl = viewModelCountGetValue.getYffsl();
                    // read viewModel.Tabulate.getValue().sysl
                    viewModelCountSysl = viewModelCountGetValue.getSysl();
                    // read viewModel.Tabulate.getValue().ysysl
                    viewModelCountYsysl = viewModelCountGetValue.getYsysl();
                }
            }
        }
        // Writes use the same masks as the reads above, so each view is set only when its own
        // source, the model or a full refresh is dirty.
        if ((dirtyFlags & 0xeL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelCountYffsl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelCountSysl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelCountYsysl);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelTotalAmountGetValueStringValue);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.TotalAmount
        flag 1 (0x2L): viewModel.Tabulate
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}

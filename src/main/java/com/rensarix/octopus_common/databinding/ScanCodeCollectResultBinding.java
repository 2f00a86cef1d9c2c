/*
 * Concrete binding for the collect-code scan result layout, and the one binding here with live
 * data flow. The view model arrives through setVariable or setViewModel, which sets a dirty bit
 * and requests a rebind. executeBindings then reads viewModel.collectInfo, registers it as
 * observed field 0 and writes its value's dpmc text into dpmcText. Later LiveData changes come
 * back through onFieldChange, mark 0x1 and cause the same read and write again.
 */
package com.rensarix.octopus_common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rensarix.octopus_common.BR;
import com.rensarix.octopus_common.R;
import com.rensarix.octopus_common.viewmodel.ScanCodeCollectViewModel;

public class ScanCodeCollectResultBinding extends AbstractScanCodeCollectResultBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slot 1 is absent because dpmcText carries a binding expression, so mapBindings finds it
    // through its own binding tag rather than through this id table.
    sViewsWithIds.put(R.id.merchantLayout, 2);
    sViewsWithIds.put(R.id.storeIcon, 3);
    sViewsWithIds.put(R.id.unValidLayout, 4);
    sViewsWithIds.put(R.id.errorLayout, 5);
    sViewsWithIds.put(R.id.reLoad, 6);
  }

  // views
  @NonNull
  private final RelativeLayout rootLayout;
  /**
   * The only view whose content is bound; it receives the dpmc value of collectInfo.
   */
  @NonNull
  private final TextView dpmcText;

  // 0x1: viewModel.collectInfo changed, 0x2: viewModel changed, 0x4: rebind everything
  private long dirtyFlags = -1;
  public ScanCodeCollectResultBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private ScanCodeCollectResultBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 1 reserves observer slot 0, which executeBindings uses for the
    // collectInfo LiveData.
    super(bindingComponent, root, 1
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.LinearLayout) bindings[2]
        , (com.rensarix.commonui.view.HyxCommonButton) bindings[6]
        , (com.rensarix.lib_widget.view.RoundAngleImageView) bindings[3]
        , (android.widget.TextView) bindings[4]
        );
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.dpmcText = (TextView) bindings[1];
    this.dpmcText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 requests a full rebind. executeBindings tests the flags against 0x7, so any of the
        // three bits triggers the same work.
        dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only BR.VIEW_MODEL is accepted, and a non-null value of another type makes the cast throw.
    // Every other id returns false.
    if (BR.VIEW_MODEL == variableId) {
      setViewModel((ScanCodeCollectViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Stores the model, sets 0x2, notifies property listeners and requests a rebind; the LiveData
   * inside the model is re-registered only when executeBindings runs.
   */
  @Override
  public void setViewModel(@Nullable ScanCodeCollectViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.VIEW_MODEL);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Slot 0 is the collectInfo LiveData registered in executeBindings; no other slot is ever
        // registered.
        return onChangeViewModelCollectInfo((androidx.lifecycle.MutableLiveData<com.rensarix.octopus_common.bean.CollectCodeBean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelCollectInfo(androidx.lifecycle.MutableLiveData<com.rensarix.octopus_common.bean.CollectCodeBean> ViewModelCollectInfo, int fieldId) {
    // Only a whole-object change (BR.ALL) sets 0x1 and returns true; any other field id is ignored
    // and returns false.
    if (fieldId == BR.ALL) {
      synchronized(this) {
          dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  /**
   * Copies and clears the flags under the lock, so changes that arrive while binding run are kept
   * for the next pass.
   */
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
    java.lang.String androidxDatabindingViewDataBindingSafeUnboxViewModelCollectInfoShopName = null;
    androidx.lifecycle.MutableLiveData<com.rensarix.octopus_common.bean.CollectCodeBean> viewModelCollectInfo = null;
    com.rensarix.octopus_common.viewmodel.ScanCodeCollectViewModel viewModel = mViewModel;
    com.rensarix.octopus_common.bean.CollectCodeBean viewModelCollectInfoJavaLangObjectNull = null;

    // Example: after the constructor and a setViewModel call the flags are 0x4 | 0x2 = 0x6, and
    // 0x6 & 0x7 is nonzero, so the chain is read.
    if ((dirtyFlags & 0x7L) != 0) {



            // Each step of viewModel.collectInfo.getValue().dpmc is null-checked; a missing link
            // leaves the text value null.
            if (viewModel != null) {
                // read viewModel.collectInfo
                viewModelCollectInfo = viewModel.getCollectInfo();
            }
        // Runs even when viewModelCollectInfo is null, so slot 0 stops observing any earlier
        // LiveData and tracks the current one, if any.
        updateLiveDataRegistration(0, viewModelCollectInfo);


            if (viewModelCollectInfo != null) {
                // read viewModel.collectInfo.getValue()
                viewModelCollectInfoJavaLangObjectNull = viewModelCollectInfo.getValue();
            }


            if (viewModelCollectInfoJavaLangObjectNull != null) {
                // read viewModel.collectInfo.getValue().dpmc
                androidxDatabindingViewDataBindingSafeUnboxViewModelCollectInfoShopName = viewModelCollectInfoJavaLangObjectNull.getDpmc();
            }
    }
    // Same mask as above, so dpmcText is rewritten on every pass that had any flag set, with null
    // when the chain broke.
    if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dpmcText, androidxDatabindingViewDataBindingSafeUnboxViewModelCollectInfoShopName);
    }
  }
}

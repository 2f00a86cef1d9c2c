package com.rensarix.octopus_mine.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rensarix.octopus_mine.R;

/**
 * Binding of the right distribution screen: the root in slot 0, the views with ids in slots 1 to 7, and the screen's view model.
 */
public class RightDistributeBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView imgBack;

  @NonNull
  public final android.widget.TextView cancelText;

  @NonNull
  public final android.widget.TextView checkResult;

  @NonNull
  public final android.widget.ImageView imageQrCode;

  @NonNull
  public final android.widget.TextView knowText;

  @NonNull
  public final android.widget.TextView navigationText;

  @NonNull
  public final android.widget.TextView phoneText;

  @Bindable
  protected com.rensarix.octopus_mine.viewmodel.RightDistributeViewModel mViewmodel;

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.img_back, 1);
    sViewsWithIds.put(R.id.cancelText, 2);
    sViewsWithIds.put(R.id.checkResult, 3);
    sViewsWithIds.put(R.id.imageQrCode, 4);
    sViewsWithIds.put(R.id.knowText, 5);
    sViewsWithIds.put(R.id.navigationText, 6);
    sViewsWithIds.put(R.id.phoneText, 7);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout rootLayout;

  // runtime
  private long dirtyFlags = -1;

  public RightDistributeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private RightDistributeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.imgBack = (android.widget.ImageView) bindings[1];
    this.cancelText = (android.widget.TextView) bindings[2];
    this.checkResult = (android.widget.TextView) bindings[3];
    this.imageQrCode = (android.widget.ImageView) bindings[4];
    this.knowText = (android.widget.TextView) bindings[5];
    this.navigationText = (android.widget.TextView) bindings[6];
    this.phoneText = (android.widget.TextView) bindings[7];
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x1L;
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
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (com.rensarix.octopus_mine.BR.viewmodel == variableId) {
      setViewmodel((com.rensarix.octopus_mine.viewmodel.RightDistributeViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewmodel(@Nullable com.rensarix.octopus_mine.viewmodel.RightDistributeViewModel viewmodel) {
    this.mViewmodel = viewmodel;
    notifyPropertyChanged(com.rensarix.octopus_mine.BR.viewmodel);
    super.requestRebind();
  }

  @Nullable
  public com.rensarix.octopus_mine.viewmodel.RightDistributeViewModel getViewmodel() {
    return mViewmodel;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0;
    }
  }
}

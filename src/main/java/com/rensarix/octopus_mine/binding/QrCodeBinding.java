package com.rensarix.octopus_mine.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rensarix.octopus_mine.R;

/**
 * Binding of layout activity_ap_reward_nactivity: the root in slot 0, the views with ids in slots 1 to 12.
 */
public class QrCodeBinding extends ApRewardNBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.couponAmountText, 1);
    sViewsWithIds.put(R.id.couponConditionText, 2);
    sViewsWithIds.put(R.id.couponTitleText, 3);
    sViewsWithIds.put(R.id.couponValidityText, 4);
    sViewsWithIds.put(R.id.qrCodeImage, 5);
    sViewsWithIds.put(R.id.qrCodeLayout, 6);
    sViewsWithIds.put(R.id.qrLoadingIcon, 7);
    sViewsWithIds.put(R.id.qrLoadingLayout, 8);
    sViewsWithIds.put(R.id.refreshQrCodeView, 9);
    sViewsWithIds.put(R.id.storeEmptyLayout, 10);
    sViewsWithIds.put(R.id.storeNameText, 11);
    sViewsWithIds.put(R.id.storeSelectedLayout, 12);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout rootLayout;

  // runtime
  private long dirtyFlags = -1;

  public QrCodeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private QrCodeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (android.widget.LinearLayout) bindings[10]
        , (android.widget.TextView) bindings[11]
        , (android.widget.LinearLayout) bindings[12]
        );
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
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0;
    }
  }
}

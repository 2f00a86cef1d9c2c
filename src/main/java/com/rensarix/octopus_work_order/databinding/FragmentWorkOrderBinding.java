/*
 * Declares the views of the work-order layout and a bindable WorkSheetDetailViewModel. Thirteen
 * final fields, set once by the constructor, hold the confirm button and its FrameLayout, the
 * image capture view, a parent LinearLayout, the location icon, five TextViews, two RecyclerViews
 * and a SignStateView. The subclass writes the view model in setViewModel, and getViewModel reads
 * it back.
 */
package com.rensarix.octopus_work_order.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentWorkOrderBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatButton btnConfirm;
  @NonNull
  public final android.widget.FrameLayout flConfirm;
  @NonNull
  public final com.rensarix.octopus_common.view.ImageCaptureView imageCapture;
  @NonNull
  public final android.widget.LinearLayout llParent;
  @NonNull
  public final android.widget.ImageView ivLocation;
  @NonNull
  public final android.widget.TextView tvService;
  @NonNull
  public final android.widget.TextView tvConfirmTip;
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerViewOrder;
  @NonNull
  public final android.widget.TextView tsMsg;
  @NonNull
  public final android.widget.TextView tvOrderCount;
  @NonNull
  public final android.widget.TextView tvServiceTip;
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView typeRecyclerView;
  @NonNull
  public final com.rensarix.octopus_work_order.ui.view.SignStateView viewSignState;
  @Bindable
  protected com.rensarix.octopus_work_order.ui.viewmodel.WorkSheetDetailViewModel mViewModel;

  /**
   * _localFieldCount is passed on to ViewDataBinding; the shown subclass uses 1, for the observed
   * workDetail LiveData.
   */
  protected FragmentWorkOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatButton btnConfirm, android.widget.FrameLayout flConfirm,
      com.rensarix.octopus_common.view.ImageCaptureView imageCapture, android.widget.LinearLayout llParent,
      android.widget.ImageView ivLocation, android.widget.TextView tvService,
      android.widget.TextView tvConfirmTip, androidx.recyclerview.widget.RecyclerView recyclerViewOrder,
      android.widget.TextView tsMsg, android.widget.TextView tvOrderCount,
      android.widget.TextView tvServiceTip,
      androidx.recyclerview.widget.RecyclerView typeRecyclerView,
      com.rensarix.octopus_work_order.ui.view.SignStateView viewSignState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.flConfirm = flConfirm;
    this.imageCapture = imageCapture;
    this.llParent = llParent;
    this.ivLocation = ivLocation;
    this.tvService = tvService;
    this.tvConfirmTip = tvConfirmTip;
    this.recyclerViewOrder = recyclerViewOrder;
    this.tsMsg = tsMsg;
    this.tvOrderCount = tvOrderCount;
    this.tvServiceTip = tvServiceTip;
    this.typeRecyclerView = typeRecyclerView;
    this.viewSignState = viewSignState;
  }

  /**
   * The subclass stores the model, sets dirty bit 0x2 and requests a rebind, after which tvService
   * and tvConfirmTip are refilled from the model's workDetail value.
   */
  public abstract void setViewModel(
      @Nullable com.rensarix.octopus_work_order.ui.viewmodel.WorkSheetDetailViewModel viewModel);

  @Nullable
  public com.rensarix.octopus_work_order.ui.viewmodel.WorkSheetDetailViewModel getViewModel() {
    // Null until a model is set, or after setViewModel(null).
    return mViewModel;
  }
}

/*
 * Declares the views of the submit layout and a bindable WorkSheetDetailViewModel. Ten final
 * fields, set once in the constructor, hold the confirm button, the hint and tip texts, the
 * extra-text editor, the image capture view, the location icon, the QR-code text and a result
 * RecyclerView. The subclass writes the view model in setViewModel, and getViewModel reads it
 * back.
 */
package com.rensarix.octopus_work_order.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentSubmitBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatButton btnConfirm;
  @NonNull
  public final android.widget.TextView tvSubmitHint;
  @NonNull
  public final android.widget.EditText etExtra;
  @NonNull
  public final android.widget.TextView tvExtraTip;
  @NonNull
  public final com.rensarix.octopus_common.view.ImageCaptureView imageCapture;
  @NonNull
  public final android.widget.ImageView ivLocation;
  @NonNull
  public final android.widget.TextView tvExpandTip;
  @NonNull
  public final android.widget.TextView tvShowQrcode;
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerViewResult;
  @NonNull
  public final android.widget.TextView tvConfirmTip;
  @Bindable
  protected com.rensarix.octopus_work_order.ui.viewmodel.WorkSheetDetailViewModel mViewModel;

  /**
   * _localFieldCount is passed on to ViewDataBinding; the shown subclass passes 1, for the
   * observed workDetail LiveData.
   */
  protected FragmentSubmitBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatButton btnConfirm, android.widget.TextView tvSubmitHint,
      android.widget.EditText etExtra, android.widget.TextView tvExtraTip,
      com.rensarix.octopus_common.view.ImageCaptureView imageCapture, android.widget.ImageView ivLocation,
      android.widget.TextView tvExpandTip, android.widget.TextView tvShowQrcode,
      androidx.recyclerview.widget.RecyclerView recyclerViewResult, android.widget.TextView tvConfirmTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.tvSubmitHint = tvSubmitHint;
    this.etExtra = etExtra;
    this.tvExtraTip = tvExtraTip;
    this.imageCapture = imageCapture;
    this.ivLocation = ivLocation;
    this.tvExpandTip = tvExpandTip;
    this.tvShowQrcode = tvShowQrcode;
    this.recyclerViewResult = recyclerViewResult;
    this.tvConfirmTip = tvConfirmTip;
  }

  /**
   * Implementations store the model, mark it dirty and request a rebind; passing null clears the
   * texts that were taken from the model.
   */
  public abstract void setViewModel(
      @Nullable com.rensarix.octopus_work_order.ui.viewmodel.WorkSheetDetailViewModel viewModel);

  @Nullable
  public com.rensarix.octopus_work_order.ui.viewmodel.WorkSheetDetailViewModel getViewModel() {
    // Returns the last value given to setViewModel, or null before any call.
    return mViewModel;
  }
}

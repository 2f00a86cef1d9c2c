package com.rensarix.octopus_common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views with ids of activity_open_store_choose, in the order the generator passes them.
 */
public abstract class OpenStoreChooseBinding extends ViewDataBinding {

  @NonNull
  public final androidx.appcompat.widget.AppCompatButton confirmBtn;

  @NonNull
  public final com.rensarix.octopus_common.view.ImageCaptureView imageCaptureView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  protected OpenStoreChooseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatButton confirmBtn,
      com.rensarix.octopus_common.view.ImageCaptureView imageCaptureView,
      androidx.recyclerview.widget.RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmBtn = confirmBtn;
    this.imageCaptureView = imageCaptureView;
    this.recyclerView = recyclerView;
  }
}

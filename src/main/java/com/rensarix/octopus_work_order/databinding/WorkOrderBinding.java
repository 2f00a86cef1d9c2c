/*
 * Declares a binding that exposes an ImageCaptureView and a RecyclerView as final fields and holds
 * a WorkSheetDetailViewModel as its one bindable variable. Subclasses supply setViewModel.
 */
package com.rensarix.octopus_work_order.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.rensarix.octopus_common.view.ImageCaptureView;
import com.rensarix.octopus_work_order.ui.viewmodel.WorkSheetDetailViewModel;

public abstract class WorkOrderBinding extends ViewDataBinding {

  @Bindable
  protected WorkSheetDetailViewModel mViewModel;

  protected WorkOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageCaptureView captureView, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.captureView = captureView;
    this.recyclerView = recyclerView;
  }

  public abstract void setViewModel(WorkSheetDetailViewModel viewModel);

  /**
   * Returns mViewModel, which stays null until a subclass assigns it.
   */
  public WorkSheetDetailViewModel getViewModel() {
    return mViewModel;
  }

  public final ImageCaptureView captureView;

  public final RecyclerView recyclerView;
}

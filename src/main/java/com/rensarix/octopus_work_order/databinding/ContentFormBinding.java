/*
 * Holds final references to the views of a form layout that has no bindable variables: a confirm
 * button, a content LinearLayout, an extra-text editor and its tip, an image capture view and a
 * RecyclerView. A subclass finds these views and hands them to the constructor, which stores them
 * for callers to use directly.
 */
package com.rensarix.octopus_work_order.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ContentFormBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatButton btnConfirm;
  @NonNull
  public final android.widget.LinearLayout llContent;
  @NonNull
  public final android.widget.EditText etExtra;
  @NonNull
  public final android.widget.TextView tvExtraTip;
  @NonNull
  public final com.rensarix.octopus_common.view.ImageCaptureView imageCapture;
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  /**
   * Each view argument is kept as given, and _localFieldCount goes to ViewDataBinding as the
   * number of observed slots the subclass uses.
   */
  protected ContentFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatButton btnConfirm, android.widget.LinearLayout llContent,
      android.widget.EditText etExtra, android.widget.TextView tvExtraTip,
      com.rensarix.octopus_common.view.ImageCaptureView imageCapture,
      androidx.recyclerview.widget.RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.llContent = llContent;
    this.etExtra = etExtra;
    this.tvExtraTip = tvExtraTip;
    this.imageCapture = imageCapture;
    this.recyclerView = recyclerView;
  }
}

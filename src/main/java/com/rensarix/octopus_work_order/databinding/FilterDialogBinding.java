package com.rensarix.octopus_work_order.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base type of the work sheet condition filter layout.
 */
public abstract class FilterDialogBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView confirmBtn;
  @NonNull
  public final android.widget.TextView endDateText;
  @NonNull
  public final android.widget.EditText keywordEditor;
  @NonNull
  public final android.widget.TextView resetBtn;
  @NonNull
  public final android.widget.TextView startDateText;
  @NonNull
  public final android.widget.LinearLayout subTypeLayout;
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView subTypeRecyclerView;
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView typeRecyclerView;

  protected FilterDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView confirmBtn,
      android.widget.TextView endDateText,
      android.widget.EditText keywordEditor,
      android.widget.TextView resetBtn,
      android.widget.TextView startDateText,
      android.widget.LinearLayout subTypeLayout,
      androidx.recyclerview.widget.RecyclerView subTypeRecyclerView,
      androidx.recyclerview.widget.RecyclerView typeRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmBtn = confirmBtn;
    this.endDateText = endDateText;
    this.keywordEditor = keywordEditor;
    this.resetBtn = resetBtn;
    this.startDateText = startDateText;
    this.subTypeLayout = subTypeLayout;
    this.subTypeRecyclerView = subTypeRecyclerView;
    this.typeRecyclerView = typeRecyclerView;
  }
}

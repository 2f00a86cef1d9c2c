package com.rensarix.octopus_mine.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * A list with an empty-state layout.
 */
public abstract class BaseRecyclerBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout noDataLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  protected BaseRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout noDataLayout,
      androidx.recyclerview.widget.RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noDataLayout = noDataLayout;
    this.recyclerView = recyclerView;
  }
}

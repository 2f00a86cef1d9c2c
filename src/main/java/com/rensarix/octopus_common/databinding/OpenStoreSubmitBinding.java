package com.rensarix.octopus_common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views with ids of activity_open_store, in the order the generator passes them.
 */
public abstract class OpenStoreSubmitBinding extends ViewDataBinding {

  @NonNull
  public final androidx.appcompat.widget.AppCompatButton confirmBtn;

  @NonNull
  public final android.widget.LinearLayout contentView;

  @NonNull
  public final android.widget.LinearLayout emptyView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final android.widget.TextView tvReload;

  protected OpenStoreSubmitBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatButton confirmBtn,
      android.widget.LinearLayout contentView,
      android.widget.LinearLayout emptyView,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      android.widget.TextView tvReload) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmBtn = confirmBtn;
    this.contentView = contentView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.tvReload = tvReload;
  }
}

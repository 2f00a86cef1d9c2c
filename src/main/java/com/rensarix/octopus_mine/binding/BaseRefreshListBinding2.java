package com.rensarix.octopus_mine.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * A refreshable list with an empty-state layout, in the order RefreshRecyclerBinding passes them.
 */
public abstract class BaseRefreshListBinding2 extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout listLayout;

  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  protected BaseRefreshListBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout listLayout,
      com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout,
      androidx.recyclerview.widget.RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listLayout = listLayout;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
  }
}

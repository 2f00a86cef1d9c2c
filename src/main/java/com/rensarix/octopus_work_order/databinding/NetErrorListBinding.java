package com.rensarix.octopus_work_order.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base type of the refreshable list layout with a network error view.
 */
public abstract class NetErrorListBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout netErrorLayout;
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;
  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;

  protected NetErrorListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout netErrorLayout,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.netErrorLayout = netErrorLayout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }
}

package com.rensarix.octopus_mine.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the right list: the refreshable list and the state view over it.
 */
public abstract class ActivityRightListBinding extends ViewDataBinding {
  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout smartRefresh;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final com.quaravel.libs.common.layer.HtStateView stateLayout;

  protected ActivityRightListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.scwang.smart.refresh.layout.SmartRefreshLayout smartRefresh,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      com.quaravel.libs.common.layer.HtStateView stateLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.smartRefresh = smartRefresh;
    this.recyclerView = recyclerView;
    this.stateLayout = stateLayout;
  }
}

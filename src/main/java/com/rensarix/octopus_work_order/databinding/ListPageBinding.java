package com.rensarix.octopus_work_order.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base type of the paged list layout with a tab strip and a network error view.
 */
public abstract class ListPageBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout contentLayout;
  @NonNull
  public final net.lucode.hackware.magicindicator.MagicIndicator magicIndicator;
  @NonNull
  public final android.widget.LinearLayout netErrorLayout;
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;
  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;
  @NonNull
  public final android.widget.TextView reloadText;

  protected ListPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout contentLayout,
      net.lucode.hackware.magicindicator.MagicIndicator magicIndicator,
      android.widget.LinearLayout netErrorLayout,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout,
      android.widget.TextView reloadText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.magicIndicator = magicIndicator;
    this.netErrorLayout = netErrorLayout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.reloadText = reloadText;
  }
}

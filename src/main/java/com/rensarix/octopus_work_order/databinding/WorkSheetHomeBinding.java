package com.rensarix.octopus_work_order.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base type of the work sheet tab layout.
 */
public abstract class WorkSheetHomeBinding extends ViewDataBinding {
  @NonNull
  public final com.google.android.material.appbar.AppBarLayout appbar;
  @NonNull
  public final android.widget.FrameLayout content;
  @NonNull
  public final android.widget.ImageView ivFilter;
  @NonNull
  public final android.widget.LinearLayout listHead;
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;
  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;
  @NonNull
  public final android.widget.LinearLayout titleLayout;
  @NonNull
  public final android.widget.TextView tvFilter;
  @NonNull
  public final android.view.View viewStatusBar;
  @NonNull
  public final com.rensarix.octopus_work_order.ui.view.WorkHeaderView workHeaderView;

  protected WorkSheetHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.google.android.material.appbar.AppBarLayout appbar,
      android.widget.FrameLayout content,
      android.widget.ImageView ivFilter,
      android.widget.LinearLayout listHead,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout,
      android.widget.LinearLayout titleLayout,
      android.widget.TextView tvFilter,
      android.view.View viewStatusBar,
      com.rensarix.octopus_work_order.ui.view.WorkHeaderView workHeaderView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.content = content;
    this.ivFilter = ivFilter;
    this.listHead = listHead;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.titleLayout = titleLayout;
    this.tvFilter = tvFilter;
    this.viewStatusBar = viewStatusBar;
    this.workHeaderView = workHeaderView;
  }
}

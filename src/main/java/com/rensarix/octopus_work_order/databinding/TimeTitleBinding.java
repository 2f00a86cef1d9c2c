package com.rensarix.octopus_work_order.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base type of the work order statistics layout: month picker, totals and organ list.
 */
public abstract class TimeTitleBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout backView;
  @NonNull
  public final android.widget.TextView dateText;
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;
  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;
  @NonNull
  public final android.widget.TextView tddclzsText;
  @NonNull
  public final android.widget.TextView tdfpzsText;
  @NonNull
  public final android.widget.TextView tdyclzsText;
  @NonNull
  public final android.widget.LinearLayout titleBar;

  protected TimeTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout backView,
      android.widget.TextView dateText,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout,
      android.widget.TextView tddclzsText,
      android.widget.TextView tdfpzsText,
      android.widget.TextView tdyclzsText,
      android.widget.LinearLayout titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backView = backView;
    this.dateText = dateText;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tddclzsText = tddclzsText;
    this.tdfpzsText = tdfpzsText;
    this.tdyclzsText = tdyclzsText;
    this.titleBar = titleBar;
  }
}

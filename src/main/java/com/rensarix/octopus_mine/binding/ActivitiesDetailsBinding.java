package com.rensarix.octopus_mine.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the activity detail screen: title, time, totals, the coupon list and its empty state, and the issue buttons.
 */
public abstract class ActivitiesDetailsBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView tvTime;

  @NonNull
  public final android.widget.TextView tvAmount;

  @NonNull
  public final android.widget.TextView tvReceiveCount;

  @NonNull
  public final android.widget.LinearLayout listHeader;

  @NonNull
  public final android.widget.LinearLayout emptyView;

  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final android.widget.TextView btnIssueCoupon;

  @NonNull
  public final android.widget.TextView btnIssueCouponAgain;

  protected ActivitiesDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView tvTitle,
      android.widget.TextView tvTime,
      android.widget.TextView tvAmount,
      android.widget.TextView tvReceiveCount,
      android.widget.LinearLayout listHeader,
      android.widget.LinearLayout emptyView,
      com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      android.widget.TextView btnIssueCoupon,
      android.widget.TextView btnIssueCouponAgain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
    this.tvTime = tvTime;
    this.tvAmount = tvAmount;
    this.tvReceiveCount = tvReceiveCount;
    this.listHeader = listHeader;
    this.emptyView = emptyView;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.btnIssueCoupon = btnIssueCoupon;
    this.btnIssueCouponAgain = btnIssueCouponAgain;
  }
}

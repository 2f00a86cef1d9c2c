package com.rensarix.octopus_work_order.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base type of the going work order layout: recommendation, location error and list views.
 */
public abstract class RecommendBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout locationErrorLayout;
  @NonNull
  public final android.widget.TextView locationText;
  @NonNull
  public final net.lucode.hackware.magicindicator.MagicIndicator magicIndicator;
  @NonNull
  public final android.widget.LinearLayout netErrorLayout;
  @NonNull
  public final android.widget.LinearLayout recommendBackLayout;
  @NonNull
  public final android.widget.LinearLayout recommendLayout;
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;
  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;
  @NonNull
  public final net.lucode.hackware.magicindicator.MagicIndicator timeMagicIndicator;

  protected RecommendBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout locationErrorLayout,
      android.widget.TextView locationText,
      net.lucode.hackware.magicindicator.MagicIndicator magicIndicator,
      android.widget.LinearLayout netErrorLayout,
      android.widget.LinearLayout recommendBackLayout,
      android.widget.LinearLayout recommendLayout,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout,
      net.lucode.hackware.magicindicator.MagicIndicator timeMagicIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.locationErrorLayout = locationErrorLayout;
    this.locationText = locationText;
    this.magicIndicator = magicIndicator;
    this.netErrorLayout = netErrorLayout;
    this.recommendBackLayout = recommendBackLayout;
    this.recommendLayout = recommendLayout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.timeMagicIndicator = timeMagicIndicator;
  }
}

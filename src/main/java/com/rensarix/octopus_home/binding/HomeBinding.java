package com.rensarix.octopus_home.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class HomeBinding extends ViewDataBinding {
  @NonNull
  public final TextView iv;

  @NonNull
  public final RelativeLayout accumulativeDevelopView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RelativeLayout monthDevelopView;

  @NonNull
  public final RelativeLayout maintainMerchantView;

  @NonNull
  public final RecyclerView merchantList;

  @NonNull
  public final ImageView scanImg;

  @NonNull
  public final RelativeLayout noLocationLayout;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final TextView openLocationView;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView ljtzText;

  @NonNull
  public final TextView xtzText;

  @NonNull
  public final TextView loadMoreTip;

  @NonNull
  public final TextView wtslText;

  @NonNull
  public final View viewStatusBar;

  protected HomeBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView iv,
      RelativeLayout accumulativeDevelopView, LinearLayout contentLayout,
      RelativeLayout monthDevelopView, RelativeLayout maintainMerchantView,
      RecyclerView merchantList, ImageView scanImg, RelativeLayout noLocationLayout,
      SmartRefreshLayout refreshLayout, TextView title, LinearLayout topLayout,
      TextView openLocationView, TextView tv, TextView tv2, TextView ljtzText, TextView xtzText,
      TextView loadMoreTip, TextView wtslText, View viewStatusBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iv = iv;
    this.accumulativeDevelopView = accumulativeDevelopView;
    this.contentLayout = contentLayout;
    this.monthDevelopView = monthDevelopView;
    this.maintainMerchantView = maintainMerchantView;
    this.merchantList = merchantList;
    this.scanImg = scanImg;
    this.noLocationLayout = noLocationLayout;
    this.refreshLayout = refreshLayout;
    this.title = title;
    this.topLayout = topLayout;
    this.openLocationView = openLocationView;
    this.tv = tv;
    this.tv2 = tv2;
    this.ljtzText = ljtzText;
    this.xtzText = xtzText;
    this.loadMoreTip = loadMoreTip;
    this.wtslText = wtslText;
    this.viewStatusBar = viewStatusBar;
  }
}

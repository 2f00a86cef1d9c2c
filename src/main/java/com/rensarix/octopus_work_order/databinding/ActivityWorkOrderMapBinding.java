package com.rensarix.octopus_work_order.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base type of the work order map layout.
 */
public abstract class ActivityWorkOrderMapBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView addressText;
  @NonNull
  public final android.widget.LinearLayout bottomLayout;
  @NonNull
  public final android.widget.ImageView closeImg;
  @NonNull
  public final android.widget.TextView distanceText;
  @NonNull
  public final android.widget.ImageView locationIcon;
  @NonNull
  public final com.rensarix.map.MapViewWrapper mapViewWrapper;
  @NonNull
  public final android.widget.TextView nameText;
  @NonNull
  public final android.widget.LinearLayout naviLayout;
  @NonNull
  public final android.widget.TextView orderCountText;
  @NonNull
  public final android.widget.TextView phoneText;
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;
  @NonNull
  public final android.widget.TextView toService;

  protected ActivityWorkOrderMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView addressText,
      android.widget.LinearLayout bottomLayout,
      android.widget.ImageView closeImg,
      android.widget.TextView distanceText,
      android.widget.ImageView locationIcon,
      com.rensarix.map.MapViewWrapper mapViewWrapper,
      android.widget.TextView nameText,
      android.widget.LinearLayout naviLayout,
      android.widget.TextView orderCountText,
      android.widget.TextView phoneText,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      android.widget.TextView toService) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressText = addressText;
    this.bottomLayout = bottomLayout;
    this.closeImg = closeImg;
    this.distanceText = distanceText;
    this.locationIcon = locationIcon;
    this.mapViewWrapper = mapViewWrapper;
    this.nameText = nameText;
    this.naviLayout = naviLayout;
    this.orderCountText = orderCountText;
    this.phoneText = phoneText;
    this.recyclerView = recyclerView;
    this.toService = toService;
  }
}

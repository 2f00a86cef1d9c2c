package com.rensarix.octopus_home.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class QuanQuanPlanBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final TextView tvBtFinish;

  @NonNull
  public final TextView tvBtGoing;

  @NonNull
  public final TextView tvDbqkFinish;

  @NonNull
  public final TextView tvDqdwGoing;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvTimeFinish;

  @NonNull
  public final TextView tvTimeGoing;

  @NonNull
  public final TextView tvXzdwFinish;

  @NonNull
  public final TextView tvXzdwGoing;

  @NonNull
  public final FrameLayout vpFinish;

  @NonNull
  public final FrameLayout vpGoing;

  protected QuanQuanPlanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivEmpty, LinearLayout layoutEmpty, TextView tvBtFinish, TextView tvBtGoing, TextView
      tvDbqkFinish, TextView tvDqdwGoing, TextView tvEmpty, TextView tvTimeFinish, TextView
      tvTimeGoing, TextView tvXzdwFinish, TextView tvXzdwGoing, FrameLayout vpFinish, FrameLayout
      vpGoing) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivEmpty = ivEmpty;
    this.layoutEmpty = layoutEmpty;
    this.tvBtFinish = tvBtFinish;
    this.tvBtGoing = tvBtGoing;
    this.tvDbqkFinish = tvDbqkFinish;
    this.tvDqdwGoing = tvDqdwGoing;
    this.tvEmpty = tvEmpty;
    this.tvTimeFinish = tvTimeFinish;
    this.tvTimeGoing = tvTimeGoing;
    this.tvXzdwFinish = tvXzdwFinish;
    this.tvXzdwGoing = tvXzdwGoing;
    this.vpFinish = vpFinish;
    this.vpGoing = vpGoing;
  }
}

package com.rensarix.octopus_home.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class CardListBaseBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardContent;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final LinearLayout layoutHasData;

  @NonNull
  public final LinearLayout llContnet;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvQQState;

  @NonNull
  public final TextView tvQqms;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  protected CardListBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardContent, ImageView ivEmpty, LinearLayout layoutEmpty,
      LinearLayout layoutHasData, LinearLayout llContnet, TextView tvContent, TextView tvEmpty,
      TextView tvQQState, TextView tvQqms, TextView tvTime, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardContent = cardContent;
    this.ivEmpty = ivEmpty;
    this.layoutEmpty = layoutEmpty;
    this.layoutHasData = layoutHasData;
    this.llContnet = llContnet;
    this.tvContent = tvContent;
    this.tvEmpty = tvEmpty;
    this.tvQQState = tvQQState;
    this.tvQqms = tvQqms;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }
}

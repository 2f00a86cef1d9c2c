package com.rensarix.octopus_work_order.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base type of the cooperator detail layout: its views as public fields, no bindable variable.
 */
public abstract class SignTypeCoorperatorDetailBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout cardLayout;
  @NonNull
  public final android.widget.TextView cardName;
  @NonNull
  public final android.widget.TextView cardTv1;
  @NonNull
  public final android.widget.TextView cardTv2;
  @NonNull
  public final android.widget.TextView cardType;
  @NonNull
  public final android.widget.TextView sjKd;
  @NonNull
  public final android.widget.TextView sjKdTv;
  @NonNull
  public final android.widget.LinearLayout sjLayout;
  @NonNull
  public final android.widget.TextView sjTime;
  @NonNull
  public final android.widget.TextView sjTv1;
  @NonNull
  public final android.widget.TextView sjTv3;
  @NonNull
  public final android.widget.TextView sjTv4;
  @NonNull
  public final android.widget.TextView sjType1;
  @NonNull
  public final android.widget.TextView sjTypeTv;
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvTitle;
  @NonNull
  public final android.widget.LinearLayout ydLayout;
  @NonNull
  public final android.widget.TextView ydTv1;
  @NonNull
  public final android.widget.TextView ydTv2;
  @NonNull
  public final android.widget.TextView ydType;

  protected SignTypeCoorperatorDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout cardLayout,
      android.widget.TextView cardName,
      android.widget.TextView cardTv1,
      android.widget.TextView cardTv2,
      android.widget.TextView cardType,
      android.widget.TextView sjKd,
      android.widget.TextView sjKdTv,
      android.widget.LinearLayout sjLayout,
      android.widget.TextView sjTime,
      android.widget.TextView sjTv1,
      android.widget.TextView sjTv3,
      android.widget.TextView sjTv4,
      android.widget.TextView sjType1,
      android.widget.TextView sjTypeTv,
      androidx.appcompat.widget.AppCompatTextView tvTitle,
      android.widget.LinearLayout ydLayout,
      android.widget.TextView ydTv1,
      android.widget.TextView ydTv2,
      android.widget.TextView ydType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardLayout = cardLayout;
    this.cardName = cardName;
    this.cardTv1 = cardTv1;
    this.cardTv2 = cardTv2;
    this.cardType = cardType;
    this.sjKd = sjKd;
    this.sjKdTv = sjKdTv;
    this.sjLayout = sjLayout;
    this.sjTime = sjTime;
    this.sjTv1 = sjTv1;
    this.sjTv3 = sjTv3;
    this.sjTv4 = sjTv4;
    this.sjType1 = sjType1;
    this.sjTypeTv = sjTypeTv;
    this.tvTitle = tvTitle;
    this.ydLayout = ydLayout;
    this.ydTv1 = ydTv1;
    this.ydTv2 = ydTv2;
    this.ydType = ydType;
  }
}

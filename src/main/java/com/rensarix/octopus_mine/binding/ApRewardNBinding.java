package com.rensarix.octopus_mine.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the reward QR screen: the chosen store, the coupon card and the QR code with its loading state.
 */
public abstract class ApRewardNBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView couponAmountText;

  @NonNull
  public final android.widget.TextView couponConditionText;

  @NonNull
  public final android.widget.TextView couponTitleText;

  @NonNull
  public final android.widget.TextView couponValidityText;

  @NonNull
  public final android.widget.ImageView qrCodeImage;

  @NonNull
  public final android.widget.LinearLayout qrCodeLayout;

  @NonNull
  public final android.widget.ImageView qrLoadingIcon;

  @NonNull
  public final android.widget.LinearLayout qrLoadingLayout;

  @NonNull
  public final android.widget.TextView refreshQrCodeView;

  @NonNull
  public final android.widget.LinearLayout storeEmptyLayout;

  @NonNull
  public final android.widget.TextView storeNameText;

  @NonNull
  public final android.widget.LinearLayout storeSelectedLayout;

  protected ApRewardNBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView couponAmountText,
      android.widget.TextView couponConditionText,
      android.widget.TextView couponTitleText,
      android.widget.TextView couponValidityText,
      android.widget.ImageView qrCodeImage,
      android.widget.LinearLayout qrCodeLayout,
      android.widget.ImageView qrLoadingIcon,
      android.widget.LinearLayout qrLoadingLayout,
      android.widget.TextView refreshQrCodeView,
      android.widget.LinearLayout storeEmptyLayout,
      android.widget.TextView storeNameText,
      android.widget.LinearLayout storeSelectedLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.couponAmountText = couponAmountText;
    this.couponConditionText = couponConditionText;
    this.couponTitleText = couponTitleText;
    this.couponValidityText = couponValidityText;
    this.qrCodeImage = qrCodeImage;
    this.qrCodeLayout = qrCodeLayout;
    this.qrLoadingIcon = qrLoadingIcon;
    this.qrLoadingLayout = qrLoadingLayout;
    this.refreshQrCodeView = refreshQrCodeView;
    this.storeEmptyLayout = storeEmptyLayout;
    this.storeNameText = storeNameText;
    this.storeSelectedLayout = storeSelectedLayout;
  }
}

package com.rensarix.octopus_mine.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the application record detail: the customer, the coupon and the contact and activate actions.
 */
public abstract class ActivityApplyDetailsBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView contactButton;

  @NonNull
  public final android.view.View contactDivider;

  @NonNull
  public final android.widget.TextView activateButton;

  @NonNull
  public final android.view.View activatedView;

  @NonNull
  public final android.widget.ImageView avatarImage;

  @NonNull
  public final android.widget.TextView couponAmountText;

  @NonNull
  public final android.widget.TextView couponConditionText;

  @NonNull
  public final android.widget.TextView couponTitleText;

  @NonNull
  public final android.widget.TextView createTimeText;

  @NonNull
  public final android.widget.TextView nicknameText;

  @NonNull
  public final android.widget.TextView phoneText;

  @NonNull
  public final android.widget.TextView shopNameText;

  @NonNull
  public final android.widget.TextView statusText;

  @NonNull
  public final android.widget.TextView validityText;

  protected ActivityApplyDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView contactButton,
      android.view.View contactDivider,
      android.widget.TextView activateButton,
      android.view.View activatedView,
      android.widget.ImageView avatarImage,
      android.widget.TextView couponAmountText,
      android.widget.TextView couponConditionText,
      android.widget.TextView couponTitleText,
      android.widget.TextView createTimeText,
      android.widget.TextView nicknameText,
      android.widget.TextView phoneText,
      android.widget.TextView shopNameText,
      android.widget.TextView statusText,
      android.widget.TextView validityText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contactButton = contactButton;
    this.contactDivider = contactDivider;
    this.activateButton = activateButton;
    this.activatedView = activatedView;
    this.avatarImage = avatarImage;
    this.couponAmountText = couponAmountText;
    this.couponConditionText = couponConditionText;
    this.couponTitleText = couponTitleText;
    this.createTimeText = createTimeText;
    this.nicknameText = nicknameText;
    this.phoneText = phoneText;
    this.shopNameText = shopNameText;
    this.statusText = statusText;
    this.validityText = validityText;
  }
}

package com.rensarix.octopus_mine.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the coupon issue screen, in the order MineDetailBinding passes them: the coupon card, the remark, the amount choice and the QR code with its states.
 */
public abstract class BaseDetailBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView remarkCount;

  @NonNull
  public final android.widget.EditText remarkEdit;

  @NonNull
  public final android.widget.LinearLayout etLayout;

  @NonNull
  public final android.widget.LinearLayout ewmLayout;

  @NonNull
  public final android.widget.ImageView ewmImage;

  @NonNull
  public final android.widget.LinearLayout initLayout;

  @NonNull
  public final android.widget.RelativeLayout layout1;

  @NonNull
  public final android.widget.LinearLayout loadingLayout;

  @NonNull
  public final android.widget.TextView loadingImage;

  @NonNull
  public final android.widget.TextView generateButton;

  @NonNull
  public final android.widget.LinearLayout amountSelectLayout;

  @NonNull
  public final android.widget.RelativeLayout qLayout;

  @NonNull
  public final android.widget.LinearLayout refresh;

  @NonNull
  public final android.widget.TextView tv1;

  @NonNull
  public final android.widget.TextView tv2;

  @NonNull
  public final android.widget.TextView tv3;

  @NonNull
  public final android.widget.TextView couponAmountText;

  @NonNull
  public final android.widget.TextView amountText;

  @NonNull
  public final android.widget.TextView couponTitleText;

  @NonNull
  public final android.widget.TextView validityText;

  @NonNull
  public final android.widget.TextView thresholdText;

  @NonNull
  public final android.widget.TextView editableMark;

  @NonNull
  public final android.widget.TextView maskView;

  protected BaseDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView remarkCount,
      android.widget.EditText remarkEdit,
      android.widget.LinearLayout etLayout,
      android.widget.LinearLayout ewmLayout,
      android.widget.ImageView ewmImage,
      android.widget.LinearLayout initLayout,
      android.widget.RelativeLayout layout1,
      android.widget.LinearLayout loadingLayout,
      android.widget.TextView loadingImage,
      android.widget.TextView generateButton,
      android.widget.LinearLayout amountSelectLayout,
      android.widget.RelativeLayout qLayout,
      android.widget.LinearLayout refresh,
      android.widget.TextView tv1,
      android.widget.TextView tv2,
      android.widget.TextView tv3,
      android.widget.TextView couponAmountText,
      android.widget.TextView amountText,
      android.widget.TextView couponTitleText,
      android.widget.TextView validityText,
      android.widget.TextView thresholdText,
      android.widget.TextView editableMark,
      android.widget.TextView maskView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.remarkCount = remarkCount;
    this.remarkEdit = remarkEdit;
    this.etLayout = etLayout;
    this.ewmLayout = ewmLayout;
    this.ewmImage = ewmImage;
    this.initLayout = initLayout;
    this.layout1 = layout1;
    this.loadingLayout = loadingLayout;
    this.loadingImage = loadingImage;
    this.generateButton = generateButton;
    this.amountSelectLayout = amountSelectLayout;
    this.qLayout = qLayout;
    this.refresh = refresh;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.couponAmountText = couponAmountText;
    this.amountText = amountText;
    this.couponTitleText = couponTitleText;
    this.validityText = validityText;
    this.thresholdText = thresholdText;
    this.editableMark = editableMark;
    this.maskView = maskView;
  }
}

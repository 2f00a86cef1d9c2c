package com.rensarix.octopus_common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views with ids of activity_shan_shan_ydyj, in the order the generator passes them.
 */
public abstract class ShanShanYdyjBinding extends ViewDataBinding {

  @NonNull
  public final android.widget.TextView btnSubmit;

  @NonNull
  public final android.widget.TextView btnSuc;

  @NonNull
  public final android.widget.LinearLayout errLayout;

  @NonNull
  public final com.rensarix.octopus_common.view.HyxFilterEditText etMsg;

  @NonNull
  public final android.widget.LinearLayout layoutAddImg;

  @NonNull
  public final android.widget.LinearLayout mainLayout;

  @NonNull
  public final android.view.View naviLine;

  @NonNull
  public final android.widget.LinearLayout sucLayout;

  @NonNull
  public final android.widget.TextView toolbarTitle;

  @NonNull
  public final android.widget.TextView tv3;

  @NonNull
  public final android.widget.TextView tvBh;

  @NonNull
  public final android.widget.TextView tvErrmsg;

  @NonNull
  public final android.widget.TextView tvGsmd;

  @NonNull
  public final android.widget.TextView tvImgStatus;

  @NonNull
  public final android.widget.TextView tvNum;

  @NonNull
  public final android.widget.TextView tvXh;

  protected ShanShanYdyjBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView btnSubmit,
      android.widget.TextView btnSuc,
      android.widget.LinearLayout errLayout,
      com.rensarix.octopus_common.view.HyxFilterEditText etMsg,
      android.widget.LinearLayout layoutAddImg,
      android.widget.LinearLayout mainLayout,
      android.view.View naviLine,
      android.widget.LinearLayout sucLayout,
      android.widget.TextView toolbarTitle,
      android.widget.TextView tv3,
      android.widget.TextView tvBh,
      android.widget.TextView tvErrmsg,
      android.widget.TextView tvGsmd,
      android.widget.TextView tvImgStatus,
      android.widget.TextView tvNum,
      android.widget.TextView tvXh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.btnSuc = btnSuc;
    this.errLayout = errLayout;
    this.etMsg = etMsg;
    this.layoutAddImg = layoutAddImg;
    this.mainLayout = mainLayout;
    this.naviLine = naviLine;
    this.sucLayout = sucLayout;
    this.toolbarTitle = toolbarTitle;
    this.tv3 = tv3;
    this.tvBh = tvBh;
    this.tvErrmsg = tvErrmsg;
    this.tvGsmd = tvGsmd;
    this.tvImgStatus = tvImgStatus;
    this.tvNum = tvNum;
    this.tvXh = tvXh;
  }
}

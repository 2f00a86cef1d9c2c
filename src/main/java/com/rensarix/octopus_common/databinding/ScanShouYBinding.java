package com.rensarix.octopus_common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views with ids of activity_scan_shou_y, in the order the generator passes them.
 */
public abstract class ScanShouYBinding extends ViewDataBinding {

  @NonNull
  public final com.rensarix.commonui.view.HyxCommonButton btnSubmit;

  @NonNull
  public final com.rensarix.commonui.view.HyxCommonButton btnSuc;

  @NonNull
  public final android.widget.RelativeLayout errLayout;

  @NonNull
  public final com.rensarix.octopus_common.view.HyxFilterEditText etMsg;

  @NonNull
  public final android.widget.LinearLayout layoutAddImg;

  @NonNull
  public final android.widget.RelativeLayout mainLayout;

  @NonNull
  public final android.view.View naviLine;

  @NonNull
  public final android.widget.RelativeLayout sucLayout;

  @NonNull
  public final android.widget.TextView toolbarTitle;

  @NonNull
  public final android.widget.TextView tv0;

  @NonNull
  public final android.widget.TextView tv3;

  @NonNull
  public final android.widget.TextView tvBh;

  @NonNull
  public final android.widget.TextView tvErrmsg;

  @NonNull
  public final android.widget.TextView tvGsmd;

  @NonNull
  public final android.widget.TextView tvNum;

  @NonNull
  public final android.widget.TextView tvUploadState;

  @NonNull
  public final android.widget.TextView tvXh;

  protected ScanShouYBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.rensarix.commonui.view.HyxCommonButton btnSubmit,
      com.rensarix.commonui.view.HyxCommonButton btnSuc,
      android.widget.RelativeLayout errLayout,
      com.rensarix.octopus_common.view.HyxFilterEditText etMsg,
      android.widget.LinearLayout layoutAddImg,
      android.widget.RelativeLayout mainLayout,
      android.view.View naviLine,
      android.widget.RelativeLayout sucLayout,
      android.widget.TextView toolbarTitle,
      android.widget.TextView tv0,
      android.widget.TextView tv3,
      android.widget.TextView tvBh,
      android.widget.TextView tvErrmsg,
      android.widget.TextView tvGsmd,
      android.widget.TextView tvNum,
      android.widget.TextView tvUploadState,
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
    this.tv0 = tv0;
    this.tv3 = tv3;
    this.tvBh = tvBh;
    this.tvErrmsg = tvErrmsg;
    this.tvGsmd = tvGsmd;
    this.tvNum = tvNum;
    this.tvUploadState = tvUploadState;
    this.tvXh = tvXh;
  }
}

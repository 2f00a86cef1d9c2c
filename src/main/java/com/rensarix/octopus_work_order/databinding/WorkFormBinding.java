package com.rensarix.octopus_work_order.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base type of the cooperation form layout: its views as public fields, no bindable variable.
 */
public abstract class WorkFormBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.EditText cardEt;
  @NonNull
  public final android.widget.TextView cardEtNum;
  @NonNull
  public final android.widget.TextView cardHave;
  @NonNull
  public final android.widget.LinearLayout cardLayout;
  @NonNull
  public final android.widget.TextView cardNo;
  @NonNull
  public final android.widget.TextView cardYes;
  @NonNull
  public final androidx.appcompat.widget.AppCompatCheckedTextView ctvExpand;
  @NonNull
  public final android.widget.EditText kdEt;
  @NonNull
  public final android.widget.LinearLayout llContentLayout;
  @NonNull
  public final android.widget.FrameLayout rootLayout;
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvSelectList;
  @NonNull
  public final android.widget.TextView sjDx2;
  @NonNull
  public final android.widget.EditText sjEt;
  @NonNull
  public final android.widget.TextView sjKd1;
  @NonNull
  public final android.widget.TextView sjKd2;
  @NonNull
  public final android.widget.TextView sjKd3;
  @NonNull
  public final android.widget.LinearLayout sjLayout;
  @NonNull
  public final android.widget.TextView sjLt1;
  @NonNull
  public final android.widget.TextView timeEnd;
  @NonNull
  public final android.widget.TextView timeStart;
  @NonNull
  public final android.widget.TextView tv1;
  @NonNull
  public final android.widget.TextView tv2;
  @NonNull
  public final android.widget.TextView tv3;
  @NonNull
  public final android.widget.TextView tv4;
  @NonNull
  public final android.widget.TextView tv5;
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvContentNonnull;
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvTitle;
  @NonNull
  public final android.widget.EditText ydEt;
  @NonNull
  public final android.widget.TextView ydEtNum;
  @NonNull
  public final android.widget.TextView ydHk1;
  @NonNull
  public final android.widget.TextView ydHl4;
  @NonNull
  public final android.widget.TextView ydKd2;
  @NonNull
  public final android.widget.LinearLayout ydLayout;
  @NonNull
  public final android.widget.TextView ydOther;
  @NonNull
  public final android.widget.TextView ydSc3;

  protected WorkFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.EditText cardEt,
      android.widget.TextView cardEtNum,
      android.widget.TextView cardHave,
      android.widget.LinearLayout cardLayout,
      android.widget.TextView cardNo,
      android.widget.TextView cardYes,
      androidx.appcompat.widget.AppCompatCheckedTextView ctvExpand,
      android.widget.EditText kdEt,
      android.widget.LinearLayout llContentLayout,
      android.widget.FrameLayout rootLayout,
      androidx.recyclerview.widget.RecyclerView rvSelectList,
      android.widget.TextView sjDx2,
      android.widget.EditText sjEt,
      android.widget.TextView sjKd1,
      android.widget.TextView sjKd2,
      android.widget.TextView sjKd3,
      android.widget.LinearLayout sjLayout,
      android.widget.TextView sjLt1,
      android.widget.TextView timeEnd,
      android.widget.TextView timeStart,
      android.widget.TextView tv1,
      android.widget.TextView tv2,
      android.widget.TextView tv3,
      android.widget.TextView tv4,
      android.widget.TextView tv5,
      androidx.appcompat.widget.AppCompatTextView tvContentNonnull,
      androidx.appcompat.widget.AppCompatTextView tvTitle,
      android.widget.EditText ydEt,
      android.widget.TextView ydEtNum,
      android.widget.TextView ydHk1,
      android.widget.TextView ydHl4,
      android.widget.TextView ydKd2,
      android.widget.LinearLayout ydLayout,
      android.widget.TextView ydOther,
      android.widget.TextView ydSc3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardEt = cardEt;
    this.cardEtNum = cardEtNum;
    this.cardHave = cardHave;
    this.cardLayout = cardLayout;
    this.cardNo = cardNo;
    this.cardYes = cardYes;
    this.ctvExpand = ctvExpand;
    this.kdEt = kdEt;
    this.llContentLayout = llContentLayout;
    this.rootLayout = rootLayout;
    this.rvSelectList = rvSelectList;
    this.sjDx2 = sjDx2;
    this.sjEt = sjEt;
    this.sjKd1 = sjKd1;
    this.sjKd2 = sjKd2;
    this.sjKd3 = sjKd3;
    this.sjLayout = sjLayout;
    this.sjLt1 = sjLt1;
    this.timeEnd = timeEnd;
    this.timeStart = timeStart;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tv5 = tv5;
    this.tvContentNonnull = tvContentNonnull;
    this.tvTitle = tvTitle;
    this.ydEt = ydEt;
    this.ydEtNum = ydEtNum;
    this.ydHk1 = ydHk1;
    this.ydHl4 = ydHl4;
    this.ydKd2 = ydKd2;
    this.ydLayout = ydLayout;
    this.ydOther = ydOther;
    this.ydSc3 = ydSc3;
  }
}

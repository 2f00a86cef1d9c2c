package com.rensarix.octopus_mine.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the question check form.
 */
public abstract class ActivityQuestionCheckCreateBinding extends ViewDataBinding {
  @NonNull
  public final com.rensarix.lib_widget.view.MyEditText edtQueDes;

  @NonNull
  public final android.widget.ImageView ivDelete;

  @NonNull
  public final android.widget.ImageView rivContent;

  @NonNull
  public final android.widget.TextView tvCheckType;

  @NonNull
  public final android.widget.TextView tvCommit;

  @NonNull
  public final android.widget.TextView tvProductName;

  @NonNull
  public final android.widget.TextView tvSyrInfo;

  @NonNull
  public final android.widget.TextView tvWtmsNum;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvMedia;

  protected ActivityQuestionCheckCreateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.rensarix.lib_widget.view.MyEditText edtQueDes,
      android.widget.ImageView ivDelete,
      android.widget.ImageView rivContent,
      android.widget.TextView tvCheckType,
      android.widget.TextView tvCommit,
      android.widget.TextView tvProductName,
      android.widget.TextView tvSyrInfo,
      android.widget.TextView tvWtmsNum,
      androidx.recyclerview.widget.RecyclerView rvMedia) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edtQueDes = edtQueDes;
    this.ivDelete = ivDelete;
    this.rivContent = rivContent;
    this.tvCheckType = tvCheckType;
    this.tvCommit = tvCommit;
    this.tvProductName = tvProductName;
    this.tvSyrInfo = tvSyrInfo;
    this.tvWtmsNum = tvWtmsNum;
    this.rvMedia = rvMedia;
  }
}

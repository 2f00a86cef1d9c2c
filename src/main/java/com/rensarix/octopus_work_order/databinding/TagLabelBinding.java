package com.rensarix.octopus_work_order.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base type of the tag label layout: one TextView showing the bound TagBean.
 */
public abstract class TagLabelBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView textView;

  @Bindable
  protected com.quaravel.lib_bean.bean.TagBean mTagBean;

  protected TagLabelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
  }

  public abstract void setTagBean(@Nullable com.quaravel.lib_bean.bean.TagBean tagBean);

  @Nullable
  public com.quaravel.lib_bean.bean.TagBean getTagBean() {
    return mTagBean;
  }
}

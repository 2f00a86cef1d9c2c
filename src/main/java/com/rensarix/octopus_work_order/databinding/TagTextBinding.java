package com.rensarix.octopus_work_order.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binds tagBean.mc to the row text.
 */
public abstract class TagTextBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView textView;

  @Bindable
  protected com.quaravel.lib_bean.bean.TagBean mTagBean;

  protected TagTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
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

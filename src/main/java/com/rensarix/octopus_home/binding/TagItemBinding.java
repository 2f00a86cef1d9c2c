/*
 * Declares the view references of a tag item, a TextView and a FrameLayout, together with the
 * TagBean variable shown in it. TagItemBindingImpl finds the views, stores the bean in setTagBean
 * and copies the bean's mc value into mcText when it binds.
 */
package com.rensarix.octopus_home.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.quaravel.lib_bean.bean.TagBean;

public abstract class TagItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView mcText;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * Written only through setTagBean and read back by getTagBean and executeBindings.
   */
  @Bindable
  protected TagBean mTagBean;

  protected TagItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView mcText, FrameLayout frameLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mcText = mcText;
    this.frameLayout = frameLayout;
  }

  /**
   * The subclass stores the bean, marks its dirty bit and requests a rebind.
   */
  public abstract void setTagBean(@Nullable TagBean tagBean);

  @Nullable
  public TagBean getTagBean() {
    return mTagBean;
  }
}

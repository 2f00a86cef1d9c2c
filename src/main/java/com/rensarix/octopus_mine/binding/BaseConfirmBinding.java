/*
 * Abstract binding base for a confirm layout that keeps six final view references, set once by a
 * subclass constructor.
 */
package com.rensarix.octopus_mine.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.rensarix.commonui.view.HyxCommonButton;

public abstract class BaseConfirmBinding extends ViewDataBinding {
  @NonNull
  public final HyxCommonButton confirmBtn;

  @NonNull
  public final RelativeLayout dataLayout;

  /**
   * Held as a plain View, so image-specific calls need a cast.
   */
  @NonNull
  public final View deleteImg;

  @NonNull
  public final LinearLayout noLayout;

  @NonNull
  public final ImageView selectImg;

  @NonNull
  public final TextView tipText;

  /**
   * Fields take the arguments in parameter order; the subclass must match each argument to the
   * right view.
   */
  protected BaseConfirmBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HyxCommonButton confirmBtn, RelativeLayout dataLayout, View deleteImg, LinearLayout noLayout,
      ImageView selectImg, TextView tipText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmBtn = confirmBtn;
    this.dataLayout = dataLayout;
    this.deleteImg = deleteImg;
    this.noLayout = noLayout;
    this.selectImg = selectImg;
    this.tipText = tipText;
  }
}

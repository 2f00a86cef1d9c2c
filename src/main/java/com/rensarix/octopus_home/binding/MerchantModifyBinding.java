/*
 * Declares the view references and the view-model slot for a form with a text field, a clear icon,
 * an image with add and change actions, example texts and a submit button.
 * MerchantModifyBindingImpl finds the views and passes them to the constructor, and it also
 * implements setViewModel to store the view model and start a rebind. getViewModel returns
 * whatever was last stored.
 */
package com.rensarix.octopus_home.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.rensarix.commonui.view.HyxCommonButton;
import com.rensarix.lib_widget.view.RoundAngleImageView;
import com.rensarix.octopus_home.ui.viewmodel.MerchantDoorNameViewModel;

public abstract class MerchantModifyBinding extends ViewDataBinding {
  @NonNull
  public final TextView addImage;

  @NonNull
  public final TextView changeImage;

  @NonNull
  public final RelativeLayout doorLayout;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageView clearImage;

  @NonNull
  public final LinearLayout exampleLayout;

  @NonNull
  public final TextView shyjText;

  @NonNull
  public final RoundAngleImageView mtzImage;

  @NonNull
  public final HyxCommonButton submitButton;

  @NonNull
  public final TextView exampleText;

  @Bindable
  protected MerchantDoorNameViewModel mViewModel;

  protected MerchantModifyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addImage, TextView changeImage, RelativeLayout doorLayout, EditText editText,
      ImageView clearImage, LinearLayout exampleLayout, TextView shyjText,
      RoundAngleImageView mtzImage, HyxCommonButton submitButton, TextView exampleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addImage = addImage;
    this.changeImage = changeImage;
    this.doorLayout = doorLayout;
    this.editText = editText;
    this.clearImage = clearImage;
    this.exampleLayout = exampleLayout;
    this.shyjText = shyjText;
    this.mtzImage = mtzImage;
    this.submitButton = submitButton;
    this.exampleText = exampleText;
  }

  /**
   * The subclass stores the view model, marks its dirty bit and requests a rebind.
   */
  public abstract void setViewModel(@Nullable MerchantDoorNameViewModel viewModel);

  /**
   * Null until setViewModel has been called, and null again after setViewModel(null).
   */
  @Nullable
  public MerchantDoorNameViewModel getViewModel() {
    return mViewModel;
  }
}

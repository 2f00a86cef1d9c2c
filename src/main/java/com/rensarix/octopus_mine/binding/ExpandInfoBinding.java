/*
 * Declares the views of the expand code screen that callers reach directly, along with the
 * WbExpandCodeViewModel the layout binds to. The subclass finds each view and passes them all to
 * the constructor. It also implements setViewData, so a new model both updates mViewData and
 * schedules a rebind. getViewData returns whatever model was stored last.
 */
package com.rensarix.octopus_mine.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.rensarix.lib_widget.view.RoundAngleImageView;
import com.rensarix.octopus_mine.viewmodel.WbExpandCodeViewModel;

public abstract class ExpandInfoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView codeText;

  @NonNull
  public final TextView chooseText;

  @NonNull
  public final TextView extraText;

  @NonNull
  public final TextView chooseWbExtra;

  @NonNull
  public final RelativeLayout extraLayout;

  @NonNull
  public final ImageView loadingImage;

  @NonNull
  public final RoundAngleImageView avatarImage;

  @NonNull
  public final TextView mcText;

  @NonNull
  public final ImageView qrCodeImage;

  @NonNull
  public final TextView failText;

  @NonNull
  public final ImageView settingIcon;

  @Bindable
  protected WbExpandCodeViewModel mViewData;

  /**
   * The parameter order must match the casts the subclass makes on its bindings array. A view
   * passed in the wrong position fails there with ClassCastException before it reaches these
   * fields.
   */
  protected ExpandInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backIcon, CardView cardView, TextView codeText, TextView chooseText,
      TextView extraText, TextView chooseWbExtra, RelativeLayout extraLayout, ImageView loadingImage,
      RoundAngleImageView avatarImage, TextView mcText, ImageView qrCodeImage, TextView failText,
      ImageView settingIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backIcon = backIcon;
    this.cardView = cardView;
    this.codeText = codeText;
    this.chooseText = chooseText;
    this.extraText = extraText;
    this.chooseWbExtra = chooseWbExtra;
    this.extraLayout = extraLayout;
    this.loadingImage = loadingImage;
    this.avatarImage = avatarImage;
    this.mcText = mcText;
    this.qrCodeImage = qrCodeImage;
    this.failText = failText;
    this.settingIcon = settingIcon;
  }

  /**
   * Implementations store the model and mark the binding dirty. A null model is allowed and hides
   * the views that depend on it.
   */
  public abstract void setViewData(@Nullable WbExpandCodeViewModel viewData);

  @Nullable
  public WbExpandCodeViewModel getViewData() {
    return mViewData;
  }
}

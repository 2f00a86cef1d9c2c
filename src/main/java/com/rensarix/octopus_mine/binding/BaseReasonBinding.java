/*
 * Abstract binding base for a reason layout, holding five TextView references assigned once by a
 * subclass constructor.
 */
package com.rensarix.octopus_mine.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BaseReasonBinding extends ViewDataBinding {
  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView reasonText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView infoText;

  /**
   * Every argument is a TextView, so only the order of arguments decides which view each field
   * points to.
   */
  protected BaseReasonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addressText, TextView reasonText, TextView titleText, TextView hintText,
      TextView infoText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressText = addressText;
    this.reasonText = reasonText;
    this.titleText = titleText;
    this.hintText = hintText;
    this.infoText = infoText;
  }
}

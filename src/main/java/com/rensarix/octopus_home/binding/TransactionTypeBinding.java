/*
 * Declares the view references of a layout with a RadioGroup holding a transaction and a custom
 * RadioButton, plus a FrameLayout. The constructor only stores the views it is given, and no data
 * is bound to them.
 */
package com.rensarix.octopus_home.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TransactionTypeBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton customRadio;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton transactionRadio;

  /**
   * A subclass must pass the views in this parameter order: customRadio, frameLayout, radioGroup,
   * transactionRadio.
   */
  protected TransactionTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton customRadio, FrameLayout frameLayout, RadioGroup radioGroup,
      RadioButton transactionRadio) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customRadio = customRadio;
    this.frameLayout = frameLayout;
    this.radioGroup = radioGroup;
    this.transactionRadio = transactionRadio;
  }
}

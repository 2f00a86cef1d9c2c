/*
 * Abstract binding base for a privacy layout, exposing five TextView references that a subclass
 * supplies once through the constructor.
 */
package com.rensarix.octopus_mine.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BasePrivacyBinding extends ViewDataBinding {
  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView privacySimpleText;

  @NonNull
  public final TextView privacyText;

  @NonNull
  public final TextView thirdSdk;

  /**
   * All five parameters share the TextView type, so swapping two in a subclass still compiles and
   * binds the wrong views.
   */
  protected BasePrivacyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView descText, TextView messageText, TextView privacySimpleText, TextView privacyText,
      TextView thirdSdk) {
    super(_bindingComponent, _root, _localFieldCount);
    this.descText = descText;
    this.messageText = messageText;
    this.privacySimpleText = privacySimpleText;
    this.privacyText = privacyText;
    this.thirdSdk = thirdSdk;
  }
}

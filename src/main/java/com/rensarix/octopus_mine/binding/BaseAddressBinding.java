/*
 * Abstract binding base for the address layout: holds nine public final view references that a
 * subclass resolves once and passes in, so callers reach views through fields instead of lookups.
 */
package com.rensarix.octopus_mine.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

public abstract class BaseAddressBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout addressLayout;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView locateText;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View naviLine;

  @NonNull
  public final EditText reasonEditor;

  @NonNull
  public final TextView submitText;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Assigns each argument to its matching field; _localFieldCount is forwarded to ViewDataBinding,
   * which sizes its tracking of observed fields from it.
   */
  protected BaseAddressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout addressLayout, TextView addressText, AppBarLayout appBarLayout,
      TextView cancelText, TextView locateText, View naviLine, EditText reasonEditor,
      TextView submitText, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressLayout = addressLayout;
    this.addressText = addressText;
    this.appBarLayout = appBarLayout;
    this.cancelText = cancelText;
    this.locateText = locateText;
    this.naviLine = naviLine;
    this.reasonEditor = reasonEditor;
    this.submitText = submitText;
    this.toolbar = toolbar;
  }
}

/*
 * Declares the view references of a toolbar layout: an AppBarLayout holding a Toolbar, with left,
 * center, right, second-right and action TextViews, a content LinearLayout and a divider. The
 * constructor only stores the views it is given, and the binding holds no variables.
 */
package com.rensarix.octopus_home.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

public abstract class ToolbarBinding extends ViewDataBinding {
  @NonNull
  public final TextView leftText;

  @NonNull
  public final TextView rightText;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView rightSecondText;

  @NonNull
  public final TextView centerText;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The view order of the parameters fixes the order in which a subclass must pass its found
   * views. _localFieldCount goes to ViewDataBinding unchanged.
   */
  protected ToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView leftText, TextView rightText, AppBarLayout appBar, TextView rightSecondText,
      TextView centerText, LinearLayout contentLayout, View divider, TextView actionText,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftText = leftText;
    this.rightText = rightText;
    this.appBar = appBar;
    this.rightSecondText = rightSecondText;
    this.centerText = centerText;
    this.contentLayout = contentLayout;
    this.divider = divider;
    this.actionText = actionText;
    this.toolbar = toolbar;
  }
}

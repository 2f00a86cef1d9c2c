package com.rensarix.octopus_home.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.rensarix.lib_widget.HyxPhoneEditText;

public abstract class ActivityMerchantPhoneModifyBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView backView;

  @NonNull
  public final ImageView clearView;

  @NonNull
  public final View naviLine;

  @NonNull
  public final HyxPhoneEditText phoneEditor;

  @NonNull
  public final TextView submitButton;

  @NonNull
  public final Toolbar toolbar;

  protected ActivityMerchantPhoneModifyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBarLayout, TextView backView, ImageView clearView,
      View naviLine, HyxPhoneEditText phoneEditor, TextView submitButton, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.backView = backView;
    this.clearView = clearView;
    this.naviLine = naviLine;
    this.phoneEditor = phoneEditor;
    this.submitButton = submitButton;
    this.toolbar = toolbar;
  }
}

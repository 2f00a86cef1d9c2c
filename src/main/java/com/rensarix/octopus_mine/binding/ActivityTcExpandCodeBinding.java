package com.rensarix.octopus_mine.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The container that holds the expansion code fragment.
 */
public abstract class ActivityTcExpandCodeBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout mainContent;

  protected ActivityTcExpandCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.FrameLayout mainContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainContent = mainContent;
  }
}

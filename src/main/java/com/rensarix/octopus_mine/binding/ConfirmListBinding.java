/*
 * Holds the two views that the confirm list layout exposes, a confirm button and a RecyclerView,
 * in final fields that the subclass fills once when it builds the binding.
 */
package com.rensarix.octopus_mine.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.rensarix.commonui.view.HyxCommonButton;

public abstract class ConfirmListBinding extends ViewDataBinding {
  @NonNull
  public final HyxCommonButton confirmButton;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Receives views already found in the inflated layout, and passes the count of observed fields
   * through unchanged to the data binding base class.
   */
  protected ConfirmListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HyxCommonButton confirmButton, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.recyclerView = recyclerView;
  }
}

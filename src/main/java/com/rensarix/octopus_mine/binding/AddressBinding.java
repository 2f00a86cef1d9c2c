/*
 * Binds an address layout: the constructor has mapBindings collect the root LinearLayout and nine
 * tagged views into a ten-slot array, then casts them and hands them to BaseAddressBinding. No
 * variables or observed fields are bound, so invalidateAll, hasPendingBindings and executeBindings
 * only set, test and clear dirtyFlags to track whether a rebind is pending.
 */
package com.rensarix.octopus_mine.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.rensarix.octopus_mine.R;

public class AddressBinding extends BaseAddressBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the array mapBindings returns; slot 0 is reserved for the
   * root, so ids start at 1.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.app_bar_layout, 1);
    sViewsWithIds.put(R.id.toolbar, 2);
    sViewsWithIds.put(R.id.cancelText, 3);
    sViewsWithIds.put(R.id.navi_line, 4);
    sViewsWithIds.put(R.id.addressLayout, 5);
    sViewsWithIds.put(R.id.locateText, 6);
    sViewsWithIds.put(R.id.addressText, 7);
    sViewsWithIds.put(R.id.reasonEditor, 8);
    sViewsWithIds.put(R.id.submitText, 9);
  }
  // views
  @NonNull
  private final LinearLayout rootLayout;

  // runtime
  private long dirtyFlags = -1;

  public AddressBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private AddressBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Views go to the superclass in its parameter order, not slot order: addressLayout comes first
    // because it sits at slot 5.
    super(bindingComponent, root, 0
        , (ConstraintLayout) bindings[5]
        , (TextView) bindings[7]
        , (AppBarLayout) bindings[1]
        , (TextView) bindings[3]
        , (TextView) bindings[6]
        , (View) bindings[4]
        , (EditText) bindings[8]
        , (TextView) bindings[9]
        , (Toolbar) bindings[2]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    // Drops the layout tag mapBindings used to find the root; setRootTag then records this binding
    // on the root so it can be looked up from the view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
      return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      // Reset under the lock so hasPendingBindings reports false once the rebind has run.
      this.dirtyFlags = 0;
    }
  }
}

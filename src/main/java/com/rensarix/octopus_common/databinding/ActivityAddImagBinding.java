/*
 * Concrete binding for the add-image layout. The public constructor has mapBindings collect six
 * views into an array, with slot 0 as the root and slots 1 to 5 as the ids in sViewsWithIds, then
 * hands those slots to the base class. With no variables or observed fields, the dirty flag only
 * records that a bind was requested, and executeBindings just clears it.
 */
package com.rensarix.octopus_common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rensarix.octopus_common.R;

public class ActivityAddImagBinding extends AbstractAddImagBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Gives each view id its slot in the bindings array; the count of 6 passed to mapBindings must
   * exceed the highest slot, 5.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.name, 1);
    sViewsWithIds.put(R.id.add_layout, 2);
    sViewsWithIds.put(R.id.iv, 3);
    sViewsWithIds.put(R.id.clear_iv, 4);
    sViewsWithIds.put(R.id.btnSubmit, 5);
  }

  // views
  @NonNull
  private final LinearLayout rootLayout;

  private long dirtyFlags = -1;
  public ActivityAddImagBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ActivityAddImagBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.RelativeLayout) bindings[2]
        , (com.rensarix.commonui.view.HyxCommonButton) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (com.rensarix.lib_widget.view.RoundAngleImageView) bindings[3]
        , (android.widget.TextView) bindings[1]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    // Clears the root layout's data-binding tag once mapping has used it; setRootTag then
    // associates this binding with the root view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only flag used; any nonzero value keeps hasPendingBindings true until
        // executeBindings resets it to 0.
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

  /**
   * Returns true for any id without storing the value, because this layout has no variables to
   * receive it.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
  }
}

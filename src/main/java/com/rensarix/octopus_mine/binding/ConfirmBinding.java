/*
 * Binds a confirm layout: mapBindings collects the root LinearLayout plus six tagged views into a
 * seven-slot array, and the constructor casts them into BaseConfirmBinding's fields. With no
 * variables or observed fields, invalidateAll, hasPendingBindings and executeBindings only set,
 * test and clear dirtyFlags.
 */
package com.rensarix.octopus_mine.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rensarix.commonui.view.HyxCommonButton;
import com.rensarix.octopus_mine.R;

public class ConfirmBinding extends BaseConfirmBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tipText, 1);
    sViewsWithIds.put(R.id.noLayout, 2);
    sViewsWithIds.put(R.id.dataLayout, 3);
    sViewsWithIds.put(R.id.selectImg, 4);
    sViewsWithIds.put(R.id.deleteImg, 5);
    sViewsWithIds.put(R.id.confirmBtn, 6);
  }
  // views
  @NonNull
  private final LinearLayout rootLayout;

  // runtime
  private long dirtyFlags = -1;

  public ConfirmBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Seven slots: the root at 0 plus ids numbered 1 to 6 in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ConfirmBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Superclass order differs from slot order: confirmBtn is passed first from slot 6, and
    // deleteImg from slot 5 is cast only to View.
    super(bindingComponent, root, 0
        , (HyxCommonButton) bindings[6]
        , (RelativeLayout) bindings[3]
        , (View) bindings[5]
        , (LinearLayout) bindings[2]
        , (ImageView) bindings[4]
        , (TextView) bindings[1]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x1L;
    }
    // Called after releasing the lock, so scheduling the rebind does not happen while holding this
    // binding's monitor.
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
      // Ignores both the id and the value and reports true for every call.
      return true;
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

/*
 * Concrete binding for the expand-code result layout. mapBindings fills two slots, the root at 0
 * and expandText at 1, and the base class receives the text view. The view model can be set
 * through setVariable or setViewModel, but executeBindings reads no expression from it, so binding
 * only clears the dirty flag.
 */
package com.rensarix.octopus_common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rensarix.octopus_common.BR;
import com.rensarix.octopus_common.R;
import com.rensarix.octopus_common.viewmodel.ScanCodeExpandViewModel;

public class ScanCodeExpandResultBinding extends AbstractScanCodeExpandResultBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.expandText, 1);
  }

  // views
  @NonNull
  private final LinearLayout rootLayout;

  private long dirtyFlags = -1;
  public ScanCodeExpandResultBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The count of 2 covers the root slot and the single id slot, 1.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private ScanCodeExpandResultBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any nonzero value marks a pending bind; the constructor's call here replaces the initial
        // -1 with 0x2.
        dirtyFlags = 0x2L;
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only BR.VIEW_MODEL is accepted, and a value of another type makes the cast throw; every
    // other id returns false.
    if (BR.VIEW_MODEL == variableId) {
      setViewModel((ScanCodeExpandViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Stores the reference only. Unlike ScanCodeCollectResultBinding, it sets no dirty bit, sends no
   * property notification and requests no rebind.
   */
  @Override
  public void setViewModel(@Nullable ScanCodeExpandViewModel ViewModel) {
    this.mViewModel = ViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Takes and clears the flags under the lock; no view is written, so expandText keeps whatever it
   * already shows.
   */
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
  }
}

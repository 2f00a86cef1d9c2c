package com.rensarix.octopus_mine.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.rensarix.octopus_mine.R;

/**
 * Search layout binding, with views in slots 1 to 5 and the root LinearLayout in slot 0.
 */
public class BaseSearchBindingImpl extends BaseSearchBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.img_back, 1);
    sViewsWithIds.put(R.id.edt_content, 2);
    sViewsWithIds.put(R.id.iv_delete, 3);
    sViewsWithIds.put(R.id.recycler_view, 4);
    sViewsWithIds.put(R.id.tv_empty_result, 5);
  }
  // views
  @NonNull
  private final LinearLayout rootLayout;

  // runtime
  private long dirtyFlags = -1;

  public BaseSearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Size 6 covers slots 0 through 5.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private BaseSearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // editText comes from slot 2 and backImage from slot 1, because the order follows the base
    // parameters.
    super(bindingComponent, root, 0
        , (EditText) bindings[2]
        , (ImageView) bindings[1]
        , (ImageView) bindings[3]
        , (RecyclerView) bindings[4]
        , (TextView) bindings[5]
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
    // No observed fields, matching the zero field count passed to the base, so nothing here
    // triggers a rebind.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
      // Any variable id is reported as handled, and its value is not kept.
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

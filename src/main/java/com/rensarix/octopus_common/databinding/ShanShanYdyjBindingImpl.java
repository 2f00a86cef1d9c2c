package com.rensarix.octopus_common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rensarix.octopus_common.R;

/**
 * Binding for activity_shan_shan_ydyj, with no variables; it only provides typed views.
 */
public class ShanShanYdyjBindingImpl extends ShanShanYdyjBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.toolbar_title, 1);
    sViewsWithIds.put(R.id.navi_line, 2);
    sViewsWithIds.put(R.id.btnSubmit, 3);
    sViewsWithIds.put(R.id.btnSuc, 4);
    sViewsWithIds.put(R.id.err_layout, 5);
    sViewsWithIds.put(R.id.et_msg, 6);
    sViewsWithIds.put(R.id.layout_add_img, 7);
    sViewsWithIds.put(R.id.tv_img_status, 8);
    sViewsWithIds.put(R.id.main_layout, 9);
    sViewsWithIds.put(R.id.suc_layout, 10);
    sViewsWithIds.put(R.id.tv3, 11);
    sViewsWithIds.put(R.id.tv_bh, 12);
    sViewsWithIds.put(R.id.tv_errmsg, 13);
    sViewsWithIds.put(R.id.tv_gsmd, 14);
    sViewsWithIds.put(R.id.tv_num, 15);
    sViewsWithIds.put(R.id.tv_xh, 16);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout rootLayout;

  private long dirtyFlags = -1;
  public ShanShanYdyjBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }
  private ShanShanYdyjBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.LinearLayout) bindings[5]
        , (com.rensarix.octopus_common.view.HyxFilterEditText) bindings[6]
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.LinearLayout) bindings[9]
        , (android.view.View) bindings[2]
        , (android.widget.LinearLayout) bindings[10]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[16]
        );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        dirtyFlags = 0;
    }
  }
}

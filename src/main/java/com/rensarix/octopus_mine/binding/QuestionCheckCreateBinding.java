package com.rensarix.octopus_mine.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rensarix.octopus_mine.R;

/**
 * Binding of layout activity_question_check_create: the root in slot 0, the views with ids in slots 1 to 9.
 */
public class QuestionCheckCreateBinding extends ActivityQuestionCheckCreateBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.edt_que_des, 1);
    sViewsWithIds.put(R.id.iv_delete, 2);
    sViewsWithIds.put(R.id.riv_content, 3);
    sViewsWithIds.put(R.id.tv_check_type, 4);
    sViewsWithIds.put(R.id.tv_commit, 5);
    sViewsWithIds.put(R.id.tv_product_name, 6);
    sViewsWithIds.put(R.id.tv_syr_info, 7);
    sViewsWithIds.put(R.id.tv_wtms_num, 8);
    sViewsWithIds.put(R.id.rv_media, 9);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout rootLayout;

  // runtime
  private long dirtyFlags = -1;

  public QuestionCheckCreateBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private QuestionCheckCreateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.rensarix.lib_widget.view.MyEditText) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (androidx.recyclerview.widget.RecyclerView) bindings[9]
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0;
    }
  }
}

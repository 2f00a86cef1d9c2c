package com.rensarix.octopus_mine.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rensarix.octopus_mine.R;

/**
 * Binding of the question check detail screen: the root in slot 0, the views with ids in slots 1 to 12.
 */
public class QuestionCheckDetailsBinding extends ViewDataBinding {
  @NonNull
  public final androidx.core.widget.NestedScrollView scrollView;

  @NonNull
  public final android.widget.ImageView ivDisposeStatus;

  @NonNull
  public final android.widget.LinearLayout llSyr;

  @NonNull
  public final android.widget.TextView tvCheckType;

  @NonNull
  public final android.widget.TextView tvComment;

  @NonNull
  public final android.widget.TextView tvMedia;

  @NonNull
  public final android.widget.TextView tvProductName;

  @NonNull
  public final com.rensarix.lib_widget.ExpandTextView tvQueDes;

  @NonNull
  public final com.rensarix.lib_widget.ExpandTextView tvSyrInfo;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvMedia;

  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvComment;

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.scroll_view, 1);
    sViewsWithIds.put(R.id.iv_dispose_status, 2);
    sViewsWithIds.put(R.id.ll_syr, 3);
    sViewsWithIds.put(R.id.tv_check_type, 4);
    sViewsWithIds.put(R.id.tv_comment, 5);
    sViewsWithIds.put(R.id.tv_media, 6);
    sViewsWithIds.put(R.id.tv_product_name, 7);
    sViewsWithIds.put(R.id.tv_que_des, 8);
    sViewsWithIds.put(R.id.tv_syr_info, 9);
    sViewsWithIds.put(R.id.rv_media, 10);
    sViewsWithIds.put(R.id.refresh_layout, 11);
    sViewsWithIds.put(R.id.rv_comment, 12);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout rootLayout;

  // runtime
  private long dirtyFlags = -1;

  public QuestionCheckDetailsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private QuestionCheckDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.scrollView = (androidx.core.widget.NestedScrollView) bindings[1];
    this.ivDisposeStatus = (android.widget.ImageView) bindings[2];
    this.llSyr = (android.widget.LinearLayout) bindings[3];
    this.tvCheckType = (android.widget.TextView) bindings[4];
    this.tvComment = (android.widget.TextView) bindings[5];
    this.tvMedia = (android.widget.TextView) bindings[6];
    this.tvProductName = (android.widget.TextView) bindings[7];
    this.tvQueDes = (com.rensarix.lib_widget.ExpandTextView) bindings[8];
    this.tvSyrInfo = (com.rensarix.lib_widget.ExpandTextView) bindings[9];
    this.rvMedia = (androidx.recyclerview.widget.RecyclerView) bindings[10];
    this.refreshLayout = (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[11];
    this.rvComment = (androidx.recyclerview.widget.RecyclerView) bindings[12];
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

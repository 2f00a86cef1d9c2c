package com.rensarix.octopus_mine.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the event center list: the create and link buttons, the state container and the refreshable list.
 */
public abstract class BaseRefreshCreateBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout stateViewParent;

  @NonNull
  public final android.widget.TextView tvCreate;

  @NonNull
  public final android.widget.TextView tvGuanlian;

  @NonNull
  public final android.widget.FrameLayout content;

  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  protected BaseRefreshCreateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.FrameLayout stateViewParent,
      android.widget.TextView tvCreate,
      android.widget.TextView tvGuanlian,
      android.widget.FrameLayout content,
      com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout,
      androidx.recyclerview.widget.RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.stateViewParent = stateViewParent;
    this.tvCreate = tvCreate;
    this.tvGuanlian = tvGuanlian;
    this.content = content;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
  }
}

/*
 * Abstract binding base for a refreshable list layout, holding a RecyclerView, a TextView and a
 * SmartRefreshLayout set once at construction.
 */
package com.rensarix.octopus_mine.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class BaseRefreshListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView searchText;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  /**
   * Assigns views in parameter order; because the three types differ, a subclass casting a slot to
   * the wrong view type fails at that cast at runtime.
   */
  protected BaseRefreshListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, TextView searchText, SmartRefreshLayout smartRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.searchText = searchText;
    this.smartRefreshLayout = smartRefreshLayout;
  }
}

/*
 * Exposes the search screen's views as final fields: a search field with its clear icon, a cancel
 * text, a SmartRefreshLayout, a RecyclerView and a confirm button. No model variable is declared
 * here, so the class only stores the views that a subclass finds and passes in.
 */
package com.rensarix.octopus_mine.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class SearchBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancelText;

  @NonNull
  public final AppCompatButton confirmBtn;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ImageView searchClear;

  @NonNull
  public final EditText searchEditor;

  /**
   * The argument order must match the casts in the subclass. A view placed in the wrong slot fails
   * there with ClassCastException.
   */
  protected SearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancelText, AppCompatButton confirmBtn, RecyclerView recyclerView,
      SmartRefreshLayout refreshLayout, ImageView searchClear, EditText searchEditor) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelText = cancelText;
    this.confirmBtn = confirmBtn;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.searchClear = searchClear;
    this.searchEditor = searchEditor;
  }
}

/*
 * Abstract binding base for a search layout, holding an input field, two image views, a list and a
 * text view, all assigned once by a subclass constructor.
 */
package com.rensarix.octopus_mine.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseSearchBinding extends ViewDataBinding {
  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView deleteImage;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView emptyText;

  /**
   * Both ImageView parameters are interchangeable by type, so backImage and deleteImage depend
   * only on argument order.
   */
  protected BaseSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText editText, ImageView backImage, ImageView deleteImage, RecyclerView recyclerView,
      TextView emptyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editText = editText;
    this.backImage = backImage;
    this.deleteImage = deleteImage;
    this.recyclerView = recyclerView;
    this.emptyText = emptyText;
  }
}

/*
 * Abstract binding base for a comment layout, holding five view references fixed at construction
 * for subclasses and callers to use directly.
 */
package com.rensarix.octopus_mine.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseCommentBinding extends ViewDataBinding {
  @NonNull
  public final EditText etComment;

  @NonNull
  public final RecyclerView rvMedia;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView sendText;

  @NonNull
  public final TextView wordCountText;

  /**
   * Parameter order decides which view lands in which field; a subclass must pass them in this
   * order, whatever slots they came from.
   */
  protected BaseCommentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etComment, RecyclerView rvMedia, TextView cancelText, TextView sendText,
      TextView wordCountText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etComment = etComment;
    this.rvMedia = rvMedia;
    this.cancelText = cancelText;
    this.sendText = sendText;
    this.wordCountText = wordCountText;
  }
}

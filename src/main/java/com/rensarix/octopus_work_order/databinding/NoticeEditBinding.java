/*
 * Declares a binding base class that exposes eleven views of a layout as public final fields, so
 * callers can reach them without looking them up. Its only constructor is protected. A subclass
 * locates the views and passes them in, together with the binding component, the root view and the
 * observed-field count, which go on to ViewDataBinding.
 */
package com.rensarix.octopus_work_order.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class NoticeEditBinding extends ViewDataBinding {

  /**
   * Stores each view exactly as passed. Subclasses pass views by position, so any change to the
   * parameter order here must be matched in every subclass, or views land in the wrong fields.
   */
  protected NoticeEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatCheckedTextView expandCheckBox, AppCompatEditText noticeEdit,
      FrameLayout noticeFrame, LinearLayout contentLayout, LinearLayout noticeLayout,
      FrameLayout editFrame, RecyclerView selectList, Space noticeSpace,
      AppCompatTextView editCountText, AppCompatTextView titleText,
      AppCompatTextView contentText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.expandCheckBox = expandCheckBox;
    this.noticeEdit = noticeEdit;
    this.noticeFrame = noticeFrame;
    this.contentLayout = contentLayout;
    this.noticeLayout = noticeLayout;
    this.editFrame = editFrame;
    this.selectList = selectList;
    this.noticeSpace = noticeSpace;
    this.editCountText = editCountText;
    this.titleText = titleText;
    this.contentText = contentText;
  }

  /**
   * Each field is final and set only by the constructor, so a binding always refers to the views
   * of the root it was built for.
   */
  public final AppCompatCheckedTextView expandCheckBox;

  public final AppCompatEditText noticeEdit;

  public final FrameLayout noticeFrame;

  public final LinearLayout contentLayout;

  public final LinearLayout noticeLayout;

  public final FrameLayout editFrame;

  public final RecyclerView selectList;

  public final Space noticeSpace;

  public final AppCompatTextView editCountText;

  public final AppCompatTextView titleText;

  public final AppCompatTextView contentText;
}

package com.rensarix.octopus_home.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.rensarix.octopus_home.ui.viewmodel.BigQuanDetailViewModel;

public abstract class BigQuanDetailBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final RelativeLayout stateViewParent;

  @NonNull
  public final TextView closeDateLayout;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView awardLayout;

  @NonNull
  public final TextView openOrCloseTimeMsgText;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView dateLayout;

  @NonNull
  public final View detailIcon;

  @NonNull
  public final View awardIcon;

  @NonNull
  public final View detailLayout;

  @NonNull
  public final View view3;

  @NonNull
  public final View view4;

  @NonNull
  public final View dateDivider;

  @NonNull
  public final View closeDateDivider;

  @Bindable
  protected BigQuanDetailViewModel mViewModel;

  protected BigQuanDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout content, RelativeLayout stateViewParent, TextView closeDateLayout, TextView
      textView3, TextView textView4, TextView detailText, TextView awardLayout, TextView
      openOrCloseTimeMsgText, TextView textView7, TextView textView8, TextView dateLayout, View
      detailIcon, View awardIcon, View detailLayout, View view3, View view4, View dateDivider, View
      closeDateDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.stateViewParent = stateViewParent;
    this.closeDateLayout = closeDateLayout;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.detailText = detailText;
    this.awardLayout = awardLayout;
    this.openOrCloseTimeMsgText = openOrCloseTimeMsgText;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.dateLayout = dateLayout;
    this.detailIcon = detailIcon;
    this.awardIcon = awardIcon;
    this.detailLayout = detailLayout;
    this.view3 = view3;
    this.view4 = view4;
    this.dateDivider = dateDivider;
    this.closeDateDivider = closeDateDivider;
  }

  public abstract void setViewModel(@Nullable BigQuanDetailViewModel viewModel);

  @Nullable
  public BigQuanDetailViewModel getViewModel() {
    return mViewModel;
  }
}

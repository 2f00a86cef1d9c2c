/*
 * Declares the view references of a layout with three image sections and a commit button, and
 * stores each one as a public final field for callers to use directly. The layout has no variables
 * or expressions, so the binding carries no data of its own. DoorCategoryBindingImpl finds the
 * views and passes them to the constructor.
 */
package com.rensarix.octopus_home.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.rensarix.commonui.view.HyxCommonButton;
import com.rensarix.lib_widget.view.RoundAngleImageView;

/**
 * There are sixteen fields: three RelativeLayout sections (door, cg, sy), each with a
 * RoundAngleImageView, an add-image LinearLayout and a change-image TextView, plus tv1 to tv3 and
 * tvCommit.
 */
public abstract class DoorCategoryBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout addImgLayoutCg;

  @NonNull
  public final LinearLayout addImgLayoutDoor;

  @NonNull
  public final LinearLayout addImgLayoutSy;

  @NonNull
  public final RelativeLayout cgLayout;

  @NonNull
  public final TextView changeImageCg;

  @NonNull
  public final TextView changeImageDoor;

  @NonNull
  public final TextView changeImageSy;

  @NonNull
  public final RelativeLayout doorLayout;

  @NonNull
  public final RoundAngleImageView imgCg;

  @NonNull
  public final RoundAngleImageView imgDoor;

  @NonNull
  public final RoundAngleImageView imgSy;

  @NonNull
  public final RelativeLayout syLayout;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final HyxCommonButton tvCommit;

  /**
   * _localFieldCount goes to ViewDataBinding as the number of observable slots. The parameter
   * order here fixes the order in which the subclass must pass its casts.
   */
  protected DoorCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout addImgLayoutCg, LinearLayout addImgLayoutDoor, LinearLayout addImgLayoutSy,
      RelativeLayout cgLayout, TextView changeImageCg, TextView changeImageDoor,
      TextView changeImageSy, RelativeLayout doorLayout, RoundAngleImageView imgCg,
      RoundAngleImageView imgDoor, RoundAngleImageView imgSy, RelativeLayout syLayout, TextView tv1,
      TextView tv2, TextView tv3, HyxCommonButton tvCommit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addImgLayoutCg = addImgLayoutCg;
    this.addImgLayoutDoor = addImgLayoutDoor;
    this.addImgLayoutSy = addImgLayoutSy;
    this.cgLayout = cgLayout;
    this.changeImageCg = changeImageCg;
    this.changeImageDoor = changeImageDoor;
    this.changeImageSy = changeImageSy;
    this.doorLayout = doorLayout;
    this.imgCg = imgCg;
    this.imgDoor = imgDoor;
    this.imgSy = imgSy;
    this.syLayout = syLayout;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tvCommit = tvCommit;
  }
}

package com.example.octopus_team.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.example.octopus_team.bean.OrganDetailBean;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Views of the organ detail layout plus the bound OrganDetailBean, whose texts executeBindings
 * shows.
 */
public abstract class ActivityTeamOrganDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatarImg;
  @NonNull
  public final ImageView backImg;
  @NonNull
  public final MagicIndicator magicIndicator;
  @NonNull
  public final ViewPager viewPager;

  @Bindable
  protected OrganDetailBean mBean;

  protected ActivityTeamOrganDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatarImg, ImageView backImg, MagicIndicator magicIndicator, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImg = avatarImg;
    this.backImg = backImg;
    this.magicIndicator = magicIndicator;
    this.viewPager = viewPager;
  }

  public abstract void setBean(@Nullable OrganDetailBean bean);

  @Nullable
  public OrganDetailBean getBean() {
    return mBean;
  }
}

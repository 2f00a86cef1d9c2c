package com.example.octopus_team.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.example.octopus_team.BR;
import com.example.octopus_team.R;
import com.example.octopus_team.bean.OrganDetailBean;

/**
 * Binds bean.jgmc, bean.label, bean.mc and bean.glymc to the four tagged texts.
 */
public class ActivityTeamOrganDetailBindingImpl extends ActivityTeamOrganDetailBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slots 1 to 4 are the texts found by their binding tags, so ids start at 5.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.backImg, 5);
    sViewsWithIds.put(R.id.avatarImg, 6);
    sViewsWithIds.put(R.id.magicIndicator, 7);
    sViewsWithIds.put(R.id.viewPager, 8);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final TextView mboundView1;
  @NonNull
  private final TextView mboundView2;
  @NonNull
  private final TextView mboundView3;
  @NonNull
  private final TextView mboundView4;

  // 0x1: bean, 0x2: rebind everything
  private long mDirtyFlags = -1;

  public ActivityTeamOrganDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private ActivityTeamOrganDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[6]
        , (android.widget.ImageView) bindings[5]
        , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[7]
        , (androidx.viewpager.widget.ViewPager) bindings[8]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (TextView) bindings[4];
    this.mboundView4.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (BR.bean == variableId) {
      setBean((OrganDetailBean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setBean(@Nullable OrganDetailBean Bean) {
    this.mBean = Bean;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.bean);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    OrganDetailBean bean = mBean;
    java.lang.String beanJgmc = null;
    java.lang.String beanLabel = null;
    java.lang.String beanMc = null;
    java.lang.String beanGlymc = null;

    if ((dirtyFlags & 0x3L) != 0) {
      if (bean != null) {
        // read bean.jgmc, bean.label, bean.mc, bean.glymc
        beanJgmc = bean.getJgmc();
        beanLabel = bean.getLabel();
        beanMc = bean.getMc();
        beanGlymc = bean.getGlymc();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, beanJgmc);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, beanLabel);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, beanMc);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, beanGlymc);
    }
  }
}

/*
 * Shows a TagBean's mc text in mcText. The bean is stored by setTagBean, and executeBindings reads
 * it whenever bit 0x1 or 0x2 is set, writing null text when there is no bean. The bean itself is
 * not observed, so the text changes only after another setTagBean or invalidateAll call.
 */
package com.rensarix.octopus_home.binding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensarix.octopus_home.R;

public class TagItemBindingImpl extends TagItemBinding {

  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // The view with id vp_current is slot 2, which the constructor passes as frameLayout. mcText
    // (slot 1) and the root (slot 0) are found by their binding tags.
    sViewsWithIds.put(R.id.vp_current, 2);
  }

  // views
  @NonNull
  private final android.widget.FrameLayout rootFrame;

  public TagItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull android.view.View root) {
    // 3 entries cover slots 0 to 2.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private TagItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      android.view.View root, Object[] bindings) {
    // Zero observed fields: changes inside the TagBean after setTagBean do not reach mcText by
    // themselves.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.widget.FrameLayout) bindings[2]
    );
    this.mcText.setTag(null);
    this.rootFrame = (android.widget.FrameLayout) bindings[0];
    this.rootFrame.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 0x2 falls inside the 0x3 mask in executeBindings, so it forces the text to be written
      // again.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Only the ITEM_TYPE_B id is accepted, and the value is cast to TagBean. Any other id returns
   * false.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (com.rensarix.octopus_home.ViewTypes.ITEM_TYPE_B == variableId) {
      setTagBean((com.quaravel.lib_bean.bean.TagBean) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setTagBean(@Nullable com.quaravel.lib_bean.bean.TagBean TagBean) {
    // The field is written before bit 0x1 is set, so the scheduled bind reads the new bean.
    this.mTagBean = TagBean;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(com.rensarix.octopus_home.ViewTypes.ITEM_TYPE_B);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // The bits are copied and cleared under the lock, so a setTagBean call during the bind sets a
    // fresh bit for another pass.
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String tagBeanMc = null;
    com.quaravel.lib_bean.bean.TagBean tagBean = mTagBean;

    if ((dirtyFlags & 0x3L) != 0) {
      // A null bean leaves tagBeanMc null, so mcText receives null text.
      if (tagBean != null) {
        // read tagBean.mc
        tagBeanMc = tagBean.getMc();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // TextViewBindingAdapter.setText skips the write when the text is unchanged.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mcText, tagBeanMc);
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): tagBean
      flag 1 (0x2L): null
  flag mapping end*/
}

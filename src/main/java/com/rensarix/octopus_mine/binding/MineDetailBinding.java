/*
 * Binds a detail layout with twenty-three tagged views: mapBindings fills a twenty-four-slot
 * array, root at slot 0, and the constructor casts each slot and passes it to BaseDetailBinding in
 * that superclass's parameter order. No variables or observed fields exist, so the remaining
 * methods only keep dirtyFlags, which marks whether a rebind is pending.
 */
package com.rensarix.octopus_mine.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rensarix.octopus_mine.R;

public class MineDetailBinding extends BaseDetailBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Ids map to slots 1 through 23; mapBindings stores each tagged view at its mapped slot, leaving
   * slot 0 for the root.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.q_layout, 1);
    sViewsWithIds.put(R.id.layout1, 2);
    sViewsWithIds.put(R.id.layout, 3);
    sViewsWithIds.put(R.id.tv_mon, 4);
    sViewsWithIds.put(R.id.tv_tj, 5);
    sViewsWithIds.put(R.id.tv_name, 6);
    sViewsWithIds.put(R.id.tv_time, 7);
    sViewsWithIds.put(R.id.tv1, 8);
    sViewsWithIds.put(R.id.et_layout, 9);
    sViewsWithIds.put(R.id.et_bz, 10);
    sViewsWithIds.put(R.id.bz_num, 11);
    sViewsWithIds.put(R.id.zw_tv, 12);
    sViewsWithIds.put(R.id.tv2, 13);
    sViewsWithIds.put(R.id.tv3, 14);
    sViewsWithIds.put(R.id.mon_layout, 15);
    sViewsWithIds.put(R.id.tv_mon_c, 16);
    sViewsWithIds.put(R.id.log, 17);
    sViewsWithIds.put(R.id.tv_ts, 18);
    sViewsWithIds.put(R.id.ewm_layout, 19);
    sViewsWithIds.put(R.id.iv_ewm, 20);
    sViewsWithIds.put(R.id.refresh, 21);
    sViewsWithIds.put(R.id.loading_layout, 22);
    sViewsWithIds.put(R.id.loading_tv, 23);
  }
  // views
  @NonNull
  private final LinearLayout rootLayout;

  // runtime
  private long dirtyFlags = -1;

  public MineDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Must be one more than the highest slot, 23, so every mapped view has a place in the array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
  }

  private MineDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments are listed in superclass order, so slot numbers jump: the first is slot 11
    // (R.id.bz_num), the second slot 10 (R.id.et_bz). Adding a view means changing both its
    // sViewsWithIds slot and its position here.
    super(bindingComponent, root, 0
        , (TextView) bindings[11]
        , (EditText) bindings[10]
        , (LinearLayout) bindings[9]
        , (LinearLayout) bindings[19]
        , (ImageView) bindings[20]
        , (LinearLayout) bindings[3]
        , (RelativeLayout) bindings[2]
        , (LinearLayout) bindings[22]
        , (TextView) bindings[23]
        , (TextView) bindings[17]
        , (LinearLayout) bindings[15]
        , (RelativeLayout) bindings[1]
        , (LinearLayout) bindings[21]
        , (TextView) bindings[8]
        , (TextView) bindings[13]
        , (TextView) bindings[14]
        , (TextView) bindings[4]
        , (TextView) bindings[16]
        , (TextView) bindings[6]
        , (TextView) bindings[7]
        , (TextView) bindings[5]
        , (TextView) bindings[18]
        , (TextView) bindings[12]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Marks the new binding dirty and schedules its first rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable objects are tracked, which matches the local field count of 0 passed to the
    // superclass.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
      return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      // Clearing under the lock is what turns hasPendingBindings false after the scheduled rebind.
      this.dirtyFlags = 0;
    }
  }
}

/*
 * View binding for a work order detail layout with nineteen id'd views under a root LinearLayout
 * and no bound variables. The static block maps each view id to a slot in the array that
 * mapBindings fills, and the constructor hands those slots to the superclass. The dirty-flag
 * methods only record and clear a single invalidation bit, because there are no expressions to
 * evaluate.
 */
package com.rensarix.octopus_work_order.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rensarix.octopus_work_order.R;

public class WorkOrderDetailBinding extends SignTypeCoorperatorDetailBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Filled in the static block, which runs when the class is initialized, so it is ready before
     * any constructor passes it to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final LinearLayout mboundView0;

    private long mDirtyFlags = -1L;
    public WorkOrderDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the slot count: slot 0 holds the root and slots 1 to 19 hold the ids in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private WorkOrderDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's parameter order, not slot order. For
        // example, card_type sits in slot 4 yet is the fifth view passed, after card_layout,
        // card_name, card_tv1 and card_tv2.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[4]
            , (TextView) bindings[15]
            , (TextView) bindings[17]
            , (LinearLayout) bindings[11]
            , (TextView) bindings[19]
            , (TextView) bindings[14]
            , (TextView) bindings[16]
            , (TextView) bindings[18]
            , (TextView) bindings[12]
            , (TextView) bindings[13]
            , (AppCompatTextView) bindings[1]
            , (LinearLayout) bindings[7]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[8]
            );
        // Slot 0 is the root; it has no id entry and is kept in this class rather than passed to
        // the superclass.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // No variables exist, so any id and value are ignored and true is returned.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flag is the whole pass; views keep whatever text the layout or other
            // code gives them.
            mDirtyFlags = 0;
        }

    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvTitle, 1);
        sViewsWithIds.put(R.id.card_layout, 2);
        sViewsWithIds.put(R.id.card_name, 3);
        sViewsWithIds.put(R.id.card_type, 4);
        sViewsWithIds.put(R.id.card_tv1, 5);
        sViewsWithIds.put(R.id.card_tv2, 6);
        sViewsWithIds.put(R.id.yd_layout, 7);
        sViewsWithIds.put(R.id.yd_type, 8);
        sViewsWithIds.put(R.id.yd_tv1, 9);
        sViewsWithIds.put(R.id.yd_tv2, 10);
        sViewsWithIds.put(R.id.sj_layout, 11);
        sViewsWithIds.put(R.id.sj_type1, 12);
        sViewsWithIds.put(R.id.sj_type_tv, 13);
        sViewsWithIds.put(R.id.sj_tv1, 14);
        sViewsWithIds.put(R.id.sj_kd, 15);
        sViewsWithIds.put(R.id.sj_tv3, 16);
        sViewsWithIds.put(R.id.sj_kd_tv, 17);
        sViewsWithIds.put(R.id.sj_tv4, 18);
        sViewsWithIds.put(R.id.sj_time, 19);
    }

}

/*
 * Builds the binding for WorkFormBinding's layout, a form of 35 located views, by mapping view ids
 * to array slots and casting each slot into the superclass constructor. The layout declares no
 * variables and no observed fields, so after construction the binding tracks only one dirty bit.
 * invalidateAll sets that bit and requests a rebind, hasPendingBindings reports it, and
 * executeBindings clears it without touching any view. All reading and writing of the form's views
 * goes through the fields WorkFormBinding keeps.
 */
package com.rensarix.octopus_work_order.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rensarix.octopus_work_order.R;

public class WorkFormBindingImpl extends WorkFormBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        // Maps 34 view ids to slots 1 to 34. Slot 0 is not listed: it holds the root, read below
        // as rootLayout. The first five ids are the same resources NoticeEditBindingImpl uses,
        // keyed to the same slots 1 to 5.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.tvTitle, 1);
        viewIdMap.put(R.id.tvContentNonnull, 2);
        viewIdMap.put(R.id.ctvExpand, 3);
        viewIdMap.put(R.id.llContentLayout, 4);
        viewIdMap.put(R.id.rvSelectList, 5);
        viewIdMap.put(R.id.card_layout, 6);
        viewIdMap.put(R.id.tv1, 7);
        viewIdMap.put(R.id.card_yes, 8);
        viewIdMap.put(R.id.card_no, 9);
        viewIdMap.put(R.id.card_have, 10);
        viewIdMap.put(R.id.card_et, 11);
        viewIdMap.put(R.id.card_et_num, 12);
        viewIdMap.put(R.id.yd_layout, 13);
        viewIdMap.put(R.id.tv2, 14);
        viewIdMap.put(R.id.yd_hk_1, 15);
        viewIdMap.put(R.id.yd_kd_2, 16);
        viewIdMap.put(R.id.yd_sc_3, 17);
        viewIdMap.put(R.id.yd_hl_4, 18);
        viewIdMap.put(R.id.yd_other, 19);
        viewIdMap.put(R.id.yd_et, 20);
        viewIdMap.put(R.id.yd_et_num, 21);
        viewIdMap.put(R.id.sj_layout, 22);
        viewIdMap.put(R.id.tv3, 23);
        viewIdMap.put(R.id.tv4, 24);
        viewIdMap.put(R.id.sj_lt_1, 25);
        viewIdMap.put(R.id.sj_dx_2, 26);
        viewIdMap.put(R.id.sj_et, 27);
        viewIdMap.put(R.id.tv5, 28);
        viewIdMap.put(R.id.sj_kd_1, 29);
        viewIdMap.put(R.id.sj_kd_2, 30);
        viewIdMap.put(R.id.sj_kd_3, 31);
        viewIdMap.put(R.id.kd_et, 32);
        viewIdMap.put(R.id.time_start, 33);
        viewIdMap.put(R.id.time_end, 34);
    }
    /**
     * Only bit 0x1 has meaning. The all-ones start value is overwritten by invalidateAll in the
     * constructor.
     */
    private long dirtyFlags = 0xffffffffffffffffL;
    public WorkFormBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 35 is the slot count, one more than the highest index in viewIdMap. mapBindings fills an
        // array of that size, and the private constructor reads it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, includedLayouts, viewIdMap));
    }
    private WorkFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Every slot from 0 to 34 is cast exactly once, ordered by the superclass constructor's
        // parameters rather than by index. The casts must match both the layout's view types and
        // that parameter order, or construction throws ClassCastException. The leading 0 is the
        // observed-field count.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatCheckedTextView) bindings[3]
            , (android.widget.EditText) bindings[32]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[26]
            , (android.widget.EditText) bindings[27]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[31]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[28]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (android.widget.EditText) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[16]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[17]
            );
        // Clears the tag that mapBindings used to find the root; setRootTag then links the root to
        // this binding, and invalidateAll runs last so the first pass sees every field set.
        this.rootLayout.setTag(null);
        setRootTag(root);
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
    public boolean setVariable(int variableId, Object variable)  {
        // Stores nothing and returns true for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With an observed-field count of 0, no observable registers a slot, so no change reaches
        // a case here.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}

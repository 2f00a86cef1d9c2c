/*
 * Builds the binding for NoticeEditBinding's layout by locating its views and handing them to the
 * superclass. The layout has no variables and no observed fields. The static viewIdMap tells
 * mapBindings which array slot each view id fills, the private constructor casts those slots into
 * the superclass fields, and invalidateAll schedules a first pass. Because nothing is bound,
 * executeBindings only clears the dirty flag that hasPendingBindings reports.
 */
package com.rensarix.octopus_work_order.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rensarix.octopus_work_order.R;

public class NoticeEditBindingImpl extends NoticeEditBinding  {
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        // Slots 1 to 10 are keyed by view id. Slot 0 is not listed: it holds the root, which the
        // constructor reads as editFrame. The size of 11 passed to mapBindings must cover the
        // highest slot.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.tvTitle, 1);
        viewIdMap.put(R.id.tvContentNonnull, 2);
        viewIdMap.put(R.id.ctvExpand, 3);
        viewIdMap.put(R.id.llContentLayout, 4);
        viewIdMap.put(R.id.rvSelectList, 5);
        viewIdMap.put(R.id.spaceNotice, 6);
        viewIdMap.put(R.id.llNotice, 7);
        viewIdMap.put(R.id.flNoticeEdit, 8);
        viewIdMap.put(R.id.etNoticeContent, 9);
        viewIdMap.put(R.id.tvEditCount, 10);
    }

    /**
     * Starts as all ones, but the constructor's invalidateAll replaces it with 0x1, the only bit
     * this binding uses.
     */
    private long dirtyFlags = 0xffffffffffffffffL;

    public NoticeEditBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includedLayouts, viewIdMap));
    }

    private NoticeEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatCheckedTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[9]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.Space) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        // Clears the tag that mapBindings used to find the root; setRootTag then links the root to
        // this binding before invalidateAll requests the first pass.
        this.editFrame.setTag(null);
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
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and zeroing the flags under the lock is the whole pass here. Afterwards
        // hasPendingBindings returns false until invalidateAll sets 0x1 again.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}

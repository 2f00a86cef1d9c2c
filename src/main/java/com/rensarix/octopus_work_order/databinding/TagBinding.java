/*
 * Data binding for a single TextView that shows the mc value of a TagBean. mDirtyFlags records
 * what changed: bit 0x1 for a new tagBean and bit 0x2 for a full invalidation. Setters and
 * invalidateAll set bits and request a rebind, and executeBindings later takes and clears the bits
 * under the lock and writes the text.
 */
package com.rensarix.octopus_work_order.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.quaravel.lib_bean.bean.TagBean;
import com.rensarix.octopus_work_order.BindingVariables;

public class TagBinding extends TagLabelBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Starts at -1, but the constructor's invalidateAll call replaces it with 0x2 before any
     * binding runs.
     */
    private long mDirtyFlags = -1L;
    public TagBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private TagBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[0]
            );
        this.textView.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings writes the text even if no TagBean
        // is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, dropping any 0x1 bit; 0x2 alone still passes the 0x3
                // check in executeBindings.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BindingVariables.tagBean == variableId) {
            setTagBean((TagBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTagBean(@Nullable TagBean TagBean) {
        this.mTagBean = TagBean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.tagBean);
        super.requestRebind();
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
            // Snapshot and clear happen inside one lock, so a setTagBean that runs after this
            // point sets 0x1 again and triggers a later pass.
            mDirtyFlags = 0;
        }
        TagBean tagBean = mTagBean;
        String tagBeanMc = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null TagBean leaves tagBeanMc null, and null is passed to setText. For
                // example, flags 0x1 with a bean whose mc is "A" gives 0x1 & 0x3 = 1, and the
                // TextView shows A.
                if (tagBean != null) {
                    // read tagBean.mc
                    tagBeanMc = tagBean.getMc();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.textView, tagBeanMc);
        }
    }
    /* flag mapping
        flag 0 (0x1L): tagBean
        flag 1 (0x2L): null
    flag mapping end*/
}

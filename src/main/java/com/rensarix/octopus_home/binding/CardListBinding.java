/*
 * Binds a layout whose root is a NestedScrollView. mapBindings fills a twelve-slot array from the
 * inflated tree, and the private constructor passes eleven of those views up to the parent and
 * keeps the root. It then tags the root and calls invalidateAll. Nothing is observed, so the dirty
 * flag only tracks whether a pass is pending.
 */
package com.rensarix.octopus_home.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rensarix.octopus_home.R;

public class CardListBinding extends CardListBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slot numbers 1 to 11 match the array indexes the private constructor reads; a new id needs a
     * new slot and a larger size in the mapBindings call.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.ll_contnet, 1);
        viewsWithIds.put(R.id.layout_has_data, 2);
        viewsWithIds.put(R.id.card_content, 3);
        viewsWithIds.put(R.id.tv_title, 4);
        viewsWithIds.put(R.id.tv_content, 5);
        viewsWithIds.put(R.id.tv_time, 6);
        viewsWithIds.put(R.id.tvQQState, 7);
        viewsWithIds.put(R.id.tv_qqms, 8);
        viewsWithIds.put(R.id.layout_empty, 9);
        viewsWithIds.put(R.id.iv_empty, 10);
        viewsWithIds.put(R.id.tv_empty, 11);
    }
    // views
    @NonNull
    private final NestedScrollView rootScroll;
    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;

    public CardListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12,
                includes, viewsWithIds));
    }

    private CardListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the parent's parameters: bindings[3], the card_content CardView, comes
        // first, then the image at 10 and the layouts at 9, 2 and 1, then the TextViews.
        super(bindingComponent, root, 0, (androidx.cardview.widget.CardView) bindings[3],
                (android.widget.ImageView) bindings[10],
                (android.widget.LinearLayout) bindings[9],
                (android.widget.LinearLayout) bindings[2],
                (android.widget.LinearLayout) bindings[1],
                (android.widget.TextView) bindings[5],
                (android.widget.TextView) bindings[11],
                (android.widget.TextView) bindings[7],
                (android.widget.TextView) bindings[8],
                (android.widget.TextView) bindings[6],
                (android.widget.TextView) bindings[4]);
        this.rootScroll = (androidx.core.widget.NestedScrollView) bindings[0];
        // Clears the root's mapping tag before setRootTag links this binding to the root view.
        this.rootScroll.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every variable id and stores nothing.
        boolean variableSet = true;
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
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}

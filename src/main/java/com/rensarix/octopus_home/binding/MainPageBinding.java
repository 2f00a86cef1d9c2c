/*
 * Binds a RelativeLayout-rooted page holding a RecyclerView, a SmartRefreshLayout, several
 * RelativeLayouts and many TextViews. The public constructor maps the inflated tree into a
 * twenty-slot array. The private constructor passes nineteen of those views to the parent in its
 * parameter order, keeps slot 0 as the root, tags it and requests the first pass. It has no
 * variables or observers, so the dirty flag only tells whether a pass is pending.
 */
package com.rensarix.octopus_home.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rensarix.octopus_home.R;

public class MainPageBinding extends HomeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slots 1 to 19 cover every named view, and slot 0 is the root, which is why mapBindings gets
     * 20.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        // Insert a new id by giving it the next free slot and raising the array size, since the
        // private constructor reads views by these fixed indexes.
        viewsWithIds.put(R.id.view_status_bar, 1);
        viewsWithIds.put(R.id.title, 2);
        viewsWithIds.put(R.id.scanImg, 3);
        viewsWithIds.put(R.id.top_layout, 4);
        viewsWithIds.put(R.id.layout_new, 5);
        viewsWithIds.put(R.id.tv_by, 6);
        viewsWithIds.put(R.id.layout_all, 7);
        viewsWithIds.put(R.id.tv_all, 8);
        viewsWithIds.put(R.id.layout_xz, 9);
        viewsWithIds.put(R.id.tv_xz, 10);
        viewsWithIds.put(R.id.tv, 11);
        viewsWithIds.put(R.id.smartRefresh, 12);
        viewsWithIds.put(R.id.layout_content, 13);
        viewsWithIds.put(R.id.rc, 14);
        viewsWithIds.put(R.id.tv_foot, 15);
        viewsWithIds.put(R.id.set_location_layout, 16);
        viewsWithIds.put(R.id.iv, 17);
        viewsWithIds.put(R.id.tv2, 18);
        viewsWithIds.put(R.id.tos_set_btn, 19);
    }

    @NonNull
    private final RelativeLayout rootLayout;
    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;

    public MainPageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,  mapBindings(bindingComponent, root, 20,
                includes, viewsWithIds));
    }

    private MainPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Parent parameter order again differs from slot order: bindings[17], the iv view, comes
        // first and bindings[1], view_status_bar, comes last. A slot whose view is not of the cast
        // type throws ClassCastException at construction.
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[17],
                (android.widget.RelativeLayout) bindings[7],
                (android.widget.LinearLayout) bindings[13],
                (android.widget.RelativeLayout) bindings[5],
                (android.widget.RelativeLayout) bindings[9],
                (androidx.recyclerview.widget.RecyclerView) bindings[14],
                (android.widget.ImageView) bindings[3],
                (android.widget.RelativeLayout) bindings[16],
                (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[12],
                (android.widget.TextView) bindings[2],
                (android.widget.LinearLayout) bindings[4],
                (android.widget.TextView) bindings[19],
                (android.widget.TextView) bindings[11],
                (android.widget.TextView) bindings[18],
                (android.widget.TextView) bindings[8],
                (android.widget.TextView) bindings[6],
                (android.widget.TextView) bindings[15],
                (android.widget.TextView) bindings[10],
                (android.view.View) bindings[1]);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the mapping tag from the root; setRootTag on the next line then records this
        // binding on it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough because nothing finer is tracked; any nonzero value means a pass
            // is due.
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

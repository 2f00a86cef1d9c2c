/*
 * Data binding for a chart layout: a NestedScrollView root holding labels, value texts and a
 * CombinedChart. A static table maps each view id to a slot number. mapBindings fills a ten-slot
 * array from the inflated root, and the private constructor passes each slot to its public field
 * in ComeChartBindingBase. No binding variables or observed fields exist, so setVariable and
 * executeBindings change no views.
 */
package com.rensarix.octopus_home.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.CombinedChart;
import com.rensarix.octopus_home.R;

public class ComeChartBinding extends ComeChartBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers index the bindings array. Slot 0 holds the root scroll view, so the ids
        // start at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.comeLayout, 1);
        sViewsWithIds.put(R.id.comeCustomLabel, 2);
        sViewsWithIds.put(R.id.comeNum, 3);
        sViewsWithIds.put(R.id.comeAmountLabel, 4);
        sViewsWithIds.put(R.id.comeAmount, 5);
        sViewsWithIds.put(R.id.comeDay, 6);
        sViewsWithIds.put(R.id.comeMonth, 7);
        sViewsWithIds.put(R.id.amountUnit, 8);
        sViewsWithIds.put(R.id.comeChart, 9);
    }

    public ComeChartBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 10 is the root plus the nine ids above, and must equal the highest slot plus
        // one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ComeChartBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's parameter order, not the slot order. For
        // example, bindings[8] (amountUnit) comes first and bindings[0] (the root) comes last. The
        // 0 means there are no observable local fields, which matches onFieldChange returning
        // false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (com.github.mikephil.charting.charts.CombinedChart) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (androidx.core.widget.NestedScrollView) bindings[0]
            );
        // The tag on the root view is cleared, and setRootTag then stores this binding on the root
        // so the library can look it up from the view.
        this.rootScrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough, because this layout has no variables to track
                // separately.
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
        // No variables are declared, so the value is discarded and true is returned for any id.
        boolean variableSet = true;
                return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The dirty flags are read and cleared under the lock, but no view is updated, because
        // nothing is bound.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

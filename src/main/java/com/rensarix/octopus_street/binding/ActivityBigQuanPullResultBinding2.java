/*
 * Concrete binding for a layout built around a scroll view, two chart blocks and many text views.
 * The public constructor calls mapBindings to walk the root view and fill a 32-slot array; slot 0
 * is the root and slots 1 to 31 come from sViewsWithIds. The private constructor then casts those
 * slots into the parent's view fields. No variables or observable fields are bound, so the
 * dirty-flag cycle only sets and clears a single bit.
 */
package com.rensarix.octopus_street.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rensarix.octopus_street.R;

public class ActivityBigQuanPullResultBinding2 extends ActivityBigQuanPullResultBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. The 31 entries use slots 1 to 31, and
     * slot 0 is kept for the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.scrollView, 1);
        sViewsWithIds.put(R.id.tb_title1, 2);
        sViewsWithIds.put(R.id.touchLayout, 3);
        sViewsWithIds.put(R.id.touchDate, 4);
        sViewsWithIds.put(R.id.tb_b1_name1, 5);
        sViewsWithIds.put(R.id.tb_b1_num1, 6);
        sViewsWithIds.put(R.id.tb_b1_num1_dw, 7);
        sViewsWithIds.put(R.id.tb_b1_name2, 8);
        sViewsWithIds.put(R.id.tb_b1_num2, 9);
        sViewsWithIds.put(R.id.tb_b1_num2_dw, 10);
        sViewsWithIds.put(R.id.touchDay30, 11);
        sViewsWithIds.put(R.id.tb_b1_num1_ms, 12);
        sViewsWithIds.put(R.id.tb_b1_num2_ms, 13);
        sViewsWithIds.put(R.id.touchChartLayout, 14);
        sViewsWithIds.put(R.id.touchBar, 15);
        sViewsWithIds.put(R.id.tb_title2, 16);
        sViewsWithIds.put(R.id.comeLayout, 17);
        sViewsWithIds.put(R.id.comeDate, 18);
        sViewsWithIds.put(R.id.tb_b2_name3, 19);
        sViewsWithIds.put(R.id.tb_b2_num3, 20);
        sViewsWithIds.put(R.id.tb_b2_num3_dw, 21);
        sViewsWithIds.put(R.id.tb_b2_name4, 22);
        sViewsWithIds.put(R.id.tb_b2_num4, 23);
        sViewsWithIds.put(R.id.tb_b2_num4_dw, 24);
        sViewsWithIds.put(R.id.comeDay30, 25);
        sViewsWithIds.put(R.id.view3, 26);
        sViewsWithIds.put(R.id.tb_b1_num3_ms, 27);
        sViewsWithIds.put(R.id.view4, 28);
        sViewsWithIds.put(R.id.tb_b1_num4_ms, 29);
        sViewsWithIds.put(R.id.comeChartLayout, 30);
        sViewsWithIds.put(R.id.comeChart, 31);
    }
    /**
     * Starting at -1 sets every bit, so the binding counts as pending until invalidateAll in the
     * constructor narrows the value to 0x1.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public ActivityBigQuanPullResultBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 32 is the slot count: the root plus the 31 ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private ActivityBigQuanPullResultBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // The 0 is the local field count, which matches the empty onFieldChange. The casts must
        // follow the parent constructor's parameter order; the first two are slot 31 (comeChart)
        // and slot 30 (comeChartLayout).
        super(bindingComponent, root, 0, (com.github.mikephil.charting.charts.CombinedChart) bindings[31],
                (RelativeLayout) bindings[30], (TextView) bindings[18], (TextView) bindings[25], (RelativeLayout) bindings[17],
                (ScrollView) bindings[1], (TextView) bindings[5], (TextView) bindings[8], (TextView) bindings[6],
                (TextView) bindings[7], (TextView) bindings[12], (TextView) bindings[9], (TextView) bindings[10],
                (TextView) bindings[13], (TextView) bindings[27], (TextView) bindings[29], (TextView) bindings[19],
                (TextView) bindings[22], (TextView) bindings[20], (TextView) bindings[21], (TextView) bindings[23],
                (TextView) bindings[24], (TextView) bindings[2], (TextView) bindings[16], (com.github.mikephil.charting.charts.CombinedChart) bindings[15],
                (RelativeLayout) bindings[14], (TextView) bindings[4], (TextView) bindings[11], (RelativeLayout) bindings[3],
                (View) bindings[26], (View) bindings[28]
        );
        // initialize
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Once the layout tag on the root has been matched it is cleared, and setRootTag then
        // attaches this binding to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Writes and reads of the flags lock on the binding, so invalidateAll, hasPendingBindings
        // and executeBindings see one consistent value across threads.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from invalidateAll until executeBindings resets the flags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any variableId without storing the value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields nothing is observed, so no id matches and the result is always
        // false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and then reset under the lock, so an invalidate that arrives
            // afterwards sets fresh bits. No view is updated from the copy here.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}

/*
 * Shows an ApplyDetailBean as pairs of label and value views, hiding each pair whose string is
 * empty. setVariable or setApplyDetail stores the bean, sets dirty bit 0x1 and requests a rebind;
 * invalidateAll sets bit 0x2 instead. executeBindings takes the flags under the lock and, if
 * either bit is set, reads five strings from the bean. It then writes those strings into the value
 * views and turns each empty or null string into GONE for its views. The descriptionView, tipText
 * and operationText fields come from ApplyDetailBaseBinding.
 */
package com.rensarix.octopus_mine.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensarix.octopus_mine.MineConstants;
import com.rensarix.octopus_mine.R;

public class ApplyDetailBinding extends ApplyDetailBaseBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Only tv_tip and tv_operation are placed by id, in slots 11 and 12. mapBindings fills slots 0
     * to 10 from the other bound views, and the constructor reads those slots.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.tv_tip, 11);
        viewIdMap.put(R.id.tv_operation, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView sqbtLabel;
    @NonNull
    private final android.widget.TextView sqysValue;
    @NonNull
    private final android.widget.TextView sqbtValue;
    @NonNull
    private final android.widget.TextView sqsjLabel;
    @NonNull
    private final android.widget.TextView sqsjValue;
    @NonNull
    private final android.widget.TextView sqgzLabel;
    @NonNull
    private final android.widget.TextView tzjgmcLabel;
    @NonNull
    private final android.widget.TextView tzjgmcValue;
    @NonNull
    private final android.widget.TextView sqysLabel;

    public ApplyDetailBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the slot count, indices 0 through 12; the highest index the constructor reads is
        // 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, includedLayouts, viewIdMap));
    }
    private ApplyDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.rensarix.lib_widget.view.ExpandableTextView) bindings[6]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            );
        // Each bound view's locating tag is cleared once it has been mapped. tipText and
        // operationText were found by id, so they are not cleared here.
        this.descriptionView.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.sqbtLabel = (android.widget.TextView) bindings[1];
        this.sqbtLabel.setTag(null);
        this.sqysValue = (android.widget.TextView) bindings[10];
        this.sqysValue.setTag(null);
        this.sqbtValue = (android.widget.TextView) bindings[2];
        this.sqbtValue.setTag(null);
        this.sqsjLabel = (android.widget.TextView) bindings[3];
        this.sqsjLabel.setTag(null);
        this.sqsjValue = (android.widget.TextView) bindings[4];
        this.sqsjValue.setTag(null);
        this.sqgzLabel = (android.widget.TextView) bindings[5];
        this.sqgzLabel.setTag(null);
        this.tzjgmcLabel = (android.widget.TextView) bindings[7];
        this.tzjgmcLabel.setTag(null);
        this.tzjgmcValue = (android.widget.TextView) bindings[8];
        this.tzjgmcValue.setTag(null);
        this.sqysLabel = (android.widget.TextView) bindings[9];
        this.sqysLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 stands for a full refresh. It falls inside the 0x3 mask that
                // executeBindings tests, so the next pass rebinds every view even when no bean has
                // been set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // mDirtyFlags starts as all ones, so this returns true before the first pass has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only a variable id equal to MineConstants.TYPE_HEADER is accepted, and the value is cast
        // to ApplyDetailBean, so a value of any other type under that id throws
        // ClassCastException. Every other id returns false and leaves the binding unchanged.
        if (MineConstants.TYPE_HEADER == variableId) {
            setApplyDetail((com.rensarix.octopus_mine.data.bean.ApplyDetailBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setApplyDetail(@Nullable com.rensarix.octopus_mine.data.bean.ApplyDetailBean applyDetail) {
        // The field is stored before bit 0x1 is set, so a pass triggered by that bit reads the new
        // bean. Example: after invalidateAll (0x2), calling this leaves the flags at 0x3.
        this.applyDetail = applyDetail;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(MineConstants.TYPE_HEADER);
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
            // The flags are snapshot and zeroed under the same lock that the setters use, so a
            // setter running during the pass marks the next pass instead.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults (null strings, false, 0) are what a null bean produces, so every text is
        // cleared and every label and value pair is hidden.
        java.lang.String applyDetailSqsj = null;
        java.lang.String applyDetailSqgz = null;
        com.rensarix.octopus_mine.data.bean.ApplyDetailBean applyDetail = this.applyDetail;
        java.lang.String applyDetailTzjgmc = null;
        int applyDetailSqgzJavaLangStringEmptyViewGONEViewVISIBLE = 0;
        int applyDetailSqbtJavaLangStringEmptyViewGONEViewVISIBLE2 = 0;
        int applyDetailTzjgmcJavaLangStringEmptyViewGONEViewVISIBLE = 0;
        java.lang.String applyDetailSqys = null;
        int applyDetailSqysJavaLangStringEmptyViewGONEViewVISIBLE = 0;
        boolean applyDetailSqgzJavaLangStringIsEmpty = false;
        boolean applyDetailSqysJavaLangStringIsEmpty = false;
        boolean applyDetailSqsjJavaLangStringIsEmpty = false;
        int applyDetailSqsjJavaLangStringEmptyViewGONEViewVISIBLE = 0;
        boolean applyDetailTzjgmcJavaLangStringIsEmpty = false;
        java.lang.String applyDetailSqbt = null;
        boolean applyDetailSqbtJavaLangStringIsEmpty = false;



        // Both bits lead to the same full recompute. 0x1 means a new bean was set and 0x2 means
        // invalidateAll was called, for example 0x2 & 0x3 = 0x2, which is nonzero.
        if ((dirtyFlags & 0x3L) != 0) {


            // With no bean, the five strings stay null, and TextUtils.isEmpty treats null as
            // empty.
            if (applyDetail != null) {
                // read applyDetail.sqsj
                applyDetailSqsj = applyDetail.getSqsj();
                // read applyDetail.sqgz
                applyDetailSqgz = applyDetail.getSqgz();
                // read applyDetail.sqys
                applyDetailSqys = applyDetail.getSqys();
                // read applyDetail.tzjgmc
                applyDetailTzjgmc = applyDetail.getTzjgmc();
                // read applyDetail.sqbt
                applyDetailSqbt = applyDetail.getSqbt();
            }
            // read applyDetail.sqgz.empty
            applyDetailSqgzJavaLangStringIsEmpty = android.text.TextUtils.isEmpty(applyDetailSqgz);
            // read applyDetail.sqys.empty
            applyDetailSqysJavaLangStringIsEmpty = android.text.TextUtils.isEmpty(applyDetailSqys);
            // read applyDetail.sqsj.empty
            applyDetailSqsjJavaLangStringIsEmpty = android.text.TextUtils.isEmpty(applyDetailSqsj);
            // read applyDetail.tzjgmc.empty
            applyDetailTzjgmcJavaLangStringIsEmpty = android.text.TextUtils.isEmpty(applyDetailTzjgmc);
            // read applyDetail.sqbt.empty
            applyDetailSqbtJavaLangStringIsEmpty = android.text.TextUtils.isEmpty(applyDetailSqbt);
            // These ORs go only into the local copy, recording which branch each string took; for
            // example, an empty sqgz adds 0x200 and a non-empty one adds 0x100. They are never
            // written back to mDirtyFlags.
            if((dirtyFlags & 0x3L) != 0) {
                if(applyDetailSqgzJavaLangStringIsEmpty) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(applyDetailSqysJavaLangStringIsEmpty) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(applyDetailSqsjJavaLangStringIsEmpty) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(applyDetailTzjgmcJavaLangStringIsEmpty) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(applyDetailSqbtJavaLangStringIsEmpty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // read applyDetail.sqgz.empty ? View.GONE : View.VISIBLE
                applyDetailSqgzJavaLangStringEmptyViewGONEViewVISIBLE = ((applyDetailSqgzJavaLangStringIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read applyDetail.sqys.empty ? View.GONE : View.VISIBLE
                applyDetailSqysJavaLangStringEmptyViewGONEViewVISIBLE = ((applyDetailSqysJavaLangStringIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read applyDetail.sqsj.empty ? View.GONE : View.VISIBLE
                applyDetailSqsjJavaLangStringEmptyViewGONEViewVISIBLE = ((applyDetailSqsjJavaLangStringIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read applyDetail.tzjgmc.empty ? View.GONE : View.VISIBLE
                applyDetailTzjgmcJavaLangStringEmptyViewGONEViewVISIBLE = ((applyDetailTzjgmcJavaLangStringIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read applyDetail.sqbt.empty ? View.GONE : View.VISIBLE
                applyDetailSqbtJavaLangStringEmptyViewGONEViewVISIBLE2 = ((applyDetailSqbtJavaLangStringIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Each pair shares one visibility value. For example, a sqbt of "" makes both sqbtLabel
        // and sqbtValue GONE, and a non-empty sqbt makes both VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {

            // descriptionView only follows sqgz for visibility; no text is set on it here.
            this.descriptionView.setVisibility(applyDetailSqgzJavaLangStringEmptyViewGONEViewVISIBLE);
            this.sqbtLabel.setVisibility(applyDetailSqbtJavaLangStringEmptyViewGONEViewVISIBLE2);
            // The adapter's setText skips the update when the new text matches the current one, so
            // rebinding unchanged strings does not reset the view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sqysValue, applyDetailSqys);
            this.sqysValue.setVisibility(applyDetailSqysJavaLangStringEmptyViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sqbtValue, applyDetailSqbt);
            this.sqbtValue.setVisibility(applyDetailSqbtJavaLangStringEmptyViewGONEViewVISIBLE2);
            this.sqsjLabel.setVisibility(applyDetailSqsjJavaLangStringEmptyViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sqsjValue, applyDetailSqsj);
            this.sqsjValue.setVisibility(applyDetailSqsjJavaLangStringEmptyViewGONEViewVISIBLE);
            // sqgzLabel and descriptionView use the same sqgz-based value, so they show and hide
            // together.
            this.sqgzLabel.setVisibility(applyDetailSqgzJavaLangStringEmptyViewGONEViewVISIBLE);
            this.tzjgmcLabel.setVisibility(applyDetailTzjgmcJavaLangStringEmptyViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tzjgmcValue, applyDetailTzjgmc);
            this.tzjgmcValue.setVisibility(applyDetailTzjgmcJavaLangStringEmptyViewGONEViewVISIBLE);
            this.sqysLabel.setVisibility(applyDetailSqysJavaLangStringEmptyViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): applyDetail
        flag 1 (0x2L): null
    flag mapping end*/
}

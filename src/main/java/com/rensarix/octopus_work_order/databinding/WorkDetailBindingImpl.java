/*
 * Binds a detail layout of twenty private views to a WorkSheetDetailViewModel registered under
 * BindingVariables.workViewModel. executeBindings reads the model's workDetail LiveData and takes
 * its WorkDetailBean. It copies the bean's text fields into TextViews and turns its flags
 * (needHideResult, whLx, isMeeting, isWxZt) into VISIBLE or GONE for groups of views, while a few
 * labels go through DetailBindingAdapter. Dirty bits 0x1 (LiveData change), 0x2 (new model) and
 * 0x4 (invalidateAll) all trigger the same full pass. The qdlx field carries the previous pass's
 * qdlx so bindContentType can compare the old value with the new.
 */
package com.rensarix.octopus_work_order.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensarix.octopus_work_order.BindingVariables;

public class WorkDetailBindingImpl extends WorkOrderBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null here: there is no id-to-slot map, so mapBindings fills all 22 slots from the views'
     * binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout llRoot;
    @NonNull
    private final android.widget.TextView tvTitle;
    @NonNull
    private final android.widget.LinearLayout llHeader;
    @NonNull
    private final android.widget.TextView tvWhlx;
    @NonNull
    private final android.widget.LinearLayout llQdsj;
    @NonNull
    private final android.widget.TextView tvQdlx;
    @NonNull
    private final android.widget.TextView tvJg;
    @NonNull
    private final android.widget.LinearLayout llWhLx;
    @NonNull
    private final android.widget.TextView tvQdlxText;
    @NonNull
    private final android.widget.TextView tvQdnr;
    @NonNull
    private final android.widget.LinearLayout llQdnr;
    @NonNull
    private final android.widget.LinearLayout llMeeting;
    @NonNull
    private final android.widget.TextView tvZtms;
    @NonNull
    private final android.widget.TextView tvQdbt;
    @NonNull
    private final android.widget.TextView tvSjdz;
    @NonNull
    private final android.view.View divider;
    @NonNull
    private final android.widget.TextView tvQdlxExtra;
    @NonNull
    private final android.widget.TextView tvXjrxm;
    @NonNull
    private final android.widget.TextView tvQdlxHint;
    @NonNull
    private final android.widget.TextView tvQdsj;
    // variables
    // qdlx applied in the previous binding pass
    @Nullable
    private String qdlx;

    /**
     * Starts at -1L, so hasPendingBindings is true before invalidateAll narrows it to 0x4.
     */
    private long mDirtyFlags = -1L;
    public WorkDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 slots, indexes 0 to 21; slots 21 and 12 go to the inherited captureView and
        // recyclerView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private WorkDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 is the workDetail LiveData slot; the remaining slots are cast into
        // the private fields below, and each has its tag cleared.
        super(bindingComponent, root, 1
            , (com.rensarix.octopus_common.view.ImageCaptureView) bindings[21]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            );
        this.captureView.setTag(null);
        this.llRoot = (android.widget.LinearLayout) bindings[0];
        this.llRoot.setTag(null);
        this.tvTitle = (android.widget.TextView) bindings[1];
        this.tvTitle.setTag(null);
        this.llHeader = (android.widget.LinearLayout) bindings[10];
        this.llHeader.setTag(null);
        this.tvWhlx = (android.widget.TextView) bindings[11];
        this.tvWhlx.setTag(null);
        this.llQdsj = (android.widget.LinearLayout) bindings[13];
        this.llQdsj.setTag(null);
        this.tvQdlx = (android.widget.TextView) bindings[14];
        this.tvQdlx.setTag(null);
        this.tvJg = (android.widget.TextView) bindings[15];
        this.tvJg.setTag(null);
        this.llWhLx = (android.widget.LinearLayout) bindings[16];
        this.llWhLx.setTag(null);
        this.tvQdlxText = (android.widget.TextView) bindings[17];
        this.tvQdlxText.setTag(null);
        this.tvQdnr = (android.widget.TextView) bindings[18];
        this.tvQdnr.setTag(null);
        this.llQdnr = (android.widget.LinearLayout) bindings[19];
        this.llQdnr.setTag(null);
        this.llMeeting = (android.widget.LinearLayout) bindings[2];
        this.llMeeting.setTag(null);
        this.tvZtms = (android.widget.TextView) bindings[20];
        this.tvZtms.setTag(null);
        this.tvQdbt = (android.widget.TextView) bindings[3];
        this.tvQdbt.setTag(null);
        this.tvSjdz = (android.widget.TextView) bindings[4];
        this.tvSjdz.setTag(null);
        this.divider = (android.view.View) bindings[5];
        this.divider.setTag(null);
        this.tvQdlxExtra = (android.widget.TextView) bindings[6];
        this.tvQdlxExtra.setTag(null);
        this.tvXjrxm = (android.widget.TextView) bindings[7];
        this.tvXjrxm.setTag(null);
        this.tvQdlxHint = (android.widget.TextView) bindings[8];
        this.tvQdlxHint.setTag(null);
        this.tvQdsj = (android.widget.TextView) bindings[9];
        this.tvQdsj.setTag(null);
        this.recyclerView.setTag(null);
        // Ties this binding to the root and then schedules the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit; it replaces any pending bits rather than adding to
                // them, which loses nothing because every trigger bit leads to the same full pass.
                mDirtyFlags = 0x4L;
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
        // The variable id here is workViewModel, so a caller using any other id gets false and the
        // model is not set.
        if (BindingVariables.workViewModel == variableId) {
            setViewModel((com.rensarix.octopus_work_order.ui.viewmodel.WorkSheetDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.rensarix.octopus_work_order.ui.viewmodel.WorkSheetDetailViewModel ViewModel) {
        // Stores the model before marking 0x2, so the pass requested next reads it; the property
        // change is announced under workViewModel.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.workViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onWorkDetailChanged((androidx.lifecycle.MutableLiveData<com.rensarix.octopus_work_order.bean.WorkDetailBean>) object, fieldId);
        }
        return false;
    }
    private boolean onWorkDetailChanged(androidx.lifecycle.MutableLiveData<com.rensarix.octopus_work_order.bean.WorkDetailBean> ViewModelWorkDetail, int fieldId) {
        // Only a change reported for all properties sets 0x1 and returns true, which makes the
        // base class schedule a rebind.
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset under the lock; bits raised by changes during this pass are kept
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.rensarix.octopus_work_order.ui.viewmodel.WorkSheetDetailViewModel viewModel = mViewModel;
        int tvTitleVisibility = 0;
        int llQdsjVisibility = 0;
        int whLxVisibility = 0;
        int notWhLxVisibility = 0;
        int meetingVisibility = 0;
        boolean isMeeting = false;
        androidx.lifecycle.MutableLiveData<com.rensarix.octopus_work_order.bean.WorkDetailBean> viewModelWorkDetail = null;
        com.rensarix.octopus_work_order.bean.WorkDetailBean viewModelWorkDetailGetValue = null;
        java.lang.String qdsjText = null;
        java.lang.String jgText = null;
        java.lang.String ztmsNonnull = null;
        java.lang.String whlxText = null;
        java.lang.String qdnrText = null;
        java.lang.String qdlx = null;
        java.lang.String sjdzText = null;
        java.lang.String qdbtText = null;
        java.lang.String rcqdlx = null;
        java.lang.String meetingText = null;

        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.workDetail
                    viewModelWorkDetail = viewModel.getWorkDetail();
                }
                // Runs even with a null LiveData, which drops any observer on an earlier model;
                // updates arrive only while a lifecycle owner is set on the binding.
                updateLiveDataRegistration(0, viewModelWorkDetail);

                if (viewModelWorkDetail != null) {
                    // read viewModel.workDetail.getValue()
                    viewModelWorkDetailGetValue = viewModelWorkDetail.getValue();
                }

                // These default to false, so with no model or no bean value the visibilities below
                // resolve as follows: llQdsj, llWhLx, llMeeting and divider VISIBLE; llHeader,
                // llQdnr, recyclerView and tvTitle GONE.
                boolean needHideResult = false;
                boolean whLx = false;
                boolean isMeetingLayout = false;
                boolean isWxZt = false;
                if (viewModelWorkDetailGetValue != null) {
                    qdsjText = viewModelWorkDetailGetValue.getQdsjText();
                    jgText = viewModelWorkDetailGetValue.getJgText();
                    ztmsNonnull = viewModelWorkDetailGetValue.getZtmsNonnull();
                    needHideResult = viewModelWorkDetailGetValue.getNeedHideResult();
                    whlxText = viewModelWorkDetailGetValue.getWhlxText();
                    qdnrText = viewModelWorkDetailGetValue.getQdnrText();
                    whLx = viewModelWorkDetailGetValue.isWhLx();
                    isMeeting = viewModelWorkDetailGetValue.isMeeting();
                    qdlx = viewModelWorkDetailGetValue.getQdlx();
                    // isMeetingLayout and isMeeting both come from isMeeting(); the first drives
                    // llMeeting and divider, and the second picks the tvXjrxm text.
                    isMeetingLayout = viewModelWorkDetailGetValue.isMeeting();
                    sjdzText = viewModelWorkDetailGetValue.getSjdzText();
                    qdbtText = viewModelWorkDetailGetValue.getQdbtText();
                    isWxZt = viewModelWorkDetailGetValue.isWxZt();
                }
                // Branch bits are set only in the local copy, never in mDirtyFlags; 0x1000 and
                // 0x800 are tested below to choose which meeting text to read.
                if((dirtyFlags & 0x7L) != 0) {
                    if(needHideResult) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                if((dirtyFlags & 0x7L) != 0) {
                    if(whLx) {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x200L;
                    }
                }
                if((dirtyFlags & 0x7L) != 0) {
                    // isMeeting true sets 0x1000 (read rcqdlx), and false sets 0x800 (read
                    // xjrxmText); exactly one of them is set whenever this block runs.
                    if(isMeeting) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                if((dirtyFlags & 0x7L) != 0) {
                    if(isMeetingLayout) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                if((dirtyFlags & 0x7L) != 0) {
                    if(isWxZt) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                // Example: needHideResult true gives llQdsj GONE; whLx true shows llHeader, llQdnr
                // and recyclerView and hides llWhLx, so the two groups always have opposite
                // visibility.
                llQdsjVisibility = needHideResult ? View.GONE : View.VISIBLE;
                notWhLxVisibility = whLx ? View.GONE : View.VISIBLE;
                whLxVisibility = whLx ? View.VISIBLE : View.GONE;
                // A meeting hides llMeeting and divider; isWxZt true is the only case that shows
                // tvTitle.
                meetingVisibility = isMeetingLayout ? View.GONE : View.VISIBLE;
                tvTitleVisibility = isWxZt ? View.VISIBLE : View.GONE;
        }
        // The bean null checks matter because the branch bits are set even when the LiveData has
        // no value; in that case both meeting strings stay null.
        if ((dirtyFlags & 0x1000L) != 0 && viewModelWorkDetailGetValue != null) {
            // read viewModel.workDetail.getValue().rcqdlx
            rcqdlx = viewModelWorkDetailGetValue.getRcqdlx();
        }
        if ((dirtyFlags & 0x800L) != 0 && viewModelWorkDetailGetValue != null) {
            // read viewModel.workDetail.getValue().xjrxmText
            meetingText = viewModelWorkDetailGetValue.getXjrxmText();
        }
        // Example: isMeeting true with rcqdlx "A" gives tvXjrxm "A"; isMeeting false with
        // xjrxmText "B" leaves meetingText "B" as read above.
        if ((dirtyFlags & 0x7L) != 0) {
            // meetings show rcqdlx instead of xjrxmText
            if (isMeeting) {
                meetingText = rcqdlx;
            }
        }
        else {
            // Outside a full pass meetingText is forced to null, but the setters below do not run
            // then either.
            meetingText = null;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // bindCaptureLabel receives the whole bean, null included, rather than a single field.
            com.rensarix.octopus_work_order.ui.binding.DetailBindingAdapter.bindCaptureLabel(this.captureView, viewModelWorkDetailGetValue);
            this.tvTitle.setVisibility(tvTitleVisibility);
            this.llHeader.setVisibility(whLxVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvWhlx, whlxText);
            this.llQdsj.setVisibility(llQdsjVisibility);
            // qdlx feeds three adapters: tvQdlx, tvQdlxExtra and tvQdlxHint each receive it
            // through their own DetailBindingAdapter method.
            com.rensarix.octopus_work_order.ui.binding.DetailBindingAdapter.bindResultLabel(this.tvQdlx, qdlx);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvJg, jgText);
            this.llWhLx.setVisibility(notWhLxVisibility);
            // this.qdlx still holds the previous pass's value here (null on the first pass) and
            // the local qdlx holds the new one, so bindContentType sees both.
            com.rensarix.octopus_work_order.ui.binding.DetailBindingAdapter.bindContentType(this.tvQdlxText, this.qdlx, qdlx);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvQdnr, qdnrText);
            this.llQdnr.setVisibility(whLxVisibility);
            this.llMeeting.setVisibility(meetingVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvZtms, ztmsNonnull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvQdbt, qdbtText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSjdz, sjdzText);
            this.divider.setVisibility(meetingVisibility);
            com.rensarix.octopus_work_order.ui.binding.DetailBindingAdapter.bindNameLabel(this.tvQdlxExtra, qdlx);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvXjrxm, meetingText);
            com.rensarix.octopus_work_order.ui.binding.DetailBindingAdapter.bindTimeLabel(this.tvQdlxHint, qdlx);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvQdsj, qdsjText);
            this.recyclerView.setVisibility(whLxVisibility);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Saved only after every adapter has run, so the next pass's bindContentType receives
            // this pass's value as the old one.
            this.qdlx = qdlx;
        }
    }
}

/*
 * Drives a header view from a WorkSheetHeadViewModel. From the model's headInfo LiveData it shows
 * or hides layouts and sets button and recommendation texts, and from its detailInfo LiveData it
 * toggles two views. setHeadViewModel stores the model and marks a dirty bit. Each executeBindings
 * pass reads both LiveData, registers them in observed slots 0 and 1, and copies their values into
 * views. When either LiveData changes, onFieldChange marks that LiveData's own bit, so the next
 * pass rebinds only the views depending on it. The dirty bits are the state shared across these
 * calls and are guarded by this object's lock.
 */
package com.rensarix.octopus_work_order.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rensarix.octopus_work_order.BR;
import com.rensarix.octopus_work_order.R;
import com.rensarix.octopus_work_order.ui.viewmodel.WorkSheetHeadViewModel;

public class WorkSheetHeadBindingImpl extends WorkHeaderBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 17 to 36 are keyed by view id. The lower slots, from 0, are not listed here; they
        // include the root and the views this class writes to.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.workExpandNonworkday, 17);
        sViewsWithIds.put(R.id.workServiceNonworkday, 18);
        sViewsWithIds.put(R.id.workMeetingNonworkday, 19);
        sViewsWithIds.put(R.id.stateText1, 20);
        sViewsWithIds.put(R.id.workStartBtn, 21);
        sViewsWithIds.put(R.id.timeText, 22);
        sViewsWithIds.put(R.id.workExpand1, 23);
        sViewsWithIds.put(R.id.workService1, 24);
        sViewsWithIds.put(R.id.workMeeting1, 25);
        sViewsWithIds.put(R.id.workExpand2, 26);
        sViewsWithIds.put(R.id.workService2, 27);
        sViewsWithIds.put(R.id.workMeeting2, 28);
        sViewsWithIds.put(R.id.workingText, 29);
        sViewsWithIds.put(R.id.workingTips, 30);
        sViewsWithIds.put(R.id.workEndBtn, 31);
        sViewsWithIds.put(R.id.workExpand, 32);
        sViewsWithIds.put(R.id.workService, 33);
        sViewsWithIds.put(R.id.workMeeting, 34);
        sViewsWithIds.put(R.id.workRest, 35);
        sViewsWithIds.put(R.id.stateText, 36);
    }
    /**
     * These views sit in slots the superclass keeps no field for. The constructor reads them from
     * the bindings array, and executeBindings sets their visibility; headLayout, the root, is only
     * untagged.
     */
    private final android.widget.LinearLayout headLayout;
    private final android.widget.TextView startWorkText;
    private final android.widget.TextView endWorkText;
    private final android.widget.TextView workingText;
    private final android.widget.LinearLayout tipLayout;
    private final android.widget.RelativeLayout stateLayout;

    // 0x1: headInfo changed, 0x2: detailInfo changed, 0x4: headViewModel set, 0x8: invalidate all
    private  long dirtyFlags = 0xffffffffffffffffL;

    public WorkSheetHeadBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 37 slots cover indexes 0 to 36, the highest being stateText in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    private WorkSheetHeadBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed-field slots: 0 for headInfo and 1 for detailInfo,
        // matching the ids used by updateLiveDataRegistration and onFieldChange. The casts follow
        // the superclass parameter order, so they must match it and the layout's view types, or
        // construction throws ClassCastException.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[31]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[18]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[30]
            );
        this.headLayout = (android.widget.LinearLayout) bindings[0];
        // Each bound view's tag, used by mapBindings to locate it, is cleared here. invalidateAll
        // runs last so the first scheduled pass sees every field set.
        this.headLayout.setTag(null);
        this.startWorkText = (android.widget.TextView) bindings[15];
        this.startWorkText.setTag(null);
        this.endWorkText = (android.widget.TextView) bindings[2];
        this.endWorkText.setTag(null);
        this.workingText = (android.widget.TextView) bindings[3];
        this.workingText.setTag(null);
        this.tipLayout = (android.widget.LinearLayout) bindings[4];
        this.tipLayout.setTag(null);
        this.stateLayout = (android.widget.RelativeLayout) bindings[8];
        this.stateLayout.setTag(null);
        this.workdayBtnText.setTag(null);
        this.nonworkdayBtnText.setTag(null);
        this.workdayRecommendText.setTag(null);
        this.nonworkdayRecommendText.setTag(null);
        this.outWorkLayout.setTag(null);
        this.nonworkdayLayout.setTag(null);
        this.toWorkLayout.setTag(null);
        this.workdayStateLayout.setTag(null);
        this.nonworkdayStateLayout.setTag(null);
        this.xjList.setTag(null);
        this.workingLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 lies inside both masks used in executeBindings, 0xd and 0xe, so the next pass
            // refreshes every bound view. Assigning instead of OR-ing drops other pending bits,
            // which 0x8 already covers.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings pass, and again after any
            // model or LiveData change marks a bit.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only BR.headViewModel is accepted; any other id returns false and leaves the binding
        // unchanged. The cast throws ClassCastException for a value of another type. Null passes
        // through and clears the model.
        if (BR.headViewModel == variableId) {
            setHeadViewModel((com.rensarix.octopus_work_order.ui.viewmodel.WorkSheetHeadViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setHeadViewModel(WorkSheetHeadViewModel HeadViewModel) {
        // Setting the model, even to the same one or to null, marks 0x4. Both masks in
        // executeBindings include 0x4, so the next pass re-reads headInfo and detailInfo and
        // re-registers their observers. requestRebind only schedules that pass; it does not run it
        // during this call.
        this.mHeadViewModel = HeadViewModel;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.headViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot ids match updateLiveDataRegistration: 0 is headInfo and 1 is detailInfo. Any
        // other id returns false, so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeHeadViewModelHeadInfo((androidx.lifecycle.MutableLiveData<com.rensarix.octopus_common.bean.WorkSheetHeadInfo>) object, fieldId);
            case 1 :
                return onChangeHeadViewModelDetailInfo((androidx.lifecycle.MutableLiveData<com.rensarix.octopus_work_order.data.bean.WorkSheetHeadDetailInfo>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeadViewModelHeadInfo(androidx.lifecycle.MutableLiveData<com.rensarix.octopus_common.bean.WorkSheetHeadInfo> HeadViewModelHeadInfo, int fieldId) {
        // LiveData changes arrive with BR._all as the field id. Setting 0x1 and returning true
        // makes the binding request a rebind limited to headInfo views, because 0x1 falls in mask
        // 0xd but not in 0xe. Any other field id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeadViewModelDetailInfo(androidx.lifecycle.MutableLiveData<com.rensarix.octopus_work_order.data.bean.WorkSheetHeadDetailInfo> HeadViewModelDetailInfo, int fieldId) {
        // Works like the headInfo handler but uses bit 0x2, which lies in 0xe and not in 0xd. A
        // detailInfo change therefore refreshes only the visibility of startWorkText and xjList.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and zeroes the flags under the lock. A change that arrives while views are being
        // set marks a fresh bit and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // These defaults stand when the model, its LiveData or the LiveData value is null: every
        // flag is false and every text is null.
        boolean headViewModelHeadInfoIsOutWork = false;
        java.lang.String headViewModelHeadInfoRecommendText = null;
        com.rensarix.octopus_common.bean.WorkSheetHeadInfo headViewModelHeadInfoValue = null;
        boolean headViewModelHeadInfoWorkDay = false;
        com.rensarix.octopus_work_order.ui.viewmodel.WorkSheetHeadViewModel headViewModel = mHeadViewModel;
        int headViewModelHeadInfoShowToWorkViewVISIBLEViewGONE = 0;
        java.lang.String headViewModelHeadInfoBtnText = null;
        int headViewModelHeadInfoWorkDayViewGONE = 0;
        androidx.lifecycle.MutableLiveData<com.rensarix.octopus_common.bean.WorkSheetHeadInfo> headViewModelHeadInfo = null;
        int headViewModelDetailInfoIsShowXjViewVISIBLEViewGONE = 0;
        int headViewModelHeadInfoWorkingViewVISIBLEViewGONE = 0;
        boolean headViewModelHeadInfoShowState = false;
        int headViewModelHeadInfoWorkDayViewVISIBLEViewGONE = 0;
        boolean headViewModelHeadInfoWorking = false;
        int headViewModelHeadInfoShowTipViewVISIBLEViewGONE = 0;
        boolean headViewModelHeadInfoShowTip = false;
        androidx.lifecycle.MutableLiveData<com.rensarix.octopus_work_order.data.bean.WorkSheetHeadDetailInfo> headViewModelDetailInfo = null;
        int headViewModelHeadInfoOutWorkViewVISIBLEViewGONE = 0;
        int headViewModelHeadInfoShowStateViewGONE = 0;
        int headViewModelHeadInfoShowStateViewVISIBLE = 0;
        com.rensarix.octopus_work_order.data.bean.WorkSheetHeadDetailInfo headViewModelDetailInfo_1 = null;
        boolean headViewModelHeadInfoShowToWork = false;
        boolean headViewModelDetailInfoShowXj = false;

        // 0xf covers any of the four bits. Inside, 0xd (0x1, 0x4, 0x8) selects the headInfo work
        // and 0xe (0x2, 0x4, 0x8) the detailInfo work. For example, a headInfo change alone leaves
        // 0x1: 0x1 & 0xd is 1, so headInfo is re-read, while 0x1 & 0xe is 0, so the detailInfo
        // views stay as they were.
        if ((dirtyFlags & 0xfL) != 0) {

            if ((dirtyFlags & 0xdL) != 0) {

                // A null model leaves headInfo null, so the registration below drops any earlier
                // headInfo observer and every derived flag stays false.
                if (headViewModel != null) {
                    // read headViewModel.headInfo
                    headViewModelHeadInfo = headViewModel.getHeadInfo();
                }
                // Registers headInfo in observed slot 0 so its changes reach onFieldChange. The
                // library delivers LiveData changes only once a lifecycle owner has been set on
                // the binding.
                updateLiveDataRegistration(0, headViewModelHeadInfo);


                if (headViewModelHeadInfo != null) {
                    // read headViewModel.headInfo.getValue()
                    headViewModelHeadInfoValue = headViewModelHeadInfo.getValue();
                }


                // A null value leaves all six flags false and both texts null.
                if (headViewModelHeadInfoValue != null) {
                    // read headViewModel.headInfo.getValue().isWorkDay()
                    headViewModelHeadInfoWorkDay = headViewModelHeadInfoValue.isWorkDay();
                    // read headViewModel.headInfo.getValue().isOutWork()
                    headViewModelHeadInfoIsOutWork = headViewModelHeadInfoValue.isOutWork();
                    // read headViewModel.headInfo.getValue().btnText
                    headViewModelHeadInfoBtnText = headViewModelHeadInfoValue.getBtnText();
                    // read headViewModel.headInfo.getValue().recommendText
                    headViewModelHeadInfoRecommendText = headViewModelHeadInfoValue.getRecommendText();
                    // read headViewModel.headInfo.getValue().isShowTip()
                    headViewModelHeadInfoShowTip = headViewModelHeadInfoValue.isShowTip();
                    // read headViewModel.headInfo.getValue().isShowState()
                    headViewModelHeadInfoShowState = headViewModelHeadInfoValue.isShowState();
                    // read headViewModel.headInfo.getValue().isWorking()
                    headViewModelHeadInfoWorking = headViewModelHeadInfoValue.isWorking();
                    // read headViewModel.headInfo.getValue().isShowToWork()
                    headViewModelHeadInfoShowToWork = headViewModelHeadInfoValue.isShowToWork();
                }
            if ((dirtyFlags & 0xdL) != 0) {
                if(headViewModelHeadInfoWorkDay) {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x4000L;
                }
            }
            if ((dirtyFlags & 0xdL) != 0) {
                if(headViewModelHeadInfoIsOutWork) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if ((dirtyFlags & 0xdL) != 0) {
                if(headViewModelHeadInfoShowTip) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }
            if ((dirtyFlags & 0xdL) != 0) {
                if(headViewModelHeadInfoShowState) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x10000L;
                }
            }
            if ((dirtyFlags & 0xdL) != 0) {
                if(headViewModelHeadInfoWorking) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0xdL) != 0) {
                if(headViewModelHeadInfoShowToWork) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }


                // Each visibility is VISIBLE or GONE from a single flag, with two inverted:
                // workDay true hides nonworkdayLayout, and showState true hides endWorkText,
                // workingText and tipLayout. With every flag false, only nonworkdayLayout and
                // those three views end up VISIBLE among the views whose visibility this branch
                // sets.
                headViewModelHeadInfoOutWorkViewVISIBLEViewGONE = ((headViewModelHeadInfoIsOutWork) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                headViewModelHeadInfoWorkDayViewGONE = ((headViewModelHeadInfoWorkDay) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                headViewModelHeadInfoShowToWorkViewVISIBLEViewGONE = ((headViewModelHeadInfoShowToWork) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                headViewModelHeadInfoWorkingViewVISIBLEViewGONE = ((headViewModelHeadInfoWorking) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                headViewModelHeadInfoShowStateViewVISIBLE = ((headViewModelHeadInfoShowState) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                headViewModelHeadInfoShowStateViewGONE = ((headViewModelHeadInfoShowState) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                headViewModelHeadInfoWorkDayViewVISIBLEViewGONE = ((headViewModelHeadInfoWorkDay) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                headViewModelHeadInfoShowTipViewVISIBLEViewGONE = ((headViewModelHeadInfoShowTip) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {


                // A null model, null detailInfo or null value leaves showXj false.
                if (headViewModel != null) {
                    // read headViewModel.detailInfo
                    headViewModelDetailInfo = headViewModel.getDetailInfo();
                }
                // Registers detailInfo in observed slot 1, whose changes reach
                // onChangeHeadViewModelDetailInfo.
                updateLiveDataRegistration(1, headViewModelDetailInfo);


                if (headViewModelDetailInfo != null) {
                    // read headViewModel.detailInfo.getValue()
                    headViewModelDetailInfo_1 = headViewModelDetailInfo.getValue();
                }


                if (headViewModelDetailInfo_1 != null) {
                    // read headViewModel.detailInfo.getValue().isShowXj()
                    headViewModelDetailInfoShowXj = headViewModelDetailInfo_1.isShowXj();
                }
            if ((dirtyFlags & 0xeL) != 0) {
                if(headViewModelDetailInfoShowXj) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }


                headViewModelDetailInfoIsShowXjViewVISIBLEViewGONE = ((headViewModelDetailInfoShowXj) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // startWorkText and xjList follow showXj together: VISIBLE when it is true, and GONE
            // when it is false or no detail value is available.
            this.startWorkText.setVisibility(headViewModelDetailInfoIsShowXjViewVISIBLEViewGONE);
            this.xjList.setVisibility(headViewModelDetailInfoIsShowXjViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Applies the visibilities computed above, so every headInfo-dependent view changes in
            // the same pass.
            this.endWorkText.setVisibility(headViewModelHeadInfoShowStateViewGONE);
            this.workingText.setVisibility(headViewModelHeadInfoShowStateViewGONE);
            this.tipLayout.setVisibility(headViewModelHeadInfoShowStateViewGONE);
            this.stateLayout.setVisibility(headViewModelHeadInfoWorkDayViewVISIBLEViewGONE);
            // Both button views get btnText and both recommendation views get recommendText. The
            // recommendation views are shown only when showTip is true. A null text comes from a
            // missing model or value.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.workdayBtnText, headViewModelHeadInfoBtnText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nonworkdayBtnText, headViewModelHeadInfoBtnText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.workdayRecommendText, headViewModelHeadInfoRecommendText);
            this.workdayRecommendText.setVisibility(headViewModelHeadInfoShowTipViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nonworkdayRecommendText, headViewModelHeadInfoRecommendText);
            this.nonworkdayRecommendText.setVisibility(headViewModelHeadInfoShowTipViewVISIBLEViewGONE);
            this.outWorkLayout.setVisibility(headViewModelHeadInfoOutWorkViewVISIBLEViewGONE);
            this.nonworkdayLayout.setVisibility(headViewModelHeadInfoWorkDayViewGONE);
            this.toWorkLayout.setVisibility(headViewModelHeadInfoShowToWorkViewVISIBLEViewGONE);
            this.workdayStateLayout.setVisibility(headViewModelHeadInfoShowStateViewVISIBLE);
            this.nonworkdayStateLayout.setVisibility(headViewModelHeadInfoShowStateViewVISIBLE);
            this.workingLayout.setVisibility(headViewModelHeadInfoWorkingViewVISIBLEViewGONE);
        }
    }
}

/*
 * Connects a BigQuanDetailViewModel to a detail layout: texts come from the current BigQuanInfo
 * value in the view model's bigQuanInfo LiveData, and four booleans on that value show or hide
 * groups of views. The public constructor finds the views, hands most of them to
 * BigQuanDetailBinding, keeps eight as private fields and then calls invalidateAll. setViewModel,
 * invalidateAll and the LiveData observer only set bits in mDirtyFlags and ask for a rebind.
 * executeBindings later takes those bits and clears them under the same lock, reads the view model
 * again, moves the LiveData observer if needed and writes every bound view.
 */
package com.rensarix.octopus_home.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensarix.octopus_home.R;

/**
 * The superclass supplies the public view fields used below, such as detailText and
 * closeDateLayout, and the mViewModel field that setViewModel writes.
 */
public class BigQuanBinding extends BigQuanDetailBinding {

    /**
     * Null because the layout pulls in no included layouts that need bindings of their own.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views that have an id but no binding expression to their slot in the
     * bindings array, here slots 18 to 25. Views in slots 0 to 17 are found by their binding tags,
     * and the constructor clears those tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.stateViewParent, 18);
        sViewsWithIds.put(R.id.contentLayout, 19);
        sViewsWithIds.put(R.id.textView4, 20);
        sViewsWithIds.put(R.id.textView3, 21);
        sViewsWithIds.put(R.id.view3, 22);
        sViewsWithIds.put(R.id.textView7, 23);
        sViewsWithIds.put(R.id.textView8, 24);
        sViewsWithIds.put(R.id.view4, 25);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView openText;
    @NonNull
    private final android.widget.TextView time;
    @NonNull
    private final android.widget.TextView activeText;
    @NonNull
    private final android.widget.TextView activeDate;
    @NonNull
    private final android.widget.TextView closeDate;
    @NonNull
    private final android.widget.TextView aroundText;
    @NonNull
    private final android.widget.TextView awardText;

    /**
     * mapBindings walks the tree under root and fills an array of 26 entries, one for each slot
     * from 0 to 25, so 26 must be the highest slot plus one.
     */
    public BigQuanBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    /**
     * The 1 is the number of observed fields: one slot, number 0, which holds the bigQuanInfo
     * LiveData registered in executeBindings. The casts follow the superclass parameter order
     * rather than slot order. For example, the first argument is slot 19 (contentLayout), and each
     * slot's view must have the cast type or a ClassCastException follows.
     */
    private BigQuanBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[12]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[22]
            , (android.view.View) bindings[25]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[17]
            );
        // Slot 0 is the layout root itself.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Once a view has been found through its binding tag, the tag is cleared so the view's tag
        // is free again.
        this.rootLayout.setTag(null);
        this.openText = (android.widget.TextView) bindings[1];
        this.openText.setTag(null);
        this.time = (android.widget.TextView) bindings[10];
        this.time.setTag(null);
        this.activeText = (android.widget.TextView) bindings[11];
        this.activeText.setTag(null);
        this.activeDate = (android.widget.TextView) bindings[13];
        this.activeDate.setTag(null);
        this.closeDate = (android.widget.TextView) bindings[16];
        this.closeDate.setTag(null);
        this.aroundText = (android.widget.TextView) bindings[4];
        this.aroundText.setTag(null);
        this.awardText = (android.widget.TextView) bindings[7];
        this.awardText.setTag(null);
        // Superclass views that carry binding expressions were also found by tag, so their tags
        // are cleared in the same way.
        this.closeDateLayout.setTag(null);
        this.detailText.setTag(null);
        this.awardLayout.setTag(null);
        this.openOrCloseTimeMsgText.setTag(null);
        this.dateLayout.setTag(null);
        this.detailIcon.setTag(null);
        this.awardIcon.setTag(null);
        this.detailLayout.setTag(null);
        this.dateDivider.setTag(null);
        this.closeDateDivider.setTag(null);
        // Links this binding to root, so the binding can be looked up again from the root view.
        setRootTag(root);
        // Schedules the first full bind so the views show the initial state, even before any view
        // model is set.
        invalidateAll();
    }

    /**
     * Sets bit 0x4 and drops any other bits. This loses nothing, because executeBindings treats
     * any bit in 0x7 as a reason to recompute and write everything.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is still set; this binding has no child bindings to ask.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the ITEM_TYPE_C id is accepted, and it is cast to BigQuanDetailViewModel. Any other id
     * returns false to tell the caller this layout has no such variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.rensarix.octopus_home.ViewTypes.ITEM_TYPE_C == variableId) {
            setViewModel((com.rensarix.octopus_home.ui.viewmodel.BigQuanDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Null is accepted. The next bind then finds no LiveData, so every text is set to null and
     * every toggled view becomes GONE.
     */
    @Override
    public void setViewModel(@Nullable com.rensarix.octopus_home.ui.viewmodel.BigQuanDetailViewModel ViewModel) {
        // The field is written before the dirty bit is set, so a bind triggered by that bit reads
        // the new view model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 falls inside the 0x7 mask, so it forces a full pass. For example, flags 0x2
            // give 0x2 & 0x7 = 0x2, which is non-zero.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.rensarix.octopus_home.ViewTypes.ITEM_TYPE_C);
        super.requestRebind();
    }

    /**
     * Called when an observed field changes. Only slot 0, the bigQuanInfo LiveData, is ever
     * registered.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onLiveDataChanged((androidx.lifecycle.MutableLiveData<com.rensarix.octopus_home.bean.BigQuanInfo>) object, fieldId);
        }
        return false;
    }
    /**
     * The ITEM_TYPE_NONE field id means the LiveData value as a whole changed. That case sets bit
     * 0x1 and returns true so a rebind is requested, while any other field id is ignored.
     */
    private boolean onLiveDataChanged(androidx.lifecycle.MutableLiveData<com.rensarix.octopus_home.bean.BigQuanInfo> LiveData, int fieldId) {
        switch (fieldId) {
            case com.rensarix.octopus_home.ViewTypes.ITEM_TYPE_NONE: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared inside one lock. A change that arrives during this bind
        // therefore sets fresh bits and triggers another pass rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int closeDateViewVISIBLEViewGONE = 0;
        int detailViewVISIBLEViewGONE = 0;
        java.lang.String viewModelBigQuanInfoActiveText = null;
        int openOrCloseTimeMsgTextAndroidVisibilityViewGONE = 0;
        java.lang.String viewModelBigQuanInfoOpenText = null;
        androidx.lifecycle.MutableLiveData<com.rensarix.octopus_home.bean.BigQuanInfo> viewModelBigQuanInfo = null;
        com.rensarix.octopus_home.bean.BigQuanInfo viewModelBigQuanInfoGetValue = null;
        java.lang.String viewModelBigQuanInfoCloseDate = null;
        java.lang.String viewModelBigQuanInfoOpenOrCloseTimeMsg = null;
        java.lang.String viewModelBigQuanInfoAwardText = null;
        java.lang.String viewModelBigQuanInfoActiveDate = null;
        com.rensarix.octopus_home.ui.viewmodel.BigQuanDetailViewModel viewModel = mViewModel;
        int dateLayoutAndroidVisibilityViewVISIBLEViewGONE = 0;
        java.lang.String viewModelBigQuanInfoTime = null;
        boolean viewModelBigQuanInfoShowOpenOrCloseTime = false;
        boolean viewModelBigQuanInfoShowDate = false;
        java.lang.String viewModelBigQuanInfoAroundText = null;
        boolean viewModelBigQuanInfoShowCloseDate = false;
        boolean viewModelBigQuanInfoShowDetail = false;

        // Mask 0x7 covers the LiveData bit, the view-model bit and the invalidate-all bit. Every
        // view depends on the same BigQuanInfo value, so any one of them recomputes everything.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.bigQuanInfo
                    viewModelBigQuanInfo = viewModel.getBigQuanInfo();
                }
                // Called even when the LiveData is null, so an observer on the previous LiveData
                // is dropped when the view model or its LiveData changes. A non-null LiveData is
                // observed from here on, and its changes come back through onLiveDataChanged.
                updateLiveDataRegistration(0, viewModelBigQuanInfo);

                if (viewModelBigQuanInfo != null) {
                    // read viewModel.bigQuanInfo.getValue()
                    viewModelBigQuanInfoGetValue = viewModelBigQuanInfo.getValue();
                }

                // When there is no value, the strings stay null and the four booleans stay false,
                // so the views get null texts and every toggled group becomes GONE.
                if (viewModelBigQuanInfoGetValue != null) {
                    viewModelBigQuanInfoActiveText = viewModelBigQuanInfoGetValue.getActiveText();
                    viewModelBigQuanInfoShowCloseDate = viewModelBigQuanInfoGetValue.showCloseDate();
                    viewModelBigQuanInfoOpenText = viewModelBigQuanInfoGetValue.getOpenText();
                    viewModelBigQuanInfoCloseDate = viewModelBigQuanInfoGetValue.getCloseDate();
                    viewModelBigQuanInfoShowOpenOrCloseTime = viewModelBigQuanInfoGetValue.showOpenOrCloseTime();
                    viewModelBigQuanInfoShowDate = viewModelBigQuanInfoGetValue.showDate();
                    viewModelBigQuanInfoOpenOrCloseTimeMsg = viewModelBigQuanInfoGetValue.getOpenOrCloseTimeMsg();
                    viewModelBigQuanInfoAwardText = viewModelBigQuanInfoGetValue.getAwardText();
                    viewModelBigQuanInfoActiveDate = viewModelBigQuanInfoGetValue.getActiveDate();
                    viewModelBigQuanInfoShowDetail = viewModelBigQuanInfoGetValue.showDetail();
                    viewModelBigQuanInfoTime = viewModelBigQuanInfoGetValue.getTime();
                    viewModelBigQuanInfoAroundText = viewModelBigQuanInfoGetValue.getAroundText();
                }
            // Each toggle records the branch it took as one of a pair of bits in the local copy
            // only, following the flag mapping below. For example, showCloseDate true adds 0x40
            // and false adds 0x20, while mDirtyFlags stays cleared.
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelBigQuanInfoShowCloseDate) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelBigQuanInfoShowOpenOrCloseTime) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelBigQuanInfoShowDate) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelBigQuanInfoShowDetail) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            // read viewModel.bigQuanInfo.getValue().showCloseDate() ? View.VISIBLE : View.GONE
            closeDateViewVISIBLEViewGONE = ((viewModelBigQuanInfoShowCloseDate) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read viewModel.bigQuanInfo.getValue().showOpenOrCloseTime() ? View.VISIBLE : View.GONE
            openOrCloseTimeMsgTextAndroidVisibilityViewGONE = ((viewModelBigQuanInfoShowOpenOrCloseTime) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read viewModel.bigQuanInfo.getValue().showDate() ? View.VISIBLE : View.GONE
            dateLayoutAndroidVisibilityViewVISIBLEViewGONE = ((viewModelBigQuanInfoShowDate) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read viewModel.bigQuanInfo.getValue().showDetail() ? View.VISIBLE : View.GONE
            detailViewVISIBLEViewGONE = ((viewModelBigQuanInfoShowDetail) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // showDetail drives seven views (aroundText, awardText, detailIcon, detailLayout,
        // detailText, awardIcon, awardLayout). showOpenOrCloseTime drives openOrCloseTimeMsgText
        // and time, showDate drives activeDate, dateDivider and dateLayout, and showCloseDate
        // drives closeDate, closeDateDivider and closeDateLayout. openText and activeText only get
        // text, and their visibility is never set.
        if ((dirtyFlags & 0x7L) != 0) {
            // TextViewBindingAdapter.setText leaves the view alone when the new text equals the
            // current one, so a full pass does not reset unchanged texts.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.aroundText, viewModelBigQuanInfoAroundText);
            this.aroundText.setVisibility(detailViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.awardText, viewModelBigQuanInfoAwardText);
            this.awardText.setVisibility(detailViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.openOrCloseTimeMsgText, viewModelBigQuanInfoOpenOrCloseTimeMsg);
            this.openOrCloseTimeMsgText.setVisibility(openOrCloseTimeMsgTextAndroidVisibilityViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.openText, viewModelBigQuanInfoOpenText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.time, viewModelBigQuanInfoTime);
            this.time.setVisibility(openOrCloseTimeMsgTextAndroidVisibilityViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.activeText, viewModelBigQuanInfoActiveText);
            this.activeDate.setVisibility(dateLayoutAndroidVisibilityViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.activeDate, viewModelBigQuanInfoActiveDate);
            this.closeDate.setVisibility(closeDateViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.closeDate, viewModelBigQuanInfoCloseDate);
            this.closeDateDivider.setVisibility(closeDateViewVISIBLEViewGONE);
            this.closeDateLayout.setVisibility(closeDateViewVISIBLEViewGONE);
            this.dateDivider.setVisibility(dateLayoutAndroidVisibilityViewVISIBLEViewGONE);
            this.dateLayout.setVisibility(dateLayoutAndroidVisibilityViewVISIBLEViewGONE);
            this.detailIcon.setVisibility(detailViewVISIBLEViewGONE);
            this.detailLayout.setVisibility(detailViewVISIBLEViewGONE);
            this.detailText.setVisibility(detailViewVISIBLEViewGONE);
            this.awardIcon.setVisibility(detailViewVISIBLEViewGONE);
            this.awardLayout.setVisibility(detailViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.bigQuanInfo
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): viewModel.bigQuanInfo.getValue().showOpenOrCloseTime() ? View.VISIBLE : View.GONE
        flag 4 (0x10L): viewModel.bigQuanInfo.getValue().showOpenOrCloseTime() ? View.VISIBLE : View.GONE
        flag 5 (0x20L): viewModel.bigQuanInfo.getValue().showCloseDate() ? View.VISIBLE : View.GONE
        flag 6 (0x40L): viewModel.bigQuanInfo.getValue().showCloseDate() ? View.VISIBLE : View.GONE
        flag 7 (0x80L): viewModel.bigQuanInfo.getValue().showDate() ? View.VISIBLE : View.GONE
        flag 8 (0x100L): viewModel.bigQuanInfo.getValue().showDate() ? View.VISIBLE : View.GONE
        flag 9 (0x200L): viewModel.bigQuanInfo.getValue().showDetail() ? View.VISIBLE : View.GONE
        flag 10 (0x400L): viewModel.bigQuanInfo.getValue().showDetail() ? View.VISIBLE : View.GONE
    flag mapping end*/
}

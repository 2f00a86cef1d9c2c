/*
 * Shows an EventDetailBean by setting texts and choosing which rows and sections are visible.
 * setEventDetail, or setVariable with the TYPE_FOOTER id, stores the bean, sets dirty bit 0x1 and
 * requests a rebind; invalidateAll sets 0x2. executeBindings reads eight strings and four booleans
 * from the bean. Empty strings hide their label and value pair, while the flags ztDFB, showPic,
 * hdGoing and hdEnding show statusLabel, imageCaptureView, goingLayout and endingLayout when true.
 * With a null bean every one of these views is GONE and every bound text is null.
 */
package com.rensarix.octopus_mine.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensarix.octopus_mine.MineConstants;
import com.rensarix.octopus_mine.R;

public class EventDetailBinding extends EventDetailBaseBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.tv_operation, 17);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView statusLabel;
    @NonNull
    private final android.widget.TextView hdsjLabel;
    @NonNull
    private final android.widget.TextView hdsjValue;
    @NonNull
    private final android.widget.TextView hdgzLabel;
    @NonNull
    private final android.widget.TextView fqjgLabel;
    @NonNull
    private final android.widget.TextView fqjgValue;
    @NonNull
    private final android.widget.LinearLayout goingLayout;
    @NonNull
    private final android.widget.TextView yiBmValue;
    @NonNull
    private final android.widget.TextView noBmValue;
    @NonNull
    private final android.widget.LinearLayout endingLayout;
    @NonNull
    private final android.widget.TextView ffjlValue;
    @NonNull
    private final android.widget.TextView hjrsValue;
    @NonNull
    private final android.widget.TextView btLabel;
    @NonNull
    private final android.widget.TextView btValue;

    public EventDetailBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 slots, indices 0 through 17, matching the highest index read below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, includedLayouts, viewIdMap));
    }
    private EventDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 13, 16 and 17 go to the base class as descriptionView, imageCaptureView and
        // operationText; the other slots are kept in private fields below.
        super(bindingComponent, root, 0
            , (com.rensarix.lib_widget.view.ExpandableTextView) bindings[13]
            , (com.rensarix.octopus_common.view.ImageCaptureView) bindings[16]
            , (android.widget.TextView) bindings[17]
            );
        // Clears the locating tags of the mapped views; operationText was found by id, so its tag
        // is not cleared.
        this.descriptionView.setTag(null);
        this.imageCaptureView.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.statusLabel = (android.widget.TextView) bindings[1];
        this.statusLabel.setTag(null);
        this.hdsjLabel = (android.widget.TextView) bindings[10];
        this.hdsjLabel.setTag(null);
        this.hdsjValue = (android.widget.TextView) bindings[11];
        this.hdsjValue.setTag(null);
        this.hdgzLabel = (android.widget.TextView) bindings[12];
        this.hdgzLabel.setTag(null);
        this.fqjgLabel = (android.widget.TextView) bindings[14];
        this.fqjgLabel.setTag(null);
        this.fqjgValue = (android.widget.TextView) bindings[15];
        this.fqjgValue.setTag(null);
        this.goingLayout = (android.widget.LinearLayout) bindings[2];
        this.goingLayout.setTag(null);
        this.yiBmValue = (android.widget.TextView) bindings[3];
        this.yiBmValue.setTag(null);
        this.noBmValue = (android.widget.TextView) bindings[4];
        this.noBmValue.setTag(null);
        this.endingLayout = (android.widget.LinearLayout) bindings[5];
        this.endingLayout.setTag(null);
        this.ffjlValue = (android.widget.TextView) bindings[6];
        this.ffjlValue.setTag(null);
        this.hjrsValue = (android.widget.TextView) bindings[7];
        this.hjrsValue.setTag(null);
        this.btLabel = (android.widget.TextView) bindings[8];
        this.btLabel.setTag(null);
        this.btValue = (android.widget.TextView) bindings[9];
        this.btValue.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 requests a full rebind through the 0x3 mask, even before any bean is set.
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
        // Only the MineConstants.TYPE_FOOTER id is accepted, and the value is cast to
        // EventDetailBean, so a value of another type under that id throws ClassCastException;
        // other ids return false.
        if (MineConstants.TYPE_FOOTER == variableId) {
            setEventDetail((com.rensarix.octopus_mine.data.bean.EventDetailBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEventDetail(@Nullable com.rensarix.octopus_mine.data.bean.EventDetailBean eventDetail) {
        // Stores the bean, marks bit 0x1 under the lock, notifies listeners for TYPE_FOOTER, then
        // schedules the pass. Example: after invalidateAll, the flags become 0x3.
        this.eventDetail = eventDetail;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(MineConstants.TYPE_FOOTER);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and zeroed atomically, so changes made during this pass are kept
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Null, false and 0 defaults are what a null bean produces: every flag-driven view is GONE
        // and every string is null, which also hides each label and value pair.
        java.lang.String eventDetailFqjg = null;
        boolean eventDetailZtDFB = false;
        java.lang.String eventDetailYiBm = null;
        java.lang.String eventDetailFfjlText = null;
        com.rensarix.octopus_mine.data.bean.EventDetailBean eventDetail = this.eventDetail;
        java.lang.String eventDetailBt = null;
        int eventDetailZtDFBViewGONEViewVISIBLE = 0;
        java.lang.String eventDetailHdsj = null;
        boolean eventDetailHdsjJavaLangStringIsEmpty = false;
        int eventDetailHdsjJavaLangStringEmptyViewGONEViewVISIBLE1 = 0;
        boolean eventDetailHdgzJavaLangStringIsEmpty = false;
        boolean eventDetailHdEnding = false;
        boolean eventDetailShowPic = false;
        boolean eventDetailFqjgJavaLangStringIsEmpty = false;
        int eventDetailHdGoingViewGONEViewVISIBLE = 0;
        int eventDetailShowPicViewGONEViewVISIBLE = 0;
        java.lang.String eventDetailNoBm = null;
        java.lang.String eventDetailHjrsText = null;
        boolean eventDetailBtJavaLangStringIsEmpty = false;
        java.lang.String eventDetailHdgz = null;
        int eventDetailBtJavaLangStringEmptyViewGONEViewVISIBLE = 0;
        boolean eventDetailHdGoing = false;
        int eventDetailFqjgJavaLangStringEmptyViewGONEViewVISIBLE2 = 0;
        int eventDetailHdEndingViewGONEViewVISIBLE = 0;
        int eventDetailHdgzJavaLangStringEmptyViewGONEViewVISIBLE1 = 0;



        // Either bit, 0x1 for a new bean or 0x2 for invalidateAll, triggers the full recompute.
        if ((dirtyFlags & 0x3L) != 0) {


            // Without a bean, the four booleans stay false and the eight strings stay null.
            if (eventDetail != null) {
                // read eventDetail.yiBm
                eventDetailYiBm = eventDetail.getYiBm();
                // read eventDetail.ztDFB
                eventDetailZtDFB = eventDetail.isZtDFB();
                // read eventDetail.hjrsText
                eventDetailHjrsText = eventDetail.getHJRSText();
                // read eventDetail.fqjg
                eventDetailFqjg = eventDetail.getFqjg();
                // read eventDetail.hdsj
                eventDetailHdsj = eventDetail.getHdsj();
                // read eventDetail.hdEnding
                eventDetailHdEnding = eventDetail.isHdEnding();
                // read eventDetail.FFJLText
                eventDetailFfjlText = eventDetail.getFFJLText();
                // read eventDetail.hdgz
                eventDetailHdgz = eventDetail.getHdgz();
                // read eventDetail.noBm
                eventDetailNoBm = eventDetail.getNoBm();
                // read eventDetail.showPic
                eventDetailShowPic = eventDetail.isShowPic();
                // read eventDetail.hdGoing
                eventDetailHdGoing = eventDetail.isHdGoing();
                // read eventDetail.bt
                eventDetailBt = eventDetail.getBt();
            }
            // These ORs touch only the local copy and record the branch taken; for example, ztDFB
            // true adds 0x20 and false adds 0x10. Nothing reads them back into mDirtyFlags.
            if((dirtyFlags & 0x3L) != 0) {
                if(eventDetailZtDFB) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(eventDetailHdEnding) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(eventDetailShowPic) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(eventDetailHdGoing) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }

                // read eventDetail.ztDFB ? View.VISIBLE : View.GONE
                eventDetailZtDFBViewGONEViewVISIBLE = ((eventDetailZtDFB) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read eventDetail.fqjg.empty
            eventDetailFqjgJavaLangStringIsEmpty = android.text.TextUtils.isEmpty(eventDetailFqjg);
            // read eventDetail.hdsj.empty
            eventDetailHdsjJavaLangStringIsEmpty = android.text.TextUtils.isEmpty(eventDetailHdsj);
            // read eventDetail.hdEnding ? View.VISIBLE : View.GONE
            eventDetailHdEndingViewGONEViewVISIBLE = ((eventDetailHdEnding) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read eventDetail.hdgz.empty
            eventDetailHdgzJavaLangStringIsEmpty = android.text.TextUtils.isEmpty(eventDetailHdgz);
                // read eventDetail.showPic ? View.VISIBLE : View.GONE
                eventDetailShowPicViewGONEViewVISIBLE = ((eventDetailShowPic) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read eventDetail.hdGoing ? View.VISIBLE : View.GONE
                eventDetailHdGoingViewGONEViewVISIBLE = ((eventDetailHdGoing) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read eventDetail.bt.empty
            eventDetailBtJavaLangStringIsEmpty = android.text.TextUtils.isEmpty(eventDetailBt);
            // The second group records the empty checks in the same way; for example, an empty
            // fqjg adds 0x8 and a non-empty one adds 0x4.
            if((dirtyFlags & 0x3L) != 0) {
                if(eventDetailFqjgJavaLangStringIsEmpty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(eventDetailHdsjJavaLangStringIsEmpty) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(eventDetailHdgzJavaLangStringIsEmpty) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(eventDetailBtJavaLangStringIsEmpty) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }

                // read eventDetail.fqjg.empty ? View.GONE : View.VISIBLE
                eventDetailFqjgJavaLangStringEmptyViewGONEViewVISIBLE2 = ((eventDetailFqjgJavaLangStringIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read eventDetail.hdsj.empty ? View.GONE : View.VISIBLE
                eventDetailHdsjJavaLangStringEmptyViewGONEViewVISIBLE1 = ((eventDetailHdsjJavaLangStringIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read eventDetail.hdgz.empty ? View.GONE : View.VISIBLE
                eventDetailHdgzJavaLangStringEmptyViewGONEViewVISIBLE1 = ((eventDetailHdgzJavaLangStringIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read eventDetail.bt.empty ? View.GONE : View.VISIBLE
                eventDetailBtJavaLangStringEmptyViewGONEViewVISIBLE = ((eventDetailBtJavaLangStringIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // String checks map empty to GONE, while the boolean flags map true to VISIBLE. The two
        // rules have opposite polarity, so keep them apart when editing.
        if ((dirtyFlags & 0x3L) != 0) {

            // descriptionView follows hdgz for visibility, together with hdgzLabel, and gets no
            // text here.
            this.descriptionView.setVisibility(eventDetailHdgzJavaLangStringEmptyViewGONEViewVISIBLE1);
            this.imageCaptureView.setVisibility(eventDetailShowPicViewGONEViewVISIBLE);
            // statusLabel appears only when isZtDFB() returns true.
            this.statusLabel.setVisibility(eventDetailZtDFBViewGONEViewVISIBLE);
            this.hdsjLabel.setVisibility(eventDetailHdsjJavaLangStringEmptyViewGONEViewVISIBLE1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hdsjValue, eventDetailHdsj);
            this.hdsjValue.setVisibility(eventDetailHdsjJavaLangStringEmptyViewGONEViewVISIBLE1);
            this.hdgzLabel.setVisibility(eventDetailHdgzJavaLangStringEmptyViewGONEViewVISIBLE1);
            this.fqjgLabel.setVisibility(eventDetailFqjgJavaLangStringEmptyViewGONEViewVISIBLE2);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fqjgValue, eventDetailFqjg);
            this.fqjgValue.setVisibility(eventDetailFqjgJavaLangStringEmptyViewGONEViewVISIBLE2);
            // goingLayout and endingLayout are decided by separate flags, so both can be visible,
            // or both hidden, at the same time.
            this.goingLayout.setVisibility(eventDetailHdGoingViewGONEViewVISIBLE);
            // yiBm, noBm, FFJLText and hjrsText are written without any empty check; their
            // visibility comes only from the enclosing going or ending layout.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.yiBmValue, eventDetailYiBm);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.noBmValue, eventDetailNoBm);
            this.endingLayout.setVisibility(eventDetailHdEndingViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ffjlValue, eventDetailFfjlText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hjrsValue, eventDetailHjrsText);
            // btLabel and btValue share one value, so an empty bt hides both.
            this.btLabel.setVisibility(eventDetailBtJavaLangStringEmptyViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btValue, eventDetailBt);
            this.btValue.setVisibility(eventDetailBtJavaLangStringEmptyViewGONEViewVISIBLE);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): eventDetail
        flag 1 (0x2L): null
    flag mapping end*/
}

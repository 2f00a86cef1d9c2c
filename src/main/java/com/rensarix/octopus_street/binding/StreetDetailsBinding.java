/*
 * Keeps the visibility of views on a street details screen in step with one view model that
 * exposes seven LiveData values: five Boolean flags, a details bean and an Integer page number.
 * Setting the view model, or a change in any of those LiveData, sets a bit in mDirtyFlags and asks
 * for a rebind. executeBindings later takes and clears those bits under the object's lock,
 * re-reads and re-registers only the affected LiveData, and applies View.VISIBLE or View.GONE to
 * the matching views. Each Boolean flag switches groups of views into opposite states, the bean
 * drives five independent rows, and the page number shows one of four pairs of text views.
 */
package com.rensarix.octopus_street.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.rensarix.octopus_street.BR;
import com.rensarix.octopus_street.R;
import com.rensarix.octopus_street.data.bean.LanzhiSteetDetailsInfoBean;
import com.rensarix.octopus_street.viewmodel.StreetDetailsViewModel;

/**
 * Holds a single bindable variable, the view model, and only ever changes view visibility. Every
 * other view is located through mapBindings and handed to the base class, but nothing in this
 * class writes to it afterwards.
 */
public class StreetDetailsBinding extends StreetDetailsBaseBinding  {

    /**
     * No included layouts are declared, so mapBindings gets null here and fills every slot without
     * any include handling.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps R.id values of views that need a field but have no bound expression to their slot in
     * the bindings array. Slots 28 to 146 are assigned here, and lower slots are not listed in
     * this table.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are R.id values and the stored ints are array indices. Each put decides which
        // element of the bindings array a given view lands in, and therefore which constructor
        // argument receives it.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topBackground, 28);
        sViewsWithIds.put(R.id.ld_smartRefreshLayout, 29);
        sViewsWithIds.put(R.id.d_scrollview, 30);
        sViewsWithIds.put(R.id.zw, 31);
        sViewsWithIds.put(R.id.details_topmsg_layout, 32);
        sViewsWithIds.put(R.id.zw2, 33);
        sViewsWithIds.put(R.id.d_top_num, 34);
        sViewsWithIds.put(R.id.details_msg_main, 35);
        sViewsWithIds.put(R.id.details_msg_layout1, 36);
        sViewsWithIds.put(R.id.d_street_name, 37);
        sViewsWithIds.put(R.id.d_street_msg, 38);
        sViewsWithIds.put(R.id.d_street_zs, 39);
        sViewsWithIds.put(R.id.d_street_zs_log, 40);
        sViewsWithIds.put(R.id.details_msg_layout2, 41);
        sViewsWithIds.put(R.id.d_msg_tv1, 42);
        sViewsWithIds.put(R.id.d_msg_tv_time, 43);
        sViewsWithIds.put(R.id.d_msg_tv2, 44);
        sViewsWithIds.put(R.id.d_msg_tv_fw, 45);
        sViewsWithIds.put(R.id.d_msg_tv_fw_log, 46);
        sViewsWithIds.put(R.id.d_msg_tv3, 47);
        sViewsWithIds.put(R.id.d_msg_tv_wff, 48);
        sViewsWithIds.put(R.id.d_msg_tv4, 49);
        sViewsWithIds.put(R.id.d_msg_tv_jj, 50);
        sViewsWithIds.put(R.id.d_msg_tv5, 51);
        sViewsWithIds.put(R.id.d_msg_tv_dz, 52);
        sViewsWithIds.put(R.id.location_layout, 53);
        sViewsWithIds.put(R.id.line, 54);
        sViewsWithIds.put(R.id.d_xe_layout, 55);
        sViewsWithIds.put(R.id.d_user_img, 56);
        sViewsWithIds.put(R.id.d_user_name, 57);
        sViewsWithIds.put(R.id.newSettlementText, 58);
        sViewsWithIds.put(R.id.noTransactionText, 59);
        sViewsWithIds.put(R.id.pendingText, 60);
        sViewsWithIds.put(R.id.lessLeftText, 61);
        sViewsWithIds.put(R.id.d_check_group1, 62);
        sViewsWithIds.put(R.id.d_check_layout1, 63);
        sViewsWithIds.put(R.id.d_check_text1, 64);
        sViewsWithIds.put(R.id.d_check_layout2, 65);
        sViewsWithIds.put(R.id.d_check_text2, 66);
        sViewsWithIds.put(R.id.d_check_layout3, 67);
        sViewsWithIds.put(R.id.d_check_text3, 68);
        sViewsWithIds.put(R.id.d_check_layout4, 69);
        sViewsWithIds.put(R.id.d_check_text4, 70);
        sViewsWithIds.put(R.id.d_check_text4_num, 71);
        sViewsWithIds.put(R.id.d_layout_sj1, 72);
        sViewsWithIds.put(R.id.tv_yysj, 73);
        sViewsWithIds.put(R.id.d_rl1_tv1, 74);
        sViewsWithIds.put(R.id.d_rl1_tv_num, 75);
        sViewsWithIds.put(R.id.d_rl1_tv2, 76);
        sViewsWithIds.put(R.id.d_rl1_tv2_log, 77);
        sViewsWithIds.put(R.id.d_rl1_tv_usersize, 78);
        sViewsWithIds.put(R.id.d_rl1_tv3, 79);
        sViewsWithIds.put(R.id.d_rl1_tv_je, 80);
        sViewsWithIds.put(R.id.d_rl1_tv4, 81);
        sViewsWithIds.put(R.id.d_rl1_tv4_log, 82);
        sViewsWithIds.put(R.id.d_rl1_tv_lzuser, 83);
        sViewsWithIds.put(R.id.d_layout_sj2, 84);
        sViewsWithIds.put(R.id.tv7, 85);
        sViewsWithIds.put(R.id.d_group, 86);
        sViewsWithIds.put(R.id.d_read1, 87);
        sViewsWithIds.put(R.id.d_read2, 88);
        sViewsWithIds.put(R.id.d_piechart1, 89);
        sViewsWithIds.put(R.id.d_bz1, 90);
        sViewsWithIds.put(R.id.d_dqq_open, 91);
        sViewsWithIds.put(R.id.d_dqq_open_num, 92);
        sViewsWithIds.put(R.id.d_bz2, 93);
        sViewsWithIds.put(R.id.d_dqq_noopen, 94);
        sViewsWithIds.put(R.id.d_dqq_noopen_num, 95);
        sViewsWithIds.put(R.id.d_dqq_to, 96);
        sViewsWithIds.put(R.id.d_piechart2, 97);
        sViewsWithIds.put(R.id.d_bz4, 98);
        sViewsWithIds.put(R.id.d_dqq_zb, 99);
        sViewsWithIds.put(R.id.d_dqq_zb_num, 100);
        sViewsWithIds.put(R.id.d_bz5, 101);
        sViewsWithIds.put(R.id.d_dqq_lzstr, 102);
        sViewsWithIds.put(R.id.d_dqq_lzstr_num, 103);
        sViewsWithIds.put(R.id.d_bz6, 104);
        sViewsWithIds.put(R.id.d_dqq_allcity, 105);
        sViewsWithIds.put(R.id.d_dqq_allcity_num, 106);
        sViewsWithIds.put(R.id.d_dqq_to2, 107);
        sViewsWithIds.put(R.id.d_piechart3, 108);
        sViewsWithIds.put(R.id.d_bz7, 109);
        sViewsWithIds.put(R.id.d_hb_qy, 110);
        sViewsWithIds.put(R.id.d_hb_qy_num, 111);
        sViewsWithIds.put(R.id.d_bz8, 112);
        sViewsWithIds.put(R.id.d_hb_nqy, 113);
        sViewsWithIds.put(R.id.d_hb_nqy_num, 114);
        sViewsWithIds.put(R.id.d_hb_to, 115);
        sViewsWithIds.put(R.id.d_layout_sj3, 116);
        sViewsWithIds.put(R.id.tv8, 117);
        sViewsWithIds.put(R.id.d_rl3_tv1, 118);
        sViewsWithIds.put(R.id.d_rl3_tv1_log, 119);
        sViewsWithIds.put(R.id.d_rl3_tv_num, 120);
        sViewsWithIds.put(R.id.d_rl3_tv2, 121);
        sViewsWithIds.put(R.id.d_rl3_tv2_log, 122);
        sViewsWithIds.put(R.id.d_rl3_tv2_num, 123);
        sViewsWithIds.put(R.id.d_rl3_tv3, 124);
        sViewsWithIds.put(R.id.d_rl3_tv3_num, 125);
        sViewsWithIds.put(R.id.d_rl3_tv4, 126);
        sViewsWithIds.put(R.id.d_rl3_tv4_num, 127);
        sViewsWithIds.put(R.id.d_layout_sj4, 128);
        sViewsWithIds.put(R.id.tv11, 129);
        sViewsWithIds.put(R.id.tv_add_shop, 130);
        sViewsWithIds.put(R.id.title_layout, 131);
        sViewsWithIds.put(R.id.title_name_layout, 132);
        sViewsWithIds.put(R.id.imgBack, 133);
        sViewsWithIds.put(R.id.title_name, 134);
        sViewsWithIds.put(R.id.line4, 135);
        sViewsWithIds.put(R.id.d_check_group2, 136);
        sViewsWithIds.put(R.id.d_check2_layout1, 137);
        sViewsWithIds.put(R.id.d_check2_text1, 138);
        sViewsWithIds.put(R.id.d_check2_layout2, 139);
        sViewsWithIds.put(R.id.d_check2_text2, 140);
        sViewsWithIds.put(R.id.d_check2_layout3, 141);
        sViewsWithIds.put(R.id.d_check2_text3, 142);
        sViewsWithIds.put(R.id.d_check2_layout4, 143);
        sViewsWithIds.put(R.id.d_check2_text4, 144);
        sViewsWithIds.put(R.id.d_check2_text4_num, 145);
        // This entry uses the highest slot, 146, which is why the public constructor asks
        // mapBindings for an array of 147 elements.
        sViewsWithIds.put(R.id.ywbzView, 146);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Visible only when the page number is 3, paired with mboundView26 for the same page.
     */
    @NonNull
    private final android.widget.TextView mboundView10;
    /**
     * Visible only when the page number is 4, paired with mboundView27.
     */
    @NonNull
    private final android.widget.TextView mboundView11;
    /**
     * Visible only when the page number is 1, paired with mboundView8.
     */
    @NonNull
    private final android.widget.TextView mboundView24;
    /**
     * Visible only when the page number is 2, paired with mboundView9.
     */
    @NonNull
    private final android.widget.TextView mboundView25;
    /**
     * Page 3 partner of mboundView10. Both receive countThreeVisibility in the same apply step.
     */
    @NonNull
    private final android.widget.TextView mboundView26;
    /**
     * Page 4 partner of mboundView11. Both receive countFourVisibility.
     */
    @NonNull
    private final android.widget.TextView mboundView27;
    /**
     * Page 1 partner of mboundView24. Both receive countOneVisibility.
     */
    @NonNull
    private final android.widget.TextView mboundView8;
    /**
     * Page 2 partner of mboundView25. Both receive countTwoVisibility.
     */
    @NonNull
    private final android.widget.TextView mboundView9;

    /**
     * mapBindings walks the view tree under root into a 147-slot array, using sViewsWithIds for
     * the plain id lookups. The private constructor then pulls each view out of that array by slot
     * number.
     */
    public StreetDetailsBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 147, sIncludes, sViewsWithIds));
    }
    private StreetDetailsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 passed to the base class matches the seven local observable ids, 0 to 6, used by
        // onFieldChange and updateLiveDataRegistration. Each cast fixes the view type expected at
        // a slot, so a view of another type at that slot fails here with ClassCastException.
        super(bindingComponent, root, 7
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[90]
            , (android.widget.TextView) bindings[93]
            , (android.widget.TextView) bindings[98]
            , (android.widget.TextView) bindings[101]
            , (android.widget.TextView) bindings[104]
            , (android.widget.TextView) bindings[109]
            , (android.widget.TextView) bindings[112]
            , (android.widget.LinearLayout) bindings[137]
            , (android.widget.LinearLayout) bindings[139]
            , (android.widget.LinearLayout) bindings[141]
            , (android.widget.LinearLayout) bindings[143]
            , (android.widget.TextView) bindings[138]
            , (android.widget.TextView) bindings[140]
            , (android.widget.TextView) bindings[142]
            , (android.widget.TextView) bindings[144]
            , (android.widget.TextView) bindings[145]
            , (android.widget.LinearLayout) bindings[62]
            , (android.widget.LinearLayout) bindings[136]
            , (android.widget.LinearLayout) bindings[63]
            , (android.widget.LinearLayout) bindings[65]
            , (android.widget.LinearLayout) bindings[67]
            , (android.widget.LinearLayout) bindings[69]
            , (android.widget.TextView) bindings[64]
            , (android.widget.TextView) bindings[66]
            , (android.widget.TextView) bindings[68]
            , (android.widget.TextView) bindings[70]
            , (android.widget.TextView) bindings[71]
            , (android.widget.TextView) bindings[105]
            , (android.widget.TextView) bindings[106]
            , (android.widget.TextView) bindings[102]
            , (android.widget.TextView) bindings[103]
            , (android.widget.TextView) bindings[94]
            , (android.widget.TextView) bindings[95]
            , (android.widget.TextView) bindings[91]
            , (android.widget.TextView) bindings[92]
            , (android.widget.TextView) bindings[96]
            , (android.widget.TextView) bindings[107]
            , (android.widget.TextView) bindings[99]
            , (android.widget.TextView) bindings[100]
            , (android.widget.RadioGroup) bindings[86]
            , (android.widget.TextView) bindings[113]
            , (android.widget.TextView) bindings[114]
            , (android.widget.TextView) bindings[110]
            , (android.widget.TextView) bindings[111]
            , (android.widget.TextView) bindings[115]
            , (android.widget.RelativeLayout) bindings[72]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.RelativeLayout) bindings[84]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.TextView) bindings[18]
            , (android.widget.RelativeLayout) bindings[116]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.RelativeLayout) bindings[128]
            , (android.widget.TextView) bindings[23]
            , (androidx.recyclerview.widget.RecyclerView) bindings[22]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[52]
            , (android.widget.TextView) bindings[45]
            , (android.widget.ImageView) bindings[46]
            , (com.rensarix.lib_widget.ExpandTextView) bindings[50]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[48]
            , (com.github.mikephil.charting.charts.PieChart) bindings[89]
            , (com.github.mikephil.charting.charts.PieChart) bindings[97]
            , (com.github.mikephil.charting.charts.PieChart) bindings[108]
            , (android.widget.RadioButton) bindings[87]
            , (android.widget.RadioButton) bindings[88]
            , (android.widget.TextView) bindings[74]
            , (android.widget.TextView) bindings[76]
            , (android.widget.ImageView) bindings[77]
            , (android.widget.TextView) bindings[79]
            , (android.widget.TextView) bindings[81]
            , (android.widget.ImageView) bindings[82]
            , (android.widget.TextView) bindings[80]
            , (android.widget.TextView) bindings[83]
            , (android.widget.TextView) bindings[75]
            , (android.widget.TextView) bindings[78]
            , (android.widget.TextView) bindings[118]
            , (android.widget.ImageView) bindings[119]
            , (android.widget.TextView) bindings[121]
            , (android.widget.ImageView) bindings[122]
            , (android.widget.TextView) bindings[123]
            , (android.widget.TextView) bindings[124]
            , (android.widget.TextView) bindings[125]
            , (android.widget.TextView) bindings[126]
            , (android.widget.TextView) bindings[127]
            , (android.widget.TextView) bindings[120]
            , (androidx.core.widget.NestedScrollView) bindings[30]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[34]
            , (com.rensarix.lib_widget.view.RoundAngleImageView) bindings[56]
            , (android.widget.TextView) bindings[57]
            , (android.widget.RelativeLayout) bindings[55]
            , (android.widget.RelativeLayout) bindings[36]
            , (android.widget.RelativeLayout) bindings[41]
            , (android.widget.RelativeLayout) bindings[35]
            , (android.widget.RelativeLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ImageView) bindings[133]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[61]
            , (android.widget.TextView) bindings[54]
            , (android.widget.TextView) bindings[135]
            , (android.widget.LinearLayout) bindings[53]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[58]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[59]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[60]
            , (android.widget.RelativeLayout) bindings[131]
            , (android.widget.TextView) bindings[134]
            , (android.widget.RelativeLayout) bindings[132]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.TextView) bindings[129]
            , (android.widget.TextView) bindings[85]
            , (android.widget.TextView) bindings[117]
            , (android.widget.TextView) bindings[130]
            , (android.widget.TextView) bindings[73]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[33]
            , (android.view.View) bindings[146]
            );
        // Clears the tag each bound view carried in the inflated layout, which mapBindings used to
        // find it. The views cleared here are the base-class fields whose visibility
        // executeBindings later sets.
        this.linearLayout1.setTag(null);
        this.relativeLayout2.setTag(null);
        this.textView35.setTag(null);
        this.imageView1.setTag(null);
        this.relativeLayout4.setTag(null);
        this.textView36.setTag(null);
        this.relativeLayout6.setTag(null);
        this.textView37.setTag(null);
        this.imageView2.setTag(null);
        this.textView38.setTag(null);
        this.recyclerView.setTag(null);
        this.relativeLayout8.setTag(null);
        this.relativeLayout9.setTag(null);
        this.textView68.setTag(null);
        this.linearLayout12.setTag(null);
        this.linearLayout13.setTag(null);
        // The root and the eight page-dependent TextViews have no base-class field. They are read
        // from slots 0, 8 to 11 and 24 to 27 into this class's own fields and have their tags
        // cleared the same way.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView24 = (android.widget.TextView) bindings[24];
        this.mboundView24.setTag(null);
        this.mboundView25 = (android.widget.TextView) bindings[25];
        this.mboundView25.setTag(null);
        this.mboundView26 = (android.widget.TextView) bindings[26];
        this.mboundView26.setTag(null);
        this.mboundView27 = (android.widget.TextView) bindings[27];
        this.mboundView27.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.linearLayout15.setTag(null);
        this.linearLayout16.setTag(null);
        this.linearLayout17.setTag(null);
        // Attaches this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with bit 8 alone and schedules the
        // first pass. Bit 8 is part of every mask executeBindings tests, so that first pass
        // computes and applies every visibility. It runs after all view fields are assigned, so no
        // setter can hit a null field.
        invalidateAll();
    }

    /**
     * Sets only bit 8, the full-rebind bit. Every mask checked in executeBindings (0x181, 0x182,
     * 0x184, 0x188, 0x190, 0x1a0, 0x1c0) contains 0x100, so the next pass recomputes everything.
     * Plain assignment drops any pending bits, which loses nothing because bit 8 already covers
     * them.
     */
    @Override
    public void invalidateAll() {
        // Shares the lock with executeBindings, so this write cannot land between that method's
        // read and its reset of mDirtyFlags.
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    /**
     * Returns true while any dirty bit remains, meaning a change has been recorded but not yet
     * applied to the views. The read takes the same lock as every writer of mDirtyFlags.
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
     * Accepts only BR.viewModel and returns false for any other id, so a caller can tell that this
     * layout has no such variable. A value of another type makes the cast throw
     * ClassCastException, while null is passed on to setViewModel.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.rensarix.octopus_street.viewmodel.StreetDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model, then sets bit 7 (0x80). Every per-LiveData mask in executeBindings
     * includes 0x80, so swapping the model re-fetches all seven LiveData, moves the observers onto
     * them and recomputes every visibility. With a null model each LiveData read yields null, and
     * safeUnbox turns that into false or 0. For example, relativeLayout8 ends up GONE and
     * relativeLayout9 VISIBLE.
     */
    @Override
    public void setViewModel(@Nullable com.rensarix.octopus_street.viewmodel.StreetDetailsViewModel viewModel) {
        this.viewModel = viewModel;
        // The bit is recorded before notifyPropertyChanged and requestRebind, so the pass they
        // schedule already sees the change.
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Called with the local id that was given to updateLiveDataRegistration when that LiveData
     * changes. The id selects both the cast and the handler, so these cases must stay aligned with
     * executeBindings: 0 flagFive, 1 flagFour, 2 flagTwo, 3 flagThree, 4 details, 5 page number, 6
     * flagOne. A true result makes the base class request a rebind, and unknown ids return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onDataChange0((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onDataChange1((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onDataChange2((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onDataChange3((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onDetailsChange((androidx.lifecycle.MutableLiveData<com.rensarix.octopus_street.data.bean.LanzhiSteetDetailsInfoBean>) object, fieldId);
            case 5 :
                return onCountChange((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 6 :
                return onDataChange6((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a BR._all notification, which is the field id a LiveData change is reported with, marks
     * bit 0 for flagFive. Any other field id leaves the flags untouched and returns false, so no
     * rebind follows.
     */
    private boolean onDataChange0(androidx.lifecycle.MutableLiveData<java.lang.Boolean> DataChange, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 1 for flagFour. The next pass then recomputes only textView38 and recyclerView,
     * plus anything covered by other bits already set.
     */
    private boolean onDataChange1(androidx.lifecycle.MutableLiveData<java.lang.Boolean> DataChange, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 2 for flagTwo. This affects only relativeLayout4 and textView36 on the next pass.
     */
    private boolean onDataChange2(androidx.lifecycle.MutableLiveData<java.lang.Boolean> DataChange, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 3 for flagThree. This affects relativeLayout6, textView37 and imageView2.
     */
    private boolean onDataChange3(androidx.lifecycle.MutableLiveData<java.lang.Boolean> DataChange, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 4 when the details LiveData changes. The whole bean is re-read next pass and all
     * five row layouts are reapplied, even if only one of their flags changed.
     */
    private boolean onDetailsChange(androidx.lifecycle.MutableLiveData<com.rensarix.octopus_street.data.bean.LanzhiSteetDetailsInfoBean> Details, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 5 when the page number changes. All eight page TextViews are reapplied next pass.
     */
    private boolean onCountChange(androidx.lifecycle.MutableLiveData<java.lang.Integer> Count, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 6 for flagOne. This affects relativeLayout2, textView35, imageView1, textView68
     * and linearLayout12.
     */
    private boolean onDataChange6(androidx.lifecycle.MutableLiveData<java.lang.Boolean> DataChange, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in two stages: it first computes visibility ints for each block whose mask overlaps
     * the snapshot, then applies them under the same masks, so a view is touched only when its own
     * source or the view model changed. Each mask is one LiveData bit plus 0x80 and 0x100. For
     * example, a flagTwo change sets 0x4: 0x4 & 0x184 is nonzero but 0x4 & 0x181 is zero, so only
     * relativeLayout4 and textView36 are updated.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing mDirtyFlags under the lock means a change arriving mid-pass sets a
        // fresh bit for the next pass instead of being wiped by this one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StreetDetailsViewModel viewModel = this.viewModel;
        // Every visibility starts at 0, which equals View.VISIBLE. Each value is applied only
        // under the same mask that computed it, so these defaults never reach a view unchanged.
        int flagFiveLayoutVisibility = 0;
        int flagFiveTextVisibility = 0;
        int flagFourLayoutVisibility = 0;
        int flagFourTextVisibility = 0;
        int flagTwoLayoutVisibility = 0;
        int flagTwoTextVisibility = 0;
        int flagThreeLayoutVisibility = 0;
        int flagThreeTextVisibility = 0;
        int assistantLayoutVisibility = 0;
        int lessLeftLayoutVisibility = 0;
        int newSettlementLayoutVisibility = 0;
        int noTransactionLayoutVisibility = 0;
        int pendingLayoutVisibility = 0;
        int countOneVisibility = 0;
        int countTwoVisibility = 0;
        int countThreeVisibility = 0;
        int countFourVisibility = 0;
        int flagOneShownVisibility = 0;
        int flagOneHiddenVisibility = 0;

        // 0x1ff covers bits 0 to 8, so any recorded change enters the compute stage.
        if ((dirtyFlags & 0x1ffL) != 0) {

                // Runs for bit 0, 7 or 8. The LiveData is registered under id 0 on every run, so
                // after a view model swap the observer follows the new instance. True shows
                // relativeLayout8 and hides relativeLayout9. False, or a null value that safeUnbox
                // maps to false, does the reverse.
                if ((dirtyFlags & 0x181L) != 0) {
                    MutableLiveData<Boolean> flagFive = null;
                        if (viewModel != null) {
                            // read viewModel.getFlagFiveLive()
                            flagFive = viewModel.getFlagFiveLive();
                        }
                    updateLiveDataRegistration(0, flagFive);

                    // read safeUnbox(viewModel.getFlagFiveLive().getValue())
                    boolean flagFiveValue = ViewDataBinding.safeUnbox(flagFive != null ? flagFive.getValue() : null);
                if((dirtyFlags & 0x181L) != 0) {
                    if(flagFiveValue) {
                            dirtyFlags |= 0x10000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000L;
                    }
                }
                    // read !safeUnbox(viewModel.getFlagFiveLive().getValue())
                    boolean flagFiveNotSet = !flagFiveValue;
                    // read safeUnbox(viewModel.getFlagFiveLive().getValue()) ? View.VISIBLE : View.GONE
                    flagFiveLayoutVisibility = ((flagFiveValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                if((dirtyFlags & 0x181L) != 0) {
                    if(flagFiveNotSet) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                    // read !safeUnbox(viewModel.getFlagFiveLive().getValue()) ? View.VISIBLE : View.GONE
                    flagFiveTextVisibility = ((flagFiveNotSet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }


                // Runs for bit 1, 7 or 8. flagFourLayoutVisibility goes to textView38 and
                // flagFourTextVisibility to recyclerView. So true shows the RecyclerView and hides
                // textView38, while false or null shows textView38 and hides the list.
                if ((dirtyFlags & 0x182L) != 0) {
                    MutableLiveData<Boolean> flagFour = null;
                        if (viewModel != null) {
                            // read viewModel.getFlagFourLive()
                            flagFour = viewModel.getFlagFourLive();
                        }
                    // Id 1 here must match case 1 in onFieldChange, or changes to this LiveData
                    // would mark the wrong bit.
                    updateLiveDataRegistration(1, flagFour);

                    // read safeUnbox(viewModel.getFlagFourLive().getValue())
                    boolean flagFourValue = ViewDataBinding.safeUnbox(flagFour != null ? flagFour.getValue() : null);
                if((dirtyFlags & 0x182L) != 0) {
                    if(flagFourValue) {
                            dirtyFlags |= 0x40000000L;
                            dirtyFlags |= 0x40000000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000000L;
                            dirtyFlags |= 0x20000000000L;
                    }
                }

                    // read safeUnbox(viewModel.getFlagFourLive().getValue()) ? View.GONE : View.VISIBLE
                    flagFourLayoutVisibility = ((flagFourValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read safeUnbox(viewModel.getFlagFourLive().getValue()) ? View.VISIBLE : View.GONE
                    flagFourTextVisibility = ((flagFourValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }


                // Runs for bit 2, 7 or 8. True shows relativeLayout4 and hides textView36; false
                // or null shows textView36 and hides relativeLayout4.
                if ((dirtyFlags & 0x184L) != 0) {
                    MutableLiveData<Boolean> flagTwo = null;
                        if (viewModel != null) {
                            // read viewModel.getFlagTwoLive()
                            flagTwo = viewModel.getFlagTwoLive();
                        }
                    updateLiveDataRegistration(2, flagTwo);

                    // read safeUnbox(viewModel.getFlagTwoLive().getValue())
                    boolean flagTwoValue = ViewDataBinding.safeUnbox(flagTwo != null ? flagTwo.getValue() : null);
                if((dirtyFlags & 0x184L) != 0) {
                    if(flagTwoValue) {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x400000000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x200000000L;
                    }
                }

                    // read safeUnbox(viewModel.getFlagTwoLive().getValue()) ? View.VISIBLE : View.GONE
                    flagTwoLayoutVisibility = ((flagTwoValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read safeUnbox(viewModel.getFlagTwoLive().getValue()) ? View.GONE : View.VISIBLE
                    flagTwoTextVisibility = ((flagTwoValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }


                // Runs for bit 3, 7 or 8. True shows relativeLayout6 and imageView2 together and
                // hides textView37; false or null flips all three.
                if ((dirtyFlags & 0x188L) != 0) {
                    MutableLiveData<Boolean> flagThree = null;
                        if (viewModel != null) {
                            // read viewModel.getFlagThreeLive()
                            flagThree = viewModel.getFlagThreeLive();
                        }
                    updateLiveDataRegistration(3, flagThree);

                    // read safeUnbox(viewModel.getFlagThreeLive().getValue())
                    boolean flagThreeValue = ViewDataBinding.safeUnbox(flagThree != null ? flagThree.getValue() : null);
                if((dirtyFlags & 0x188L) != 0) {
                    if(flagThreeValue) {
                            dirtyFlags |= 0x1000000L;
                            dirtyFlags |= 0x1000000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                            dirtyFlags |= 0x800000000L;
                    }
                }

                    // read safeUnbox(viewModel.getFlagThreeLive().getValue()) ? View.GONE : View.VISIBLE
                    flagThreeTextVisibility = ((flagThreeValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read safeUnbox(viewModel.getFlagThreeLive().getValue()) ? View.VISIBLE : View.GONE
                    flagThreeLayoutVisibility = ((flagThreeValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }


                // Runs for bit 4, 7 or 8. A null view model, a null LiveData and a null bean all
                // leave the five show flags false, so every row ends up GONE. With a bean present,
                // each flag controls its row independently, so any number of rows from none to all
                // five may be visible at once.
                if ((dirtyFlags & 0x190L) != 0) {
                    MutableLiveData<LanzhiSteetDetailsInfoBean> details = null;
                        if (viewModel != null) {
                            // read viewModel.getDetailLive()
                            details = viewModel.getDetailLive();
                        }
                    updateLiveDataRegistration(4, details);

                    LanzhiSteetDetailsInfoBean detailsValue = null;
                    if (details != null) {
                        // read viewModel.getDetailLive().getValue()
                        detailsValue = details.getValue();
                    }

                    boolean detailsShowPending = false;
                    boolean detailsShowNewSettlement = false;
                    boolean detailsShowAssistant = false;
                    boolean detailsShowLessLeft = false;
                    boolean detailsShowNoTransaction = false;
                    // Each of the five getters is called once per pass, and only when the bean
                    // exists.
                    if (detailsValue != null) {
                        // read viewModel.getDetailLive().getValue().showPending()
                        detailsShowPending = detailsValue.showPending();
                        // read viewModel.getDetailLive().getValue().showNewSettlement()
                        detailsShowNewSettlement = detailsValue.showNewSettlement();
                        // read viewModel.getDetailLive().getValue().showAssistant()
                        detailsShowAssistant = detailsValue.showAssistant();
                        // read viewModel.getDetailLive().getValue().showLessLeft()
                        detailsShowLessLeft = detailsValue.showLessLeft();
                        // read viewModel.getDetailLive().getValue().showNoTransaction()
                        detailsShowNoTransaction = detailsValue.showNoTransaction();
                    }
                if((dirtyFlags & 0x190L) != 0) {
                    if(detailsShowPending) {
                            dirtyFlags |= 0x100000000000L;
                    }
                    else {
                            dirtyFlags |= 0x80000000000L;
                    }
                }
                if((dirtyFlags & 0x190L) != 0) {
                    if(detailsShowNewSettlement) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }
                if((dirtyFlags & 0x190L) != 0) {
                    if(detailsShowAssistant) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                if((dirtyFlags & 0x190L) != 0) {
                    if(detailsShowLessLeft) {
                            dirtyFlags |= 0x400000000000L;
                    }
                    else {
                            dirtyFlags |= 0x200000000000L;
                    }
                }
                if((dirtyFlags & 0x190L) != 0) {
                    if(detailsShowNoTransaction) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }

                    // read viewModel.getDetailLive().getValue().showPending() ? View.VISIBLE : View.GONE
                    pendingLayoutVisibility = ((detailsShowPending) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read viewModel.getDetailLive().getValue().showNewSettlement() ? View.VISIBLE : View.GONE
                    newSettlementLayoutVisibility = ((detailsShowNewSettlement) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read viewModel.getDetailLive().getValue().showAssistant() ? View.VISIBLE : View.GONE
                    assistantLayoutVisibility = ((detailsShowAssistant) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read viewModel.getDetailLive().getValue().showLessLeft() ? View.VISIBLE : View.GONE
                    lessLeftLayoutVisibility = ((detailsShowLessLeft) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read viewModel.getDetailLive().getValue().showNoTransaction() ? View.VISIBLE : View.GONE
                    noTransactionLayoutVisibility = ((detailsShowNoTransaction) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }


                // Runs for bit 5, 7 or 8. safeUnbox turns a null Integer into 0. Only one of the
                // four comparisons can hold, so at most one page's pair is shown. For example, 3
                // makes countThreeVisibility VISIBLE and shows mboundView10 and mboundView26,
                // while 0, 5 or any other value hides all eight.
                if ((dirtyFlags & 0x1a0L) != 0) {
                    MutableLiveData<Integer> count = null;
                        if (viewModel != null) {
                            // read viewModel.getCurrentPageLive()
                            count = viewModel.getCurrentPageLive();
                        }
                    updateLiveDataRegistration(5, count);

                    // read safeUnbox(viewModel.getCurrentPageLive().getValue())
                    int countValue = ViewDataBinding.safeUnbox(count != null ? count.getValue() : null);
                    boolean countIsFour = countValue == 4;
                    boolean countIsThree = countValue == 3;
                    boolean countIsTwo = countValue == 2;
                    boolean countIsOne = countValue == 1;
                if((dirtyFlags & 0x1a0L) != 0) {
                    if(countIsFour) {
                            dirtyFlags |= 0x4000000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000000L;
                    }
                }
                if((dirtyFlags & 0x1a0L) != 0) {
                    if(countIsThree) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }
                if((dirtyFlags & 0x1a0L) != 0) {
                    if(countIsTwo) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }
                if((dirtyFlags & 0x1a0L) != 0) {
                    if(countIsOne) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
                    // read safeUnbox(viewModel.getCurrentPageLive().getValue()) == 4 ? View.VISIBLE : View.GONE
                    countFourVisibility = ((countIsFour) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read safeUnbox(viewModel.getCurrentPageLive().getValue()) == 3 ? View.VISIBLE : View.GONE
                    countThreeVisibility = ((countIsThree) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read safeUnbox(viewModel.getCurrentPageLive().getValue()) == 2 ? View.VISIBLE : View.GONE
                    countTwoVisibility = ((countIsTwo) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read safeUnbox(viewModel.getCurrentPageLive().getValue()) == 1 ? View.VISIBLE : View.GONE
                    countOneVisibility = ((countIsOne) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }


                // Runs for bit 6, 7 or 8. True shows relativeLayout2, imageView1 and textView68
                // and hides textView35 and linearLayout12. False or null flips all five.
                if ((dirtyFlags & 0x1c0L) != 0) {
                    MutableLiveData<Boolean> flagOne = null;
                        if (viewModel != null) {
                            // read viewModel.getFlagOneLive()
                            flagOne = viewModel.getFlagOneLive();
                        }
                    updateLiveDataRegistration(6, flagOne);

                    // read safeUnbox(viewModel.getFlagOneLive().getValue())
                    boolean flagOneValue = ViewDataBinding.safeUnbox(flagOne != null ? flagOne.getValue() : null);
                if((dirtyFlags & 0x1c0L) != 0) {
                    if(flagOneValue) {
                            dirtyFlags |= 0x100000000L;
                            dirtyFlags |= 0x10000000000L;
                    }
                    else {
                            dirtyFlags |= 0x80000000L;
                            dirtyFlags |= 0x8000000000L;
                    }
                }

                    // read safeUnbox(viewModel.getFlagOneLive().getValue()) ? View.GONE : View.VISIBLE
                    flagOneHiddenVisibility = ((flagOneValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read safeUnbox(viewModel.getFlagOneLive().getValue()) ? View.VISIBLE : View.GONE
                    flagOneShownVisibility = ((flagOneValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
        }
        // Apply stage. Each group uses the mask of the block that computed its values, so every
        // int it reads was set during this pass. Each view appears in only one group, so the
        // groups can run in any order. This group maps assistant to linearLayout1, lessLeft to
        // linearLayout13, newSettlement to linearLayout15, noTransaction to linearLayout16 and
        // pending to linearLayout17.
        if ((dirtyFlags & 0x190L) != 0) {
            this.linearLayout1.setVisibility(assistantLayoutVisibility);
            this.linearLayout13.setVisibility(lessLeftLayoutVisibility);
            this.linearLayout15.setVisibility(newSettlementLayoutVisibility);
            this.linearLayout16.setVisibility(noTransactionLayoutVisibility);
            this.linearLayout17.setVisibility(pendingLayoutVisibility);
        }
        // The three views that share flagOneShownVisibility always switch together, opposite to
        // the two that share flagOneHiddenVisibility.
        if ((dirtyFlags & 0x1c0L) != 0) {
            this.relativeLayout2.setVisibility(flagOneShownVisibility);
            this.textView35.setVisibility(flagOneHiddenVisibility);
            this.imageView1.setVisibility(flagOneShownVisibility);
            this.textView68.setVisibility(flagOneShownVisibility);
            this.linearLayout12.setVisibility(flagOneHiddenVisibility);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            this.relativeLayout4.setVisibility(flagTwoLayoutVisibility);
            this.textView36.setVisibility(flagTwoTextVisibility);
        }
        // imageView2 reuses flagThreeLayoutVisibility, so it always matches relativeLayout6.
        if ((dirtyFlags & 0x188L) != 0) {
            this.relativeLayout6.setVisibility(flagThreeLayoutVisibility);
            this.textView37.setVisibility(flagThreeTextVisibility);
            this.imageView2.setVisibility(flagThreeLayoutVisibility);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            this.textView38.setVisibility(flagFourLayoutVisibility);
            this.recyclerView.setVisibility(flagFourTextVisibility);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            this.relativeLayout8.setVisibility(flagFiveLayoutVisibility);
            this.relativeLayout9.setVisibility(flagFiveTextVisibility);
        }
        // Each page value drives two views: page 1 drives mboundView8 and mboundView24, page 2
        // drives 9 and 25, page 3 drives 10 and 26, and page 4 drives 11 and 27.
        if ((dirtyFlags & 0x1a0L) != 0) {
            this.mboundView10.setVisibility(countThreeVisibility);
            this.mboundView11.setVisibility(countFourVisibility);
            this.mboundView24.setVisibility(countOneVisibility);
            this.mboundView25.setVisibility(countTwoVisibility);
            this.mboundView26.setVisibility(countThreeVisibility);
            this.mboundView27.setVisibility(countFourVisibility);
            this.mboundView8.setVisibility(countOneVisibility);
            this.mboundView9.setVisibility(countTwoVisibility);
        }
    }
    // bits 0-6 track the view model's live data, bit 7 the view model, bit 8 a full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

package com.rensarix.octopus_mine.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.quaravel.libs.common.api.user.room.UserInfoProvider;
import com.rensarix.octopus_mine.R;
import com.rensarix.octopus_mine.bean.ExpandCodeInfo;
import com.rensarix.octopus_mine.bean.ExpandContrl;
import com.rensarix.octopus_mine.bean.ExpandOrganInfo;
import com.rensarix.octopus_mine.bean.ExpandOrganInfoKt;
import com.rensarix.octopus_mine.bean.ExpandOrganItem;
import com.rensarix.octopus_mine.viewmodel.ExpandOrganViewModel;

@SuppressWarnings("unchecked")
public class ExpandInfoBaseBindingImpl extends ExpandInfoBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 15 to 21 hold id-only views that no expression writes to. Slots 0 to 14 are the
        // tagged bound views.
        sViewsWithIds.put(R.id.back, 15);
        sViewsWithIds.put(R.id.setting, 16);
        sViewsWithIds.put(R.id.cardView, 17);
        sViewsWithIds.put(R.id.loadingImg, 18);
        sViewsWithIds.put(R.id.mc_layout, 19);
        sViewsWithIds.put(R.id.extra_layout, 20);
        sViewsWithIds.put(R.id.chooseWBExtra, 21);
        sViewsWithIds.put(R.id.statusBarSpace, 22);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    @NonNull
    private final android.widget.TextView mboundView9;

    public ExpandInfoBaseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 is the array size, covering slots 0 through 22.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ExpandInfoBaseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observed LiveData fields. Index 0 is contrl, 1 is code, 2 is organItem and 3 is
        // organInfo. These indices must match the onFieldChange cases and the
        // updateLiveDataRegistration calls.
        super(bindingComponent, root, 4
            , (android.widget.ImageView) bindings[15]
            , (androidx.cardview.widget.CardView) bindings[17]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[21]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.ImageView) bindings[18]
            , (com.rensarix.lib_widget.view.RoundAngleImageView) bindings[12]
            , (android.widget.TextView) bindings[19]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[16]
            , (android.view.View) bindings[22]
            );
        // Each bound view has its layout tag cleared once it has been located.
        this.codeText.setTag(null);
        this.chooseText.setTag(null);
        this.extraText.setTag(null);
        this.avatarImage.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.qrCode.setTag(null);
        this.failText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the invalidate-all bit. Every section mask below includes it (0x31,
                // 0x32, 0x34, 0x38, 0x20), so a full rebind reruns all of them.
                mDirtyFlags = 0x20L;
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
        // Only BR.viewModel is accepted, and any other id returns false. A value that is not a
        // ExpandOrganViewModel throws ClassCastException.
        if (com.rensarix.octopus_mine.BR.viewModel == variableId) {
            setViewModel((com.rensarix.octopus_mine.viewmodel.ExpandOrganViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.rensarix.octopus_mine.viewmodel.ExpandOrganViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Every LiveData section mask includes 0x10. A new model therefore re-reads and
            // re-registers all four LiveData fields.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(com.rensarix.octopus_mine.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The cast is unchecked. The object at each index must be the LiveData registered
                // at that index in executeBindings.
                return onChangeViewModelContrl((androidx.lifecycle.MutableLiveData<com.rensarix.octopus_mine.bean.ExpandContrl>) object, fieldId);
            case 1 :
                return onChangeViewModelCode((androidx.lifecycle.MutableLiveData<com.rensarix.octopus_mine.bean.ExpandCodeInfo>) object, fieldId);
            case 2 :
                return onChangeViewModelOrganItem((androidx.lifecycle.MutableLiveData<com.rensarix.octopus_mine.bean.ExpandOrganItem>) object, fieldId);
            case 3 :
                return onChangeViewModelOrganInfo((androidx.lifecycle.MutableLiveData<com.rensarix.octopus_mine.bean.ExpandOrganInfo>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelContrl(androidx.lifecycle.MutableLiveData<com.rensarix.octopus_mine.bean.ExpandContrl> ViewModelContrl, int fieldId) {
        // Only TYPE_NONE, the value-changed signal, is handled. Only the contrl bit is set, so
        // only contrl-driven views are rebound. Returning true requests that rebind.
        if (fieldId == com.rensarix.octopus_mine.MineConstants.TYPE_NONE) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCode(androidx.lifecycle.MutableLiveData<com.rensarix.octopus_mine.bean.ExpandCodeInfo> ViewModelCode, int fieldId) {
        if (fieldId == com.rensarix.octopus_mine.MineConstants.TYPE_NONE) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOrganItem(androidx.lifecycle.MutableLiveData<com.rensarix.octopus_mine.bean.ExpandOrganItem> ViewModelOrganItem, int fieldId) {
        if (fieldId == com.rensarix.octopus_mine.MineConstants.TYPE_NONE) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOrganInfo(androidx.lifecycle.MutableLiveData<com.rensarix.octopus_mine.bean.ExpandOrganInfo> ViewModelOrganInfo, int fieldId) {
        if (fieldId == com.rensarix.octopus_mine.MineConstants.TYPE_NONE) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock. A change that arrives during binding
            // then sets fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once, so every section uses the same instance even if setViewModel runs
        // meanwhile.
        ExpandOrganViewModel viewModel = mViewModel;
        MutableLiveData<ExpandContrl> viewModelContrl = null;
        ExpandContrl viewModelContrlValue = null;
        boolean viewModelContrlLoading = false;
        boolean viewModelContrlShowCode = false;
        boolean viewModelContrlShowChoose = false;
        boolean viewModelContrlFail = false;
        boolean viewModelContrlShowExtra = false;
        int viewModelContrlLoadingVisibility = 0;
        int viewModelContrlShowCodeVisibility = 0;
        int viewModelContrlShowChooseVisibility = 0;
        int viewModelContrlFailVisibility = 0;
        int viewModelContrlShowExtraVisibility = 0;
        MutableLiveData<ExpandCodeInfo> viewModelCode = null;
        ExpandCodeInfo viewModelCodeValue = null;
        String viewModelCodeTzmlj = null;
        boolean viewModelCodeIsUnBind = false;
        int viewModelCodeIsUnBindVisibility = 0;
        MutableLiveData<ExpandOrganItem> viewModelOrganItem = null;
        ExpandOrganItem viewModelOrganItemValue = null;
        String viewModelOrganItemTzjgmc = null;
        MutableLiveData<ExpandOrganInfo> viewModelOrganInfo = null;
        ExpandOrganInfo viewModelOrganInfoValue = null;
        boolean viewModelOrganInfoIsShowEmpty = false;
        int viewModelOrganInfoIsShowEmptyVisibility = 0;

        // 0x3f is the four LiveData bits plus the model bit and the invalidate bit. Any of them
        // requires reading the model.
        if ((dirtyFlags & 0x3fL) != 0) {
            // 0x31 is contrl (0x1), viewModel (0x10) and invalidate (0x20) combined. For example, a
            // contrl change alone sets 0x1 and reruns only this section and the views at the
            // contrl update further down.
            if ((dirtyFlags & 0x31L) != 0) {
                if (viewModel != null) {
                    // read viewModel.contrl
                    viewModelContrl = viewModel.getContrl();
                }
                // Called even with null, so slot 0 stops tracking the contrl LiveData of a
                // replaced model.
                updateLiveDataRegistration(0, viewModelContrl);

                if (viewModelContrl != null) {
                    viewModelContrlValue = viewModelContrl.getValue();
                }

                // A null model, LiveData or value leaves all five flags false, and every
                // contrl-driven view below ends up GONE.
                if (viewModelContrlValue != null) {
                    viewModelContrlLoading = viewModelContrlValue.getLoading();
                    viewModelContrlShowCode = viewModelContrlValue.getShowCode();
                    viewModelContrlShowChoose = viewModelContrlValue.getShowChoose();
                    viewModelContrlFail = viewModelContrlValue.getFail();
                    viewModelContrlShowExtra = viewModelContrlValue.getShowExtra();
                }
                // Bits from 0x40 up record which branch each condition took. They are set only in
                // the local copy, never in mDirtyFlags.
                if((dirtyFlags & 0x31L) != 0) {
                    if(viewModelContrlLoading) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                if((dirtyFlags & 0x31L) != 0) {
                    if(viewModelContrlShowCode) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                if((dirtyFlags & 0x31L) != 0) {
                    if(viewModelContrlShowChoose) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                if((dirtyFlags & 0x31L) != 0) {
                    if(viewModelContrlFail) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
                if((dirtyFlags & 0x31L) != 0) {
                    if(viewModelContrlShowExtra) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                // GONE rather than INVISIBLE, so hidden views take no layout space.
                viewModelContrlLoadingVisibility = viewModelContrlLoading ? View.VISIBLE : View.GONE;
                viewModelContrlShowCodeVisibility = viewModelContrlShowCode ? View.VISIBLE : View.GONE;
                viewModelContrlShowChooseVisibility = viewModelContrlShowChoose ? View.VISIBLE : View.GONE;
                viewModelContrlFailVisibility = viewModelContrlFail ? View.VISIBLE : View.GONE;
                viewModelContrlShowExtraVisibility = viewModelContrlShowExtra ? View.VISIBLE : View.GONE;
            }

            if ((dirtyFlags & 0x32L) != 0) {
                if (viewModel != null) {
                    // read viewModel.code
                    viewModelCode = viewModel.getCode();
                }
                updateLiveDataRegistration(1, viewModelCode);

                if (viewModelCode != null) {
                    viewModelCodeValue = viewModelCode.getValue();
                }

                if (viewModelCodeValue != null) {
                    // tzmlj feeds the QR image. It stays null when the code LiveData has no value.
                    viewModelCodeTzmlj = viewModelCodeValue.getTzmlj();
                    viewModelCodeIsUnBind = viewModelCodeValue.isUnBind();
                }
                if((dirtyFlags & 0x32L) != 0) {
                    if(viewModelCodeIsUnBind) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                viewModelCodeIsUnBindVisibility = viewModelCodeIsUnBind ? View.VISIBLE : View.GONE;
            }

            // 0x34 is organItem (0x4), viewModel and invalidate combined. A null value leaves the
            // organ name text null.
            if ((dirtyFlags & 0x34L) != 0) {
                if (viewModel != null) {
                    // read viewModel.organItem
                    viewModelOrganItem = viewModel.getOrganItem();
                }
                updateLiveDataRegistration(2, viewModelOrganItem);

                if (viewModelOrganItem != null) {
                    viewModelOrganItemValue = viewModelOrganItem.getValue();
                }

                if (viewModelOrganItemValue != null) {
                    viewModelOrganItemTzjgmc = viewModelOrganItemValue.getTzjgmc();
                }
            }

            // 0x38 is organInfo (0x8), viewModel and invalidate combined. isShowEmpty controls only
            // mboundView1.
            if ((dirtyFlags & 0x38L) != 0) {
                if (viewModel != null) {
                    // read viewModel.organInfo
                    viewModelOrganInfo = viewModel.getOrganInfo();
                }
                updateLiveDataRegistration(3, viewModelOrganInfo);

                if (viewModelOrganInfo != null) {
                    viewModelOrganInfoValue = viewModelOrganInfo.getValue();
                }

                if (viewModelOrganInfoValue != null) {
                    viewModelOrganInfoIsShowEmpty = viewModelOrganInfoValue.isShowEmpty();
                }
                if((dirtyFlags & 0x38L) != 0) {
                    if(viewModelOrganInfoIsShowEmpty) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                viewModelOrganInfoIsShowEmptyVisibility = viewModelOrganInfoIsShowEmpty ? View.VISIBLE : View.GONE;
            }
        }
        // codeText, avatarImage, mboundView11, mboundView4 and qrCode all follow showCode and
        // toggle together. mboundView7 follows loading.
        if ((dirtyFlags & 0x31L) != 0) {
            this.codeText.setVisibility(viewModelContrlShowCodeVisibility);
            this.chooseText.setVisibility(viewModelContrlShowChooseVisibility);
            this.extraText.setVisibility(viewModelContrlShowExtraVisibility);
            this.avatarImage.setVisibility(viewModelContrlShowCodeVisibility);
            this.mboundView11.setVisibility(viewModelContrlShowCodeVisibility);
            this.mboundView2.setVisibility(viewModelContrlShowChooseVisibility);
            this.mboundView4.setVisibility(viewModelContrlShowCodeVisibility);
            this.mboundView7.setVisibility(viewModelContrlLoadingVisibility);
            this.qrCode.setVisibility(viewModelContrlShowCodeVisibility);
            this.failText.setVisibility(viewModelContrlFailVisibility);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            this.mboundView1.setVisibility(viewModelOrganInfoIsShowEmptyVisibility);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // The name comes from UserInfoProvider, not the model. It is rewritten only on
            // invalidate all (0x20), never on a model or LiveData change.
            TextViewBindingAdapter.setText(this.mboundView5, UserInfoProvider.getYwryxm());
        }
        if ((dirtyFlags & 0x34L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView6, viewModelOrganItemTzjgmc);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            this.mboundView9.setVisibility(viewModelCodeIsUnBindVisibility);
            // tzmlj is passed as is, including null when no code value is present.
            ExpandOrganInfoKt.loadQrCode(this.qrCode, viewModelCodeTzmlj);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: viewModel.contrl
        0x2L: viewModel.code
        0x4L: viewModel.organItem
        0x8L: viewModel.organInfo
        0x10L: viewModel
        0x20L: invalidate all
        higher bits: which branch of each visibility condition was taken
    */
}

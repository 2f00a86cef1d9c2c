/*
 * Base binding for the collect-code scan result layout. It holds the layout's named views and a
 * bindable ScanCodeCollectViewModel. ScanCodeCollectResultBinding implements setViewModel to store
 * the model, mark it dirty and request a rebind, and getViewModel reads the stored field back.
 */
package com.rensarix.octopus_common.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.rensarix.commonui.view.HyxCommonButton;
import com.rensarix.lib_widget.view.RoundAngleImageView;
import com.rensarix.octopus_common.viewmodel.ScanCodeCollectViewModel;

public abstract class AbstractScanCodeCollectResultBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout errorLayout;

    @NonNull
    public final LinearLayout merchantLayout;

    @NonNull
    public final HyxCommonButton reLoad;

    @NonNull
    public final RoundAngleImageView storeIcon;

    @NonNull
    public final TextView unValidText;

    @Bindable
    protected ScanCodeCollectViewModel mViewModel;

    protected AbstractScanCodeCollectResultBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout errorLayout, LinearLayout merchantLayout, HyxCommonButton reLoad, RoundAngleImageView storeIcon, TextView unValidText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.errorLayout = errorLayout;
        this.merchantLayout = merchantLayout;
        this.reLoad = reLoad;
        this.storeIcon = storeIcon;
        this.unValidText = unValidText;
    }

    /**
     * Sets the view model bound to this layout.
     */
    public abstract void setViewModel(@Nullable ScanCodeCollectViewModel viewModel);

    /**
     * Returns whatever setViewModel last stored, possibly null; reading it triggers no binding.
     */
    @Nullable
    public ScanCodeCollectViewModel getViewModel() {
        return mViewModel;
    }

}

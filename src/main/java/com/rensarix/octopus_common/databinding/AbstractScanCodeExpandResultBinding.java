/*
 * Base binding for the expand-code scan result layout. It holds one text view and a bindable
 * ScanCodeExpandViewModel that the concrete class stores through setViewModel.
 */
package com.rensarix.octopus_common.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.rensarix.octopus_common.viewmodel.ScanCodeExpandViewModel;

public abstract class AbstractScanCodeExpandResultBinding extends ViewDataBinding {

    @NonNull
    public final TextView expandText;

    /**
     * Null until setViewModel runs; getViewModel returns it as stored.
     */
    @Bindable
    protected ScanCodeExpandViewModel mViewModel;

    protected AbstractScanCodeExpandResultBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView expandText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.expandText = expandText;
    }

    /**
     * Sets the view model bound to this layout.
     */
    public abstract void setViewModel(@Nullable ScanCodeExpandViewModel viewModel);

    @Nullable
    public ScanCodeExpandViewModel getViewModel() {
        return mViewModel;
    }

}

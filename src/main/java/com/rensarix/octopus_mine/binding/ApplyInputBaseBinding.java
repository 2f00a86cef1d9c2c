/*
 * Holds the public edit fields, the commit and count views, and the applyDetail variable for the
 * apply-input layout. ApplyInputBinding supplies the seven views through the constructor and
 * implements setApplyDetail. setApplyDetail writes the protected field that getApplyDetail
 * returns.
 */
package com.rensarix.octopus_mine.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ApplyInputBaseBinding extends ViewDataBinding {
    @NonNull
    public final com.rensarix.lib_widget.view.MyEditText gzInput;
    @NonNull
    public final android.widget.EditText tzjgmcInput;
    @NonNull
    public final android.widget.EditText sqsjInput;
    @NonNull
    public final android.widget.EditText sqbtInput;
    @NonNull
    public final android.widget.EditText sqysInput;
    @NonNull
    public final android.widget.TextView commitButton;
    @NonNull
    public final android.widget.TextView inputNumText;
    @Bindable
    protected com.rensarix.octopus_mine.data.bean.ApplyDetailBean applyDetail;

    protected ApplyInputBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.rensarix.lib_widget.view.MyEditText gzInput
        , android.widget.EditText tzjgmcInput
        , android.widget.EditText sqsjInput
        , android.widget.EditText sqbtInput
        , android.widget.EditText sqysInput
        , android.widget.TextView commitButton
        , android.widget.TextView inputNumText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.gzInput = gzInput;
        this.tzjgmcInput = tzjgmcInput;
        this.sqsjInput = sqsjInput;
        this.sqbtInput = sqbtInput;
        this.sqysInput = sqysInput;
        this.commitButton = commitButton;
        this.inputNumText = inputNumText;
    }
    public abstract void setApplyDetail(@Nullable com.rensarix.octopus_mine.data.bean.ApplyDetailBean applyDetail);

    @Nullable
    public com.rensarix.octopus_mine.data.bean.ApplyDetailBean getApplyDetail() {
        return applyDetail;
    }
}

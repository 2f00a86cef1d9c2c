/*
 * Holds the public view fields and the applyDetail variable for the apply-detail layout. A
 * concrete subclass supplies the three views through the constructor and implements
 * setApplyDetail. setApplyDetail writes the protected field that getApplyDetail returns.
 */
package com.rensarix.octopus_mine.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ApplyDetailBaseBinding extends ViewDataBinding {
    @NonNull
    public final com.rensarix.lib_widget.view.ExpandableTextView descriptionView;
    @NonNull
    public final android.widget.TextView operationText;
    @NonNull
    public final android.widget.TextView tipText;
    @Bindable
    protected com.rensarix.octopus_mine.data.bean.ApplyDetailBean applyDetail;

    protected ApplyDetailBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.rensarix.lib_widget.view.ExpandableTextView descriptionView
        , android.widget.TextView operationText
        , android.widget.TextView tipText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.descriptionView = descriptionView;
        this.operationText = operationText;
        this.tipText = tipText;
    }
    public abstract void setApplyDetail(@Nullable com.rensarix.octopus_mine.data.bean.ApplyDetailBean applyDetail);

    @Nullable
    public com.rensarix.octopus_mine.data.bean.ApplyDetailBean getApplyDetail() {
        return applyDetail;
    }
}

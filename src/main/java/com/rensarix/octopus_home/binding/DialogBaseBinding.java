/*
 * Abstract binding base that keeps a FrameLayout and two TextViews as public final fields, each
 * assigned once in the constructor after the ViewDataBinding super call.
 */
package com.rensarix.octopus_home.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DialogBaseBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout dialogContent;

    @NonNull
    public final TextView tvChange;

    @NonNull
    public final TextView tvDismiss;

    protected DialogBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout dialogContent, TextView tvChange, TextView tvDismiss) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dialogContent = dialogContent;
        this.tvChange = tvChange;
        this.tvDismiss = tvDismiss;
    }
}

/*
 * Holds a button and a text view for subclasses; ConfirmTipBinding passes doneBtn as button and
 * tipText as text, in that argument order.
 */
package com.rensarix.octopus_common.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.rensarix.commonui.view.HyxCommonButton;

public abstract class ButtonTextBinding extends ViewDataBinding {
    public final HyxCommonButton button;
    public final TextView text;

    protected ButtonTextBinding(Object component, View root, int localFieldCount, HyxCommonButton button, TextView text) {
        super(component, root, localFieldCount);
        this.button = button;
        this.text = text;
    }
}

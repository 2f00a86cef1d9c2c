/*
 * Keeps a text view and a button for subclasses, with text first in the constructor;
 * NameSureBinding supplies nameText and sureText.
 */
package com.rensarix.octopus_common.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.rensarix.commonui.view.HyxCommonButton;

public abstract class TextAndSureBinding extends ViewDataBinding {
    public final TextView text;
    public final HyxCommonButton button;

    protected TextAndSureBinding(Object component, View root, int localFieldCount, TextView text, HyxCommonButton button) {
        super(component, root, localFieldCount);
        this.text = text;
        this.button = button;
    }
}

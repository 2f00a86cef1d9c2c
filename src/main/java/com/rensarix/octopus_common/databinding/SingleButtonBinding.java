/*
 * Holds the one button of a single-button layout; ScanBinding passes its scanBtn view, and the
 * field is fixed once the constructor sets it.
 */
package com.rensarix.octopus_common.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.rensarix.commonui.view.HyxCommonButton;

public abstract class SingleButtonBinding extends ViewDataBinding {
    public final HyxCommonButton button;

    protected SingleButtonBinding(Object component, View root, int localFieldCount, HyxCommonButton button) {
        super(component, root, localFieldCount);
        this.button = button;
    }
}

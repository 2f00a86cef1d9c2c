/*
 * Base binding for the text scan result layout. It holds only the resultText view reference and
 * declares no bindable variables.
 */
package com.rensarix.octopus_common.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractScanCodeTextResultBinding extends ViewDataBinding {

    @NonNull
    public final TextView resultText;

    protected AbstractScanCodeTextResultBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView resultText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.resultText = resultText;
    }

}

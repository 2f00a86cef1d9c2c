/*
 * Holds the five views of a code-binding screen as final public fields that subclasses such as
 * BindDeviceBinding fill through the constructor.
 */
package com.rensarix.octopus_common.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class BaseBindCodeBinding extends ViewDataBinding {
    public final ImageView imageView;
    public final EditText editText;
    public final TextView bindText;
    public final TextView merchantText;
    public final TextView replayText;

    /**
     * Each argument is stored unchanged; BindDeviceBinding supplies deviceImg, edt_code, tv_bind,
     * tvMerchantBingName and tv_replay in this parameter order.
     */
    protected BaseBindCodeBinding(Object component, View root, int localFieldCount, ImageView imageView, EditText editText, TextView bindText, TextView merchantText, TextView replayText) {
        super(component, root, localFieldCount);
        this.imageView = imageView;
        this.editText = editText;
        this.bindText = bindText;
        this.merchantText = merchantText;
        this.replayText = replayText;
    }
}

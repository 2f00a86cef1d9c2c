/*
 * Base binding for the device activation QR code layout. It holds final references to a button,
 * three index text views and the QR image view, all filled by the subclass constructor.
 */
package com.rensarix.octopus_common.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractDeviceActivationQrcodeBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatButton btnViewResult;

    @NonNull
    public final TextView indexView1;

    @NonNull
    public final TextView indexView2;

    @NonNull
    public final TextView indexView3;

    @NonNull
    public final ImageView qrcodeView;

    /**
     * _localFieldCount is passed to ViewDataBinding, where it sizes the table of observed fields.
     * DeviceActivationQrcodeBinding passes 0 because it observes nothing.
     */
    protected AbstractDeviceActivationQrcodeBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatButton btnViewResult, TextView indexView1, TextView indexView2, TextView indexView3, ImageView qrcodeView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnViewResult = btnViewResult;
        this.indexView1 = indexView1;
        this.indexView2 = indexView2;
        this.indexView3 = indexView3;
        this.qrcodeView = qrcodeView;
    }

}

/*
 * Base binding for the add-image layout. It holds final references to five of that layout's views,
 * set once by the subclass constructor, and declares no variables.
 */
package com.rensarix.octopus_common.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.rensarix.commonui.view.HyxCommonButton;
import com.rensarix.lib_widget.view.RoundAngleImageView;

public abstract class AbstractAddImagBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout addLayout;

    @NonNull
    public final HyxCommonButton btnSubmit;

    @NonNull
    public final TextView clearIv;

    @NonNull
    public final TextView name;

    @NonNull
    public final RoundAngleImageView iv;

    /**
     * Arguments come in the order addLayout, btnSubmit, clearIv, iv, name, which differs from the
     * field order. The caller must pass the views in this parameter order.
     */
    protected AbstractAddImagBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout addLayout, HyxCommonButton btnSubmit, TextView clearIv, RoundAngleImageView iv, TextView name) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addLayout = addLayout;
        this.btnSubmit = btnSubmit;
        this.clearIv = clearIv;
        this.name = name;
        this.iv = iv;
    }

}

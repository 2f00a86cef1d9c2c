package com.rensarix.octopus_common.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.rensarix.commonui.view.HyxCommonButton;
import com.rensarix.octopus_common.bean.ShanShanBean;

/**
 * Base of the activity_scan_device_activate binding: its views with ids, the two texts bound to the
 * bean, and the bean variable.
 */
public abstract class BaseShanShanBinding extends ViewDataBinding {
    public final HyxCommonButton activeBtn;
    public final TextView cancelText;
    public final ImageView deviceLogo;
    public final TextView sbidText;
    public final TextView deviceName;
    public final TextView statusText;
    public final TextView sbxhText;

    protected ShanShanBean shanShanBean;

    protected BaseShanShanBinding(Object component, View root, int localFieldCount, HyxCommonButton activeBtn, TextView cancelText, ImageView deviceLogo, TextView sbidText, TextView deviceName, TextView statusText, TextView sbxhText) {
        super(component, root, localFieldCount);
        this.activeBtn = activeBtn;
        this.cancelText = cancelText;
        this.deviceLogo = deviceLogo;
        this.sbidText = sbidText;
        this.deviceName = deviceName;
        this.statusText = statusText;
        this.sbxhText = sbxhText;
    }

    public ShanShanBean getBean() {
        return shanShanBean;
    }

    public void setBean(ShanShanBean bean) {
        setShanShanBean(bean);
    }

    public abstract void setShanShanBean(ShanShanBean bean);
}

/*
 * Exposes the views of a shop-change form as final fields: the submit button, error text, message
 * input, check-shop row and several text fields. Each is set once through a subclass constructor.
 */
package com.rensarix.octopus_street.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.rensarix.commonui.view.HyxCommonButton;

public abstract class ShopChangeBinding extends ViewDataBinding {
    /**
     * HyxCommonButton is a custom button type; this class only holds the reference and sets
     * nothing on it.
     */
    public final HyxCommonButton buttonSubmit;
    public final TextView errMsg;
    public final EditText etMsg;
    public final LinearLayout layoutCheckShop;
    public final TextView shopCheckLog;
    public final TextView tvNum;
    public final TextView tvShopName;
    public final TextView tvStreetName;

    /**
     * Parameter order matches field order. Four TextView parameters come in a row, so a reordered
     * call still compiles but binds the wrong views.
     */
    protected ShopChangeBinding(Object _bindingComponent, View _root, int _localFieldCount, HyxCommonButton buttonSubmit, TextView errMsg, EditText etMsg, LinearLayout layoutCheckShop, TextView shopCheckLog, TextView tvNum, TextView tvShopName, TextView tvStreetName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonSubmit = buttonSubmit;
        this.errMsg = errMsg;
        this.etMsg = etMsg;
        this.layoutCheckShop = layoutCheckShop;
        this.shopCheckLog = shopCheckLog;
        this.tvNum = tvNum;
        this.tvShopName = tvShopName;
        this.tvStreetName = tvStreetName;
    }
}

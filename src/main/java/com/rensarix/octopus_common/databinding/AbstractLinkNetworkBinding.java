/*
 * Base binding for the network link layout. It keeps final references to the two Wi-Fi input
 * fields, three image views, a button and a text view, assigned once in the constructor. It
 * declares no bindable variables.
 */
package com.rensarix.octopus_common.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractLinkNetworkBinding extends ViewDataBinding {

    @NonNull
    public final ImageView clearBtn;

    @NonNull
    public final AppCompatButton nextBtn;

    @NonNull
    public final ImageView nextBtnIcon;

    @NonNull
    public final ImageView pwdClear;

    @NonNull
    public final AppCompatTextView tvMore;

    @NonNull
    public final EditText wifiNameInput;

    @NonNull
    public final EditText wifiPasswordInput;

    /**
     * Seven views are assigned by position, so the caller's casts must follow this parameter order
     * exactly. Three ImageView slots and two EditText slots share a type, so swapped arguments
     * would still compile but wire the wrong view.
     */
    protected AbstractLinkNetworkBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView clearBtn, AppCompatButton nextBtn, ImageView nextBtnIcon, ImageView pwdClear, AppCompatTextView tvMore, EditText wifiNameInput, EditText wifiPasswordInput) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clearBtn = clearBtn;
        this.nextBtn = nextBtn;
        this.nextBtnIcon = nextBtnIcon;
        this.pwdClear = pwdClear;
        this.tvMore = tvMore;
        this.wifiNameInput = wifiNameInput;
        this.wifiPasswordInput = wifiPasswordInput;
    }

}

/*
 * Abstract binding base that exposes one FrameLayout, set once in the constructor, while the field
 * count goes straight to ViewDataBinding.
 */
package com.rensarix.octopus_home.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ContentBaseBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout contentLayout;

    protected ContentBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout contentLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = contentLayout;
    }
}

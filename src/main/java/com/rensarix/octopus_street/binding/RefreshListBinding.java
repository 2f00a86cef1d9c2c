/*
 * Gives a list layout's RecyclerView and SmartRefreshLayout as final fields set by a subclass;
 * this class configures neither.
 */
package com.rensarix.octopus_street.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class RefreshListBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final SmartRefreshLayout smartRefreshLayout;

    /**
     * The RecyclerView comes first and the refresh layout second, and subclasses must pass them in
     * that order.
     */
    protected RefreshListBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView, SmartRefreshLayout smartRefreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.smartRefreshLayout = smartRefreshLayout;
    }
}

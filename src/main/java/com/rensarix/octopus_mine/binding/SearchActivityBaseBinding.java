/*
 * Holds the public view fields of the search screen: the search edit field, the toolbar with its
 * back, title and confirm texts, the divider, and the refresh container with its list.
 * ActivitySearchBinding fills them once in its constructor from the mapped views, and there is no
 * variable to bind.
 */
package com.rensarix.octopus_mine.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SearchActivityBaseBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatEditText searchKeyEdit;
    @NonNull
    public final android.widget.RelativeLayout containerLayout;
    @NonNull
    public final android.view.View navLine;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recycleView;
    @NonNull
    public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public final android.widget.TextView toolbarTitle;
    @NonNull
    public final android.widget.TextView tvBack;
    @NonNull
    public final android.widget.TextView tvSure;
    /**
     * Each argument is stored in the same-position field, so a subclass must pass the views in
     * this exact order; the public fields are final and cannot be reassigned later.
     */
    protected SearchActivityBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatEditText searchKeyEdit
        , android.widget.RelativeLayout containerLayout
        , android.view.View navLine
        , androidx.recyclerview.widget.RecyclerView recycleView
        , com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout
        , androidx.appcompat.widget.Toolbar toolbar
        , android.widget.TextView toolbarTitle
        , android.widget.TextView tvBack
        , android.widget.TextView tvSure
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.searchKeyEdit = searchKeyEdit;
        this.containerLayout = containerLayout;
        this.navLine = navLine;
        this.recycleView = recycleView;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.tvBack = tvBack;
        this.tvSure = tvSure;
    }

}

/*
 * Abstract binding base that stores nine views, among them a SmartRefreshLayout and a
 * RecyclerView, as public final fields. It also holds a RightDetailViewModel for subclasses to
 * bind. Callers set the model through the abstract setViewModel, and the subclass decides how the
 * new value marks its flags and triggers a rebind.
 */
package com.rensarix.octopus_home.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.rensarix.octopus_home.ui.viewmodel.RightDetailViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class ListPageBaseBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ImageView imgBack;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final RelativeLayout relativeLayout;

    @NonNull
    public final SmartRefreshLayout smartRefresh;

    @NonNull
    public final LinearLayout stateViewParent;

    @NonNull
    public final TextView textView2;

    @NonNull
    public final RelativeLayout titleBar;

    @NonNull
    public final LinearLayout useLayout;

    @Bindable
    protected RightDetailViewModel viewModel;

    protected ListPageBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imageView, ImageView imgBack, RecyclerView recyclerView, RelativeLayout relativeLayout, SmartRefreshLayout smartRefresh, LinearLayout stateViewParent, TextView textView2, RelativeLayout titleBar, LinearLayout useLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.imgBack = imgBack;
        this.recyclerView = recyclerView;
        this.relativeLayout = relativeLayout;
        this.smartRefresh = smartRefresh;
        this.stateViewParent = stateViewParent;
        this.textView2 = textView2;
        this.titleBar = titleBar;
        this.useLayout = useLayout;
    }

    /**
     * Implementations must store the model, mark it dirty and request a rebind so the views pick
     * up its data; null is accepted.
     */
    public abstract void setViewModel(@Nullable RightDetailViewModel viewModel);
}

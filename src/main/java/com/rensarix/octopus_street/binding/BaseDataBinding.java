/*
 * Holds typed references to the views of one inflated layout, so callers reach them without
 * lookups. A concrete subclass finds each view and passes it in, and the fields then stay fixed
 * for the binding's life.
 */
package com.rensarix.octopus_street.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Abstract: it cannot find its own views, so instances come only from a subclass constructor that
 * calls the one below.
 */
public abstract class BaseDataBinding extends ViewDataBinding {
    public final RelativeLayout relativeLayout1;
    public final TextView textView1;
    public final TextView textView2;
    public final RelativeLayout relativeLayout2;
    public final LinearLayout linearLayout1;
    public final TextView textView3;
    public final RecyclerView recyclerView;
    public final LinearLayout linearLayout2;
    public final SmartRefreshLayout smartRefreshLayout;
    public final RelativeLayout relativeLayout3;
    public final View view;

    /**
     * The three leading arguments go straight to ViewDataBinding, and the rest are stored in
     * parameter order. A subclass that swaps two arguments of the same type, such as textView1 and
     * textView2, still compiles but binds the wrong views.
     */
    protected BaseDataBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout relativeLayout1, TextView textView1, TextView textView2, RelativeLayout relativeLayout2, LinearLayout linearLayout1, TextView textView3, RecyclerView recyclerView, LinearLayout linearLayout2, SmartRefreshLayout smartRefreshLayout, RelativeLayout relativeLayout3, View view) {
        super(_bindingComponent, _root, _localFieldCount);
        this.relativeLayout1 = relativeLayout1;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.relativeLayout2 = relativeLayout2;
        this.linearLayout1 = linearLayout1;
        this.textView3 = textView3;
        this.recyclerView = recyclerView;
        this.linearLayout2 = linearLayout2;
        this.smartRefreshLayout = smartRefreshLayout;
        this.relativeLayout3 = relativeLayout3;
        this.view = view;
    }
}

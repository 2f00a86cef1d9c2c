package com.rensarix.octopus_street.binding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds the views of the street analysis store list layout: the range filter and the paged list.
 */
public abstract class FragmentStreetAnalysisStoreListBinding extends ViewDataBinding {
    public final RadioButton allCheck;
    public final RadioButton aroundCheck;
    public final RadioButton cityCheck;
    public final RadioGroup radioGroup;
    public final RecyclerView recyclerView;
    public final SmartRefreshLayout refreshLayout;
    public final RadioButton streetCheck;

    protected FragmentStreetAnalysisStoreListBinding(Object _bindingComponent, View _root, int _localFieldCount, RadioButton allCheck, RadioButton aroundCheck, RadioButton cityCheck, RadioGroup radioGroup, RecyclerView recyclerView, SmartRefreshLayout refreshLayout, RadioButton streetCheck) {
        super(_bindingComponent, _root, _localFieldCount);
        this.allCheck = allCheck;
        this.aroundCheck = aroundCheck;
        this.cityCheck = cityCheck;
        this.radioGroup = radioGroup;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.streetCheck = streetCheck;
    }
}

package com.rensarix.octopus_street.binding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Base of StreetFilterBinding: the views of the street analysis store list layout, passed in the
 * order of FragmentStreetAnalysisStoreListBinding.
 */
public abstract class StreetFilterBaseBinding extends FragmentStreetAnalysisStoreListBinding {

    protected StreetFilterBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, RadioButton allCheck, RadioButton aroundCheck, RadioButton cityCheck, RadioGroup radioGroup, RecyclerView recyclerView, SmartRefreshLayout smartRefreshLayout, RadioButton streetCheck) {
        super(_bindingComponent, _root, _localFieldCount, allCheck, aroundCheck, cityCheck, radioGroup, recyclerView, smartRefreshLayout, streetCheck);
    }
}

/*
 * Exposes an input field, the RecyclerView rc, a refresh container and three text views of one
 * layout as final fields. A subclass fills them once, and nothing here configures them.
 */
package com.rensarix.octopus_street.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class ShopSercBinding extends ViewDataBinding {
    public final EditText etInput;
    public final RecyclerView rc;
    public final SmartRefreshLayout smartRefreshLayout;
    public final TextView topRightBtn;
    public final TextView tvNodata;
    public final TextView tvTopLeft;

    /**
     * Arguments run etInput, rc, smartRefreshLayout, then the three TextViews. Those last three
     * share a type, so only the caller keeps their order right.
     */
    protected ShopSercBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText etInput, RecyclerView rc, SmartRefreshLayout smartRefreshLayout, TextView topRightBtn, TextView tvNodata, TextView tvTopLeft) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etInput = etInput;
        this.rc = rc;
        this.smartRefreshLayout = smartRefreshLayout;
        this.topRightBtn = topRightBtn;
        this.tvNodata = tvNodata;
        this.tvTopLeft = tvTopLeft;
    }
}

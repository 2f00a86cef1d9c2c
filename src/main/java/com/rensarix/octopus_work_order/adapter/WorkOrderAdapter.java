/*
 * Routes each String item from convert to the protected bindItem, which binds nothing here, so
 * rows show their layout as inflated.
 */
package com.rensarix.octopus_work_order.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class WorkOrderAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String  item) {
        bindItem(baseViewHolder,item);
    }

    protected void bindItem(BaseViewHolder holder, String item) {

    }

    protected WorkOrderAdapter() {
        super(0);
    }
}

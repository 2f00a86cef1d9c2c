/*
 * Binds each EventCenterListBean to one list row. It fills the name, state text and time, colours
 * the state, and hides or shows the tv_guanlian action according to the item's state flags. Taps
 * on tv_guanlian are routed through the adapter's child-click listener together with the row
 * position.
 */
package com.rensarix.octopus_mine.ui.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rensarix.octopus_mine.R;
import com.rensarix.octopus_mine.data.bean.EventCenterListBean;

public class EventCenterListAdapter extends BaseQuickAdapter<EventCenterListBean, BaseViewHolder> {

    public EventCenterListAdapter() {
        super(R.layout.item_list_event_center);
        // Registering the id lets the base adapter dispatch taps on tv_guanlian to its child-click
        // listener; without it those taps are not reported through the adapter.
        addChildClickViewIds(R.id.tv_guanlian);
    }

    @Override
    protected void convert(BaseViewHolder holder, EventCenterListBean item) {
        bindItem(holder,item);
    }

    protected void bindItem(BaseViewHolder holder,EventCenterListBean item){
        holder.setText(R.id.tv_name, item.getSqbt());
        holder.setText(R.id.tv_state, item.getZtText());
        // The label is always shown; when TextUtils.isEmpty(item.getSqsj()) is true nothing follows it.
        holder.setText(R.id.tv_time, "申请时间："+(TextUtils.isEmpty(item.getSqsj()) ? "" : item.getSqsj()));
        TextView tv_state = holder.getView(R.id.tv_state);
        // The state text is red only when isZtYBH holds; every other state gets grey.
        if (item.isZtYBH()){
            tv_state.setTextColor(Color.parseColor("#FF3333"));
        }else {
            tv_state.setTextColor(Color.parseColor("#989BA3"));
        }
        // The divider and tv_guanlian share one visibility. It is hidden when either isZtYBH or
        // isZtSHZ holds. Both branches set it explicitly because a recycled row keeps whatever
        // visibility its previous item left.
        if (item.isZtYBH() || item.isZtSHZ()){
            holder.getView(R.id.tv_line).setVisibility(View.GONE);
            holder.getView(R.id.tv_guanlian).setVisibility(View.GONE);

        }else {
            holder.getView(R.id.tv_line).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_guanlian).setVisibility(View.VISIBLE);
        }
    }
}

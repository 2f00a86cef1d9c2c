/*
 * Lists district names. An unnamed entry is shown as 全部, and taps on the name view are sent to the
 * child-click listener.
 */
package com.rensarix.octopus_home.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rensarix.octopus_common.bean.DistrictInfo;
import com.rensarix.octopus_home.R;

import java.util.List;

public class DistrictListAdapter extends BaseQuickAdapter<DistrictInfo, BaseViewHolder> {

    public DistrictListAdapter(List<DistrictInfo> dataList) {
        super(R.layout.octopus_home_district_select_item, dataList);
        // Registering the name view sends its taps to the adapter's child-click listener. The
        // caller handles the selection there.
        addChildClickViewIds(R.id.tv_district_name);
    }

    @Override
    protected void convert(BaseViewHolder holder, DistrictInfo info) {
        bindDistrict(holder, info);
    }

    protected void bindDistrict(BaseViewHolder holder, DistrictInfo district) {
        TextView tvName = holder.getView(R.id.tv_district_name);
        // An empty or null name stands for the whole-area entry and shows 全部 instead of a blank
        // row.
        if (TextUtils.isEmpty(district.getMch())) {
            tvName.setText("全部");
        } else {
            tvName.setText(district.getMch());
        }
    }
}

/*
 * Shows city names as check boxes and ticks the one whose name equals the stored selection.
 * setSelectedCity redraws every row, so the previously ticked box is unticked.
 */
package com.rensarix.octopus_home.adapter;

import android.text.TextUtils;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rensarix.octopus_common.bean.CityInfo;
import com.rensarix.octopus_home.R;

import java.util.List;

public class CityListAdapter extends BaseQuickAdapter<CityInfo, BaseViewHolder> {

    private String selectedCity;

    public CityListAdapter(List<CityInfo> dataList) {
        super(R.layout.octopus_home_city_select_item, dataList);
    }

    public void setSelectedCity(String city) {
        this.selectedCity = city;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, CityInfo info) {
        bindCity(holder, info);
    }

    protected void bindCity(BaseViewHolder holder, CityInfo city) {
        CheckBox checkBox = holder.getView(R.id.tv_city_name);
        checkBox.setText(city.getMch());
        // The match is by name text. When selectedCity is null, a row whose name is also null
        // counts as a match and is ticked.
        checkBox.setChecked(TextUtils.equals(city.getMch(), selectedCity));
    }
}

/*
 * Lists merchants for selection. Each row shows the name, address and formatted distance, a type
 * label found by matching sjlx against the TypeBean values, and a check mark driven by the item's
 * isSelected flag. Selection state lives in the data items. setMerchantSelected changes one flag
 * and redraws only that row, so a caller wanting a single choice must clear the previous row
 * itself.
 */
package com.rensarix.octopus_mine.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quaravel.lib_bean.bean.TypeBean;
import com.rensarix.octopus_common.helper.FormatUtils;
import com.rensarix.octopus_mine.R;
import com.rensarix.octopus_mine.bean.BusinessMerchantInfo;

import java.util.List;

public class QuestionMerchantSearchAdapter extends BaseQuickAdapter<BusinessMerchantInfo, BaseViewHolder> {

    /**
     * The given list becomes the adapter's backing data, which getData() returns in
     * setMerchantSelected.
     */
    public QuestionMerchantSearchAdapter(List<BusinessMerchantInfo> data) {
        super(R.layout.octopus_question_merchant_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, BusinessMerchantInfo item) {
        bindMerchant(holder, item);
    }

    protected void bindMerchant(BaseViewHolder holder, BusinessMerchantInfo item) {
        TextView merchantName = holder.getView(R.id.tv_merchant_name);
        TextView merchantAddress = holder.getView(R.id.tv_merchant_address);
        TextView merchantType = holder.getView(R.id.tv_merchant_type);
        TextView merchantDistance = holder.getView(R.id.tv_merchant_distance);
        TextView branchNum = holder.getView(R.id.tv_branch_num);

        merchantAddress.setText(item.sjdz);
        merchantDistance.setText(FormatUtils.formatDistance(item.jl));
        // TextUtils.equals accepts null, so a null or unrecognised sjlx falls through to the last
        // branch and gets an empty type label.
        if (TextUtils.equals(item.sjlx, TypeBean.MERCHANT.getValue())) {
            merchantType.setText(TypeBean.MERCHANT.getName());
            branchNum.setText("");
            // branchNum ends up hidden in every branch.
            branchNum.setVisibility(View.GONE);
        } else if (TextUtils.equals(item.sjlx, TypeBean.STALL.getValue())) {
            merchantType.setText(TypeBean.STALL.getName());
            branchNum.setText("");
            branchNum.setVisibility(View.GONE);
        } else if (TextUtils.equals(item.sjlx, TypeBean.GROUP.getValue())) {
            merchantType.setText(TypeBean.GROUP.getName());
            branchNum.setVisibility(View.GONE);
        } else if (TextUtils.equals(item.sjlx, TypeBean.CHAIN.getValue())) {
            merchantType.setText(TypeBean.CHAIN.getName());
            branchNum.setVisibility(View.GONE);
        } else {
            merchantType.setText("");
            branchNum.setVisibility(View.GONE);
        }

        merchantName.setText(item.sjmc);
        // Visibility is recomputed from isSelected on every bind, so a recycled row shows the
        // current item's flag.
        holder.getView(R.id.iv_selected).setVisibility(item.isSelected? View.VISIBLE : View.GONE);
    }

    public void setMerchantSelected(int pos, boolean selected) {
        // Out-of-range positions, including -1, are ignored instead of throwing.
        if (pos < 0 || pos >= getItemCount()) return;
        BusinessMerchantInfo merchant = getData().get(pos);
        if (merchant == null) return;
        merchant.isSelected = selected;
        // Rebinds only this row, and bindMerchant re-reads the updated isSelected flag.
        notifyItemChanged(pos);
    }
}

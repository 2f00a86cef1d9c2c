package com.rensarix.octopus_mine.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quaravel.libs.common.utils.DateUtils;
import com.rensarix.octopus_mine.R;
import com.rensarix.octopus_mine.bean.QuestionCheckInfo;

public class QuestionCheckListAdapter extends BaseQuickAdapter<QuestionCheckInfo, BaseViewHolder> {

    public QuestionCheckListAdapter() {
        super(R.layout.item_question_check);
    }

    @Override
    protected void convert(BaseViewHolder holder, QuestionCheckInfo item) {
        bindCheck(holder, item);
    }

    /**
     * Dates arrive as yyyy/MM/dd HH:mm:ss and are rewritten to DateUtils.slashDatePattern;
     * product name and type each get a localized label and a full-width colon before the value.
     */
    protected void bindCheck(BaseViewHolder holder, QuestionCheckInfo item) {
        holder.setText(R.id.tv_des, item.wtgs);
        holder.setText(R.id.tv_time, DateUtils.reformat(item.cjrq, "yyyy/MM/dd HH:mm:ss", DateUtils.slashDatePattern));
        holder.setText(R.id.tv_product_name, getContext().getString(R.string.mine_question_check_product_name) + "：" + item.flmc);
        holder.setText(R.id.tv_question_type, getContext().getString(R.string.mine_question_check_type) + "：" + item.wtlxmc);
    }
}

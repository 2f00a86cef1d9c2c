/*
 * Shows each question type string as a label with a check box, checked when that string is in
 * selectedTypes; convert forwards every item to bindQuestionType.
 */
package com.rensarix.octopus_work_order.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rensarix.octopus_work_order.R;

import java.util.ArrayList;
import java.util.List;

public class QuestionTypeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Starts empty, so every box binds unchecked until strings are added; matching uses String
     * equality, so duplicate items share one checked state.
     */
    private List<String> selectedTypes = new ArrayList<>();

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String  item) {
        bindQuestionType(baseViewHolder,item);
    }

    /**
     * 绑定具体数据
     *
     * @param holder 绑定控件
     * @param item   问题类型
     */
    protected void bindQuestionType(BaseViewHolder holder, String item) {
        TextView tvQuestionType = holder.getView(R.id.tv_question_type);
        CheckBox cbChecked = holder.getView(R.id.cb_checked);
        tvQuestionType.setText(item);
        // Setting the state on every bind keeps a recycled row from showing an earlier item's
        // check.
        cbChecked.setChecked(selectedTypes.contains(item));
    }

    protected QuestionTypeAdapter() {
        super(0);
    }
}

/*
 * Lists question types by their flmc. A selection is shown only through the selected state of a
 * row's ll_child view, which setTypeSelected toggles. That call needs the row at pos to be bound;
 * otherwise getViewByPosition yields null and requireNonNull throws.
 */
package com.rensarix.octopus_mine.ui.adapter;

import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rensarix.octopus_mine.R;
import com.rensarix.octopus_mine.bean.QuestionQuestionTypeInfo;

import java.util.Objects;

public class QuestionTypeAdapter extends BaseQuickAdapter<QuestionQuestionTypeInfo, BaseViewHolder> {

    public QuestionTypeAdapter() {
        super(R.layout.item_question_type);
    }

    @Override
    protected void convert(BaseViewHolder holder, QuestionQuestionTypeInfo item) {
        bindType(holder, item);
    }

    protected void bindType(BaseViewHolder holder, QuestionQuestionTypeInfo item) {
        holder.setText(R.id.tv_name, item.flmc);
    }

    public void setTypeSelected(int pos, boolean selected) {
        Objects.requireNonNull((LinearLayout) getViewByPosition(pos, R.id.ll_child)).setSelected(selected);
    }
}

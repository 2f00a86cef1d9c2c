/*
 * Shows sub-category names as clickable chips inside a parent row. A tap on ll_child reports the
 * row's position through OnChildClickListener. setChildSelected toggles the selected state of the
 * chip view at a given position.
 */
package com.rensarix.octopus_mine.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rensarix.octopus_mine.R;
import com.rensarix.octopus_mine.bean.QuestionProductNameInfo;

import java.util.Objects;

public class QuestionProductNameChildAdapter extends BaseQuickAdapter<QuestionProductNameInfo, BaseViewHolder> {

    private OnChildClickListener listener;

    public QuestionProductNameChildAdapter() {
        super(R.layout.item_product_name_child);
    }

    @Override
    protected void convert(BaseViewHolder holder, QuestionProductNameInfo item) {
        bindChild(holder, item);
    }

    protected void bindChild(BaseViewHolder holder, QuestionProductNameInfo item) {
        holder.setText(R.id.tv_name, item.flmc);
        // A fresh listener is attached on each bind. It reads getLayoutPosition() when the tap
        // happens, so it reports the row's current position rather than the position at bind time.
        holder.getView(R.id.ll_child).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onChildClick(holder.getLayoutPosition());
                }
            }
        });
    }

    public void setChildSelected(int pos, boolean selected) {
        // Selection is held only in the view's selected state, not in the item. getViewByPosition
        // returns null when that row has no bound view, and requireNonNull then throws
        // NullPointerException.
        Objects.requireNonNull((LinearLayout) getViewByPosition(pos, R.id.ll_child)).setSelected(selected);
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        this.listener = listener;
    }

    public interface OnChildClickListener {
        void onChildClick(int pos);
    }
}

/*
 * Shows top-level product categories, each with a wrapping grid of its zfl sub-categories in a
 * nested QuestionProductNameChildAdapter. A tap on a child is forwarded through
 * OnParentClickListener as the pair (parent position, child position). setParentChildSelected
 * works in the opposite direction: it finds the parent row's nested list and asks that list's
 * adapter to mark one chip.
 */
package com.rensarix.octopus_mine.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.rensarix.octopus_mine.R;
import com.rensarix.octopus_mine.bean.QuestionProductNameInfo;

public class QuestionProductNameParentAdapter extends BaseQuickAdapter<QuestionProductNameInfo, BaseViewHolder> {

    private OnParentClickListener listener;

    public QuestionProductNameParentAdapter() {
        super(R.layout.item_product_name_parent);
    }

    @Override
    protected void convert(BaseViewHolder holder, QuestionProductNameInfo item) {
        bindParent(holder, item);
    }

    protected void bindParent(BaseViewHolder holder, QuestionProductNameInfo item) {
        holder.setText(R.id.tv_product_name, item.flmc);
        RecyclerView childRv = holder.getView(R.id.rv_child);
        // A null or empty zfl hides ll_product_name. Both branches set the visibility because
        // recycled rows keep the previous item's state.
        if (item.zfl == null || item.zfl.isEmpty()) {
            holder.setGone(R.id.ll_product_name, true);
        } else {
            holder.setGone(R.id.ll_product_name, false);
            // ROW with WRAP lays the chips left to right and starts a new line when one fills up.
            // Vertical scrolling is disabled so the nested list does not scroll inside the outer
            // one.
            childRv.setLayoutManager(new FlexboxLayoutManager(getContext(), FlexDirection.ROW, FlexWrap.WRAP) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            // A new child adapter is created on every bind and replaces whatever the recycled row
            // held.
            QuestionProductNameChildAdapter adapter = new QuestionProductNameChildAdapter();
            childRv.setAdapter(adapter);
            adapter.setNewInstance(item.zfl);
            adapter.setOnChildClickListener(new QuestionProductNameChildAdapter.OnChildClickListener() {
                @Override
                public void onChildClick(int pos) {
                    if (listener != null) {
                        // The parent position is read when the tap happens, for the same reason
                        // the child adapter does this for its own position.
                        listener.onClick(holder.getLayoutPosition(), pos);
                    }
                }
            });
        }
    }

    public void setParentChildSelected(int parentPos, int childPos, boolean selected) {
        // Only -1 is screened out. The lookup below expects parentPos to name a currently bound
        // row whose rv_child already has a child adapter.
        if (parentPos == -1 || childPos == -1) return;
        RecyclerView rv = (RecyclerView) getViewByPosition(parentPos, R.id.rv_child);
        QuestionProductNameChildAdapter adapter = (QuestionProductNameChildAdapter) rv.getAdapter();
        adapter.setChildSelected(childPos, selected);
    }

    public void setOnParentClickListener(OnParentClickListener listener) {
        this.listener = listener;
    }

    public interface OnParentClickListener {
        void onClick(int parentPos, int childPos);
    }
}

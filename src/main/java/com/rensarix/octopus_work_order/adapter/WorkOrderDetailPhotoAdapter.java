/*
 * Fills each photo row by applying the shared layoutParams when one is set and showing the fixed
 * placeholder drawable in iv_photo; the item string itself does not change what is shown.
 */
package com.rensarix.octopus_work_order.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rensarix.octopus_work_order.R;

public class WorkOrderDetailPhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private ViewGroup.LayoutParams layoutParams;


    @Override
    protected void convert(BaseViewHolder baseViewHolder, String  item) {
        bindPhoto(baseViewHolder,item);
    }

    protected void bindPhoto(BaseViewHolder holder, String item) {
        if (layoutParams != null) {
            holder.itemView.setLayoutParams(layoutParams);
        }
        ImageView ivPhoto = holder.getView(R.id.iv_photo);
        // Set on every bind, so a recycled row always shows the placeholder rather than an earlier
        // image.
        ivPhoto.setImageResource(R.drawable.ic_default_placeholder);
    }

    protected WorkOrderDetailPhotoAdapter() {
        super(0);
    }
}

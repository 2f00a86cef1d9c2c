/*
 * Binds each String item of a photo list to its row: a non-empty string shows the photo layout and
 * loads that string into iv_photo through ImageLoader with a default placeholder, while a null or
 * empty string shows the empty-photo layout instead. convert hands every item to bindPhoto, which
 * subclasses can override.
 */
package com.rensarix.octopus_work_order.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quaravel.libs.common.glide.ImageLoader;
import com.rensarix.octopus_work_order.R;

public class PhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private ViewGroup.LayoutParams layoutParams;


    @Override
    protected void convert(BaseViewHolder baseViewHolder, String  item) {
        bindPhoto(baseViewHolder,item);
    }

    protected void bindPhoto(BaseViewHolder holder, String item) {
        // Every item gets the same LayoutParams instance, when one is set.
        if (layoutParams != null) {
            holder.itemView.setLayoutParams(layoutParams);
        }
        ImageView ivPhoto = holder.getView(R.id.iv_photo);

        // Both branches set both layouts, so a recycled row never keeps the visibility left behind
        // by a previous item.
        if (!TextUtils.isEmpty(item)) {
            holder.getView(R.id.layout_has_photo).setVisibility(View.VISIBLE);
            holder.getView(R.id.layout_empty_photo).setVisibility(View.GONE);
            ImageLoader.loadWithPlaceholder(item, ivPhoto, R.mipmap.common_big_default);
        } else {
            holder.getView(R.id.layout_has_photo).setVisibility(View.GONE);
            holder.getView(R.id.layout_empty_photo).setVisibility(View.VISIBLE);
        }
    }

    protected PhotoAdapter() {
        super(0);
    }
}

/*
 * Renders maintenance history entries with the staff avatar, name, trimmed time, type and a
 * coloured validity status. Each entry also gets a horizontal strip of at most five photos. On
 * every bind, bindHistory creates a new MaintainImageAdapter over that entry's photos. A photo tap
 * is passed to the ImageClickListener registered through setOnImageClickListener, with the tapped
 * index and the entry's whole photo list. The listener is read when the tap happens and is called
 * without a null check, so it must be set before any photo is tapped.
 */
package com.rensarix.octopus_home.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quaravel.libs.common.glide.ImageLoader;
import com.quaravel.libs.common.ljctemp.url.UrlBuilder;
import com.rensarix.octopus_common.helper.FormatUtils;
import com.rensarix.octopus_home.R;
import com.rensarix.octopus_home.bean.MaintainHistoryInfo;
import com.rensarix.octopus_home.bean.MaintainHistoryInfo.YwImag;

import java.util.ArrayList;
import java.util.List;

/**
 * 维护历史
 */
public class MaintainHistoryAdapter extends BaseQuickAdapter<MaintainHistoryInfo, BaseViewHolder> {

    /**
     * Null until setOnImageClickListener runs. It is read at tap time, so a listener set after
     * binding still receives taps from rows already shown.
     */
    private ImageClickListener imageListener; //图片点击监听

    public MaintainHistoryAdapter(List<MaintainHistoryInfo> dataList) {
        super(R.layout.octopus_home_maintain_history_item, dataList);
    }

    @Override
    protected void convert(BaseViewHolder holder, MaintainHistoryInfo history) {
        bindHistory(holder, history);
    }

    protected void bindHistory(BaseViewHolder holder, MaintainHistoryInfo history) {
        ImageView img = holder.getView(R.id.iv_header_image); // 员工头像
        TextView tvMerchantName = holder.getView(R.id.tv_merchant_name); // 员工姓名
        TextView tvMaintainTime = holder.getView(R.id.tv_maintain_time); // 维护时间
        TextView tvMaintainType = holder.getView(R.id.tv_maintain_type); // 维护类型
        RecyclerView img_Rc = holder.getView(R.id.rc);  // 图片集合
        TextView tvMaintainZT = holder.getView(R.id.tv_maintain_ZT); // 维护状态

        // The avatar path is turned into a full URL, and the default avatar is passed as the
        // placeholder.
        ImageLoader.loadWithPlaceholder(
                UrlBuilder.getImageUrl(img.getContext(), history.getYwrytx()),
                img, R.drawable.common_default_avatar);
        tvMerchantName.setText(history.getWhryxm());// 员工姓名
        tvMaintainTime.setText(FormatUtils.stripLastSegment(history.getWhsj())); //时间

        //维护状态
        if (history.getZt() != null) {
            if (history.getZt().equals("15")) {
                tvMaintainZT.setVisibility(View.VISIBLE);
                tvMaintainZT.setText("【有效】");
                tvMaintainZT.setTextColor(Color.parseColor("#08A194"));
            } else if (history.getZt().equals("16")) {
                tvMaintainZT.setVisibility(View.VISIBLE);
                tvMaintainZT.setText("【无效】");
                tvMaintainZT.setTextColor(Color.parseColor("#F5524F"));
            }else{
                tvMaintainZT.setVisibility(View.GONE);
            }
        } else {
            tvMaintainZT.setVisibility(View.GONE);
        }

        tvMaintainType.setText(history.getWhlxz());

        //图片
        img_Rc.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // A new list is filled so that a null zpList becomes an empty list. The nested adapter and
        // the click callback both use this same list.
        List<YwImag> images = new ArrayList<>();
        if (history.getZpList() != null) {
            images.addAll(history.getZpList());
        }
        // With no photos the strip is hidden, but an empty adapter is still attached below.
        if (images.size() > 0) {
            img_Rc.setVisibility(View.VISIBLE);
        } else {
            img_Rc.setVisibility(View.GONE);
        }

        // A new adapter per bind replaces the one left on a recycled holder, so photos never leak
        // between entries.
        MaintainImageAdapter maintainImageAdapter = new MaintainImageAdapter(images);
        img_Rc.setAdapter(maintainImageAdapter);

        maintainImageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The position is an index into images, because the nested adapter was built from
                // that list. The full list is passed even when more than five photos exist.
                imageListener.onImageClick(position, images);
            }
        });


    }

    /**
     * Shows one photo per cell and caps the number of cells at five.
     */
    class MaintainImageAdapter extends BaseQuickAdapter<MaintainHistoryInfo.YwImag, BaseViewHolder> {
        /**
         * The size is captured once in the constructor. Later changes to the adapter's data do not
         * update it.
         */
        int imageCount = 0;

        public MaintainImageAdapter(List<YwImag> dataList) {
            super(R.layout.item_img_layout, dataList);
            imageCount = dataList.size();
        }

        @Override
        protected void convert(BaseViewHolder holder, YwImag imag) {
            bindImage(holder, imag);
        }

        @Override
        protected int getDefItemCount() {
            // For example, seven photos give five cells, while three photos fall through to the
            // normal count of three.
            if (imageCount > 5) {
                return 5;
            }
            return super.getDefItemCount();
        }

        /**
         * The photo URL is loaded as given, without UrlBuilder. The store background drawable is
         * the placeholder.
         */
        protected void bindImage(BaseViewHolder holder, YwImag imag) {
            ImageView img = holder.getView(R.id.img);
            ImageLoader.loadWithPlaceholder(imag.getZpUrl(), img, R.drawable.merchant_store_bg);
        }

        // 每个位置单独一种类型
        @Override
        public int getItemViewType(int position) {
            // Each position has its own view type, so RecyclerView never reuses one position's
            // holder for another position.
            return position;
        }
    }

    public void setOnImageClickListener(ImageClickListener listener) {
        this.imageListener = listener;
    }

    /**
     * index is the tapped cell position. imgList holds every photo of that history entry, not only
     * the five that are shown.
     */
    public interface ImageClickListener {
        void onImageClick(int index, List<YwImag> imgList);
    }
}

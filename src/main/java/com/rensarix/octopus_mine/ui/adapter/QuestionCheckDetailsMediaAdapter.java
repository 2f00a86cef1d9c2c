/*
 * Binds one attachment thumbnail. Each item's image and video views are sized from the adapter's
 * layoutMode, then either a video label (wjlx "V") or a loaded image (wjlx "P") is shown. Mode 1
 * gives 75dp squares with a 15dp right margin and 14sp label text. Mode 2 gives 50dp squares with
 * a 5dp margin and 9.33sp text. Any other mode keeps the sizes from the item layout.
 */
package com.rensarix.octopus_mine.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quaravel.libs.common.glide.ImageLoader;
import com.quaravel.libs.common.utils.ScreenUtils;
import com.rensarix.lib_widget.view.RoundAngleImageView;
import com.rensarix.octopus_mine.R;
import com.rensarix.octopus_mine.bean.QueCheckCommentMediaInfo;

public class QuestionCheckDetailsMediaAdapter extends BaseQuickAdapter<QueCheckCommentMediaInfo, BaseViewHolder> {

    /**
     * Set once in the constructor; only the values 1 and 2 change any sizing.
     */
    private int layoutMode;

    public QuestionCheckDetailsMediaAdapter(int layoutMode) {
        super(R.layout.item_question_check_details_media);
        this.layoutMode = layoutMode;
    }

    @Override
    protected void convert(BaseViewHolder holder, QueCheckCommentMediaInfo item) {
        bindMedia(holder, item);
    }

    protected void bindMedia(BaseViewHolder holder, QueCheckCommentMediaInfo item) {
        RoundAngleImageView rivContent = holder.getView(R.id.riv_content);
        TextView tvVideo = holder.getView(R.id.tv_video);
        // Both casts require the two views to sit directly in a LinearLayout in
        // item_question_check_details_media. A different parent would make these casts throw
        // ClassCastException.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rivContent.getLayoutParams();
        LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) tvVideo.getLayoutParams();
        // The dp values are converted to pixels on each bind, because LayoutParams take pixel
        // sizes.
        int bigSize = ScreenUtils.dpToPx(getContext(), 75);
        int bigMargin = ScreenUtils.dpToPx(getContext(), 15);
        int smallSize = ScreenUtils.dpToPx(getContext(), 50);
        int smallMargin = ScreenUtils.dpToPx(getContext(), 5);
        if (layoutMode == 1) {
            lp.width = bigSize;
            lp.height = bigSize;
            lp.rightMargin = bigMargin;
            // The image and the video label get identical size and margin, so showing one instead
            // of the other leaves the strip's spacing unchanged.
            rivContent.setLayoutParams(lp);
            lp2.width = bigSize;
            lp2.height = bigSize;
            lp2.rightMargin = bigMargin;
            tvVideo.setLayoutParams(lp2);
            // The single-argument setTextSize interprets its value as scaled pixels (sp).
            tvVideo.setTextSize(14);
        } else if (layoutMode == 2) {
            lp.width = smallSize;
            lp.height = smallSize;
            lp.rightMargin = smallMargin;
            rivContent.setLayoutParams(lp);
            lp2.width = smallSize;
            lp2.height = smallSize;
            lp2.rightMargin = smallMargin;
            tvVideo.setLayoutParams(lp2);
            tvVideo.setTextSize((float) 9.33);
        }
        // wjlx may be null; null or a value other than "V" or "P" leaves both views' visibility
        // as it was.
        if ("V".equals(item.wjlx)) {
            tvVideo.setVisibility(View.VISIBLE);
            rivContent.setVisibility(View.GONE);
        } else if ("P".equals(item.wjlx)) {
            tvVideo.setVisibility(View.GONE);
            rivContent.setVisibility(View.VISIBLE);
            // An image is loaded only for "P" items, with common_img_default shown while loading.
            ImageLoader.loadWithPlaceholder(item.lj, holder.getView(R.id.riv_content), R.mipmap.common_img_default);
        }
    }
}

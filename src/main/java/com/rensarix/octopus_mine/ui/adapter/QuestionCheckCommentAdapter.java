/*
 * Renders feedback comments. Each row shows the author name, avatar, a shortened timestamp and
 * expandable text, plus a horizontal strip of attached images. Attachments whose wjlx is "V" are
 * dropped from the strip. The rest feed a nested QuestionCheckDetailsMediaAdapter in mode 2, and
 * tapping one opens ViewBigImageActivity at that position over the list of their lj paths.
 */
package com.rensarix.octopus_mine.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quaravel.libs.common.glide.ImageLoader;
import com.quaravel.libs.common.utils.DateUtils;
import com.quaravel.libs.common.utils.ListUtils;
import com.quaravel.libs.common.viewbigimage.ViewBigImageActivity;
import com.rensarix.lib_widget.ExpandTextView;
import com.rensarix.octopus_mine.R;
import com.rensarix.octopus_mine.bean.QueCheckCommentMediaInfo;
import com.rensarix.octopus_mine.bean.QuestionCheckCommentInfo;

import java.util.ArrayList;

public class QuestionCheckCommentAdapter extends BaseQuickAdapter<QuestionCheckCommentInfo, BaseViewHolder> {

    public QuestionCheckCommentAdapter() {
        super(R.layout.item_question_check_comment);
    }

    @Override
    protected void convert(BaseViewHolder holder, QuestionCheckCommentInfo item) {
        bindComment(holder, item);
    }

    protected void bindComment(BaseViewHolder holder, QuestionCheckCommentInfo item) {
        holder.setText(R.id.tv_name, item.fkr);
        // The empty branch sets the placeholder explicitly, so a recycled row does not keep the
        // previous comment's avatar.
        if (!TextUtils.isEmpty(item.txUrl)) {
            ImageLoader.loadWithPlaceholder(item.txUrl, holder.getView(R.id.riv_head), R.drawable.ic_default_placeholder);
        } else {
            holder.setImageResource(R.id.riv_head, R.drawable.ic_default_placeholder);
        }
        if (!TextUtils.isEmpty(item.cjrq)) {
            // Keeps only month, day, hour and minute from the full timestamp, dropping the year
            // and seconds.
            holder.setText(R.id.tv_time, DateUtils.reformat(item.cjrq, "yyyy/MM/dd HH:mm:ss", "MM/dd HH:mm"));
        } else {
            // Cleared explicitly so a recycled row does not show the previous comment's time.
            holder.setText(R.id.tv_time, "");
        }
        ExpandTextView contentTv = holder.getView(R.id.tv_content);
        contentTv.setCurrentText(item.fknr);

        RecyclerView mediaRv = holder.getView(R.id.rv_media);
        if (ListUtils.isEmpty(item.yxzl)) {
            mediaRv.setVisibility(View.GONE);
        } else {
            mediaRv.setVisibility(View.VISIBLE);
            // Both lists are filled in one pass and skip the same items, so index i of yxzl and
            // index i of imagePaths describe the same attachment. The click position from the
            // media adapter indexes imagePaths directly and relies on this alignment. For example,
            // with attachments [P, V, P], both lists get the first and third items, and a tap at
            // position 1 opens the third item's path.
            ArrayList<QueCheckCommentMediaInfo> yxzl = new ArrayList<>();
            ArrayList<String> imagePaths = new ArrayList<>();
            for (QueCheckCommentMediaInfo info : item.yxzl) {
                if (TextUtils.equals(info.wjlx, "V")) {
                    continue;
                }
                yxzl.add(info);
                imagePaths.add(info.lj);
            }
            // Reached when every attachment was a video, so there is nothing to show.
            if (ListUtils.isEmpty(yxzl)) {
                mediaRv.setVisibility(View.GONE);
            } else {
                // Mode 2 selects the small 50dp thumbnails. A new adapter and layout manager are
                // attached on every bind of this row.
                QuestionCheckDetailsMediaAdapter mediaAdapter = new QuestionCheckDetailsMediaAdapter(2);
                mediaRv.setAdapter(mediaAdapter);
                mediaRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                mediaAdapter.setNewInstance(yxzl);
                mediaAdapter.setOnItemClickListener((adapter, view, position) -> openBigImage(imagePaths, adapter, view, position));
            }
        }
    }

    /**
     * Only position and the path list reach ViewBigImageActivity. Position is the tapped item's
     * index in the filtered list, which equals its index in imageUrlList.
     */
    private void openBigImage(ArrayList<String> imageUrlList, BaseQuickAdapter<?, ?> adapter, View view, int position) {
        ViewBigImageActivity.start(getContext(), position, imageUrlList);
    }
}

/*
 * Binds chain-branch rows: the header image, name, address, formatted distance, an optional
 * maintenance time and a set of flag labels. It reuses a merchant-item layout but always hides
 * that layout's branch-count and type views. Every visibility is set on each bind, so a recycled
 * holder never keeps the state of an earlier row.
 */
package com.rensarix.octopus_home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quaravel.lib_bean.bean.home.MerchantInfo;
import com.quaravel.libs.common.glide.ImageLoader;
import com.quaravel.libs.common.ljctemp.url.UrlBuilder;
import com.rensarix.octopus_common.helper.FormatUtils;
import com.rensarix.octopus_home.R;

import java.util.List;

/**
 * 商盟分店列表
 */
public class ChainGroupBranchAdapter extends BaseQuickAdapter<MerchantInfo, BaseViewHolder> {

    private String memberType;

    public ChainGroupBranchAdapter(List<MerchantInfo> dataList, String memberType) {
        super(R.layout.octopus_home_merchant_item, dataList);
        this.memberType = memberType;
    }

    @Override
    protected void convert(BaseViewHolder holder, MerchantInfo info) {
        bindBranch(holder, info);
    }

    protected void bindBranch(BaseViewHolder holder, MerchantInfo branch) {
        // The default merchant drawable is passed with the resolved image URL, so the row has an
        // image to show when txurl gives nothing.
        ImageLoader.loadSized(getContext(), UrlBuilder.getImageUrl(getContext(), branch.txurl), holder.getView(R.id.iv_merchant_header_image), R.drawable.octopus_home_default_merchant_image);
        TextView tvMerchantName = holder.getView(R.id.tv_merchant_name);
        TextView tvMerchantAddress = holder.getView(R.id.tv_merchant_address);
        TextView tvMerchantType = holder.getView(R.id.tv_merchant_type);
        TextView tvMerchantDistance = holder.getView(R.id.tv_merchant_distance);
        TextView tvBranchNumber = holder.getView(R.id.tv_branch_num);
        TextView tvMaintainTime = holder.getView(R.id.tv_maintain_time);

        tvMerchantName.setText(branch.sjmc);
        tvMerchantAddress.setText(branch.sjdz);
        tvMerchantDistance.setText(FormatUtils.formatDistance(branch.jl));

        // Branch rows never show a branch count or a merchant type, so both views are hidden on
        // every bind.
        tvBranchNumber.setVisibility(View.GONE);

        tvMerchantType.setVisibility(View.GONE);

        // The time row is shown only when zhwhsj has text. Its last segment is removed before
        // display.
        if (!TextUtils.isEmpty(branch.zhwhsj)) {
            tvMaintainTime.setVisibility(View.VISIBLE);
            String timeText = FormatUtils.stripLastSegment(branch.zhwhsj);
            tvMaintainTime.setText(timeText);
        } else {
            tvMaintainTime.setVisibility(View.GONE);
        }

        // 动态标签状态
        holder.setGone(R.id.dqqLabel, !TextUtils.equals(branch.dqqbq, "1"));
        // The wgzs text is set even when it is null or empty.
        holder.setText(R.id.wgzsLabel, branch.wgzs);
        holder.setGone(R.id.weekLabel, !TextUtils.equals(branch.jybq, "1"));
        holder.setGone(R.id.monthLabel, !TextUtils.equals(branch.jybq, "2"));
    }
}

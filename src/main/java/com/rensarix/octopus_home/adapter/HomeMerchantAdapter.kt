/*
 * Open list adapter that binds MerchantInfo into the merchant list item. convert always goes
 * through bindMerchant, which is protected open so a subclass can replace or extend the binding
 * for the same layout. The binding loads the header image and text fields, chooses a type label
 * from sjlx, and formats the last maintenance time. It then toggles several labels from string
 * flags, with every visibility set on both paths because rows are recycled.
 */
package com.rensarix.octopus_home.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaravel.lib_bean.bean.TypeBean
import com.quaravel.lib_bean.bean.home.MerchantInfo
import com.quaravel.libs.common.api.user.room.UserInfoProvider
import com.quaravel.libs.common.glide.ImageLoader
import com.quaravel.libs.common.kotlin.net.parseDouble
import com.quaravel.libs.common.ljctemp.url.UrlBuilder
import com.quaravel.libs.common.utils.AmountUtils
import com.quaravel.libs.common.utils.DateUtils
import com.rensarix.octopus_common.helper.FormatUtils
import com.rensarix.octopus_home.R

/**
 * 首页商户列表。
 */
open class HomeMerchantAdapter : BaseQuickAdapter<MerchantInfo, BaseViewHolder>(R.layout.octopus_home_merchant_item) {
    override fun convert(holder: BaseViewHolder, item: MerchantInfo) {
        bindMerchant(holder, item)
    }

    /**
     * An override must still set every view's visibility and text, since a recycled row otherwise
     * keeps the previous merchant's state.
     */
    protected open fun bindMerchant(holder: BaseViewHolder, item: MerchantInfo) {
        ImageLoader.loadSized(context, UrlBuilder.getImageUrl(context, item.txurl), holder.getView<ImageView>(R.id.iv_merchant_header_image), R.drawable.icon_home_merchant_default)
        val tvName = holder.getView<TextView>(R.id.tv_merchant_name)
        val tvAddress = holder.getView<TextView>(R.id.tv_merchant_address)
        val tvType = holder.getView<TextView>(R.id.tv_merchant_type)
        val tvDistance = holder.getView<TextView>(R.id.tv_merchant_distance)
        val tvBranchNum = holder.getView<TextView>(R.id.tv_branch_num)
        val tvMaintainTime = holder.getView<TextView>(R.id.tv_maintain_time)
        val ivTransaction = holder.getView<ImageView>(R.id.iv_transaction)
        tvName.text = item.sjmc
        tvAddress.text = item.sjdz
        tvDistance.text = FormatUtils.formatDistance(item.jl)
        // Each known type sets its TypeBean name; in all branches the branch count view ends up
        // hidden.
        if (TextUtils.equals(item.sjlx, TypeBean.MERCHANT.value)) {
            tvType.text = TypeBean.MERCHANT.getName()
            tvBranchNum.text = ""
            tvBranchNum.visibility = View.GONE
        } else if (TextUtils.equals(item.sjlx, TypeBean.STALL.value)) {
            tvType.text = TypeBean.STALL.getName()
            tvBranchNum.text = ""
            tvBranchNum.visibility = View.GONE
        } else if (TextUtils.equals(item.sjlx, TypeBean.GROUP.value)) {
            tvType.text = TypeBean.GROUP.getName()
            tvBranchNum.visibility = View.GONE
        } else if (TextUtils.equals(item.sjlx, TypeBean.CHAIN.value)) {
            tvType.text = TypeBean.CHAIN.getName()
            tvBranchNum.visibility = View.GONE
        } else if (TextUtils.equals(item.sjlx, TypeBean.BRANCH_STORE.value)) {
            tvType.text = TypeBean.BRANCH_STORE.getName()
            tvBranchNum.text = ""
            tvBranchNum.visibility = View.GONE
        } else {
            tvType.text = ""
            tvBranchNum.visibility = View.GONE
        }
        // A null or empty zhwhsj hides the maintenance time; otherwise it is reformatted to
        // month/day and hour:minute.
        if (TextUtils.isEmpty(item.zhwhsj).not()) {
            tvMaintainTime.visibility = View.VISIBLE
            tvMaintainTime.text = DateUtils.formatDateString(item.zhwhsj, "MM/dd HH:mm")
        } else {
            tvMaintainTime.visibility = View.GONE
        }
        if (TextUtils.equals(item.sfyjy, "1")) {
            ivTransaction.visibility = View.VISIBLE
        } else {
            ivTransaction.visibility = View.GONE
        }
        holder.setGone(R.id.dqqLabel, TextUtils.equals(item.dqqbq, "1").not())
        // A null wgzs is parsed as "0.0" before formatting; the text is set even when the next
        // line hides the label.
        holder.setText(R.id.wgzsLabel, AmountUtils.formatAmount((item.wgzs ?: "0.0").parseDouble()))
        // The amount label is hidden when wgzs is null or empty, or when
        // UserInfoProvider.isTaiCang() returns true.
        holder.setGone(R.id.wgzsLabel, item.wgzs.isNullOrEmpty() || UserInfoProvider.isTaiCang())
        // jybq "1" shows the week label and "2" the month label, so at most one is visible; any
        // other value hides both.
        holder.setGone(R.id.weekLabel, TextUtils.equals(item.jybq, "1").not())
        holder.setGone(R.id.monthLabel, TextUtils.equals(item.jybq, "2").not())
    }

}

/*
 * Binds MerchantInfo rows into the bk merchant list item. It loads the header image, sets name,
 * address and formatted distance, chooses a type label by matching sjlx against TypeBean values,
 * and shows two markers driven by string flags. It binds fewer fields than HomeMerchantAdapter,
 * with no maintenance time, amount or weekly and monthly labels.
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
import com.quaravel.libs.common.glide.ImageLoader
import com.quaravel.libs.common.ljctemp.url.UrlBuilder
import com.rensarix.octopus_common.helper.FormatUtils
import com.rensarix.octopus_home.R

/**
 * 首页商户列表
 */
class HomeBKMerchantAdapter : BaseQuickAdapter<MerchantInfo, BaseViewHolder>(R.layout.octopus_home_bk_merchant_item) {
    override fun convert(holder: BaseViewHolder, item: MerchantInfo) {
        bindMerchant(holder, item)
    }

    protected fun bindMerchant(holder: BaseViewHolder, item: MerchantInfo) {
        // The image URL is built from txurl, and the default merchant icon is used as the fallback
        // drawable.
        ImageLoader.loadSized(context, UrlBuilder.getImageUrl(context, item.txurl), holder.getView<ImageView>(R.id.iv_merchant_header_image), R.drawable.icon_home_merchant_default)
        val tvName = holder.getView<TextView>(R.id.tv_merchant_name)
        val tvAddress = holder.getView<TextView>(R.id.tv_merchant_address)
        val tvType = holder.getView<TextView>(R.id.tv_merchant_type)
        val tvDistance = holder.getView<TextView>(R.id.tv_merchant_distance)
        val tvBranchNum = holder.getView<TextView>(R.id.tv_branch_num)
        val ivTransaction = holder.getView<ImageView>(R.id.iv_transaction)
        tvName.text = item.sjmc
        tvAddress.text = item.sjdz
        tvDistance.text = FormatUtils.formatDistance(item.jl)
        // Rows are recycled, so every branch sets the type text and hides the branch count view to
        // avoid showing values from a previous merchant; the branches differ only in whether the
        // count text is also cleared.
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
            // An unknown or null sjlx leaves the type label empty.
            tvType.text = ""
            tvBranchNum.visibility = View.GONE
        }
        // The transaction icon shows only when sfyjy is exactly "1"; null or any other value hides
        // it.
        if (TextUtils.equals(item.sfyjy, "1")) {
            ivTransaction.visibility = View.VISIBLE
        } else {
            ivTransaction.visibility = View.GONE
        }
        // setGone receives true to hide, so dqqLabel is visible only when dqqbq equals "1".
        holder.setGone(R.id.dqqLabel, TextUtils.equals(item.dqqbq, "1").not())
    }

}

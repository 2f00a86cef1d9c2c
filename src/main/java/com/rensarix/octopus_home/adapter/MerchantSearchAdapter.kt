/*
 * Binds merchant rows for a search result list, showing avatar, distance, type label, address,
 * maintenance time, status flags and a merchant name in which the first match of the current
 * search keyword is coloured. The keyword is adapter-wide state: replaceDataWithKeyword stores it
 * and then swaps the data, so every convert call during that refresh reads the new keyword.
 * convert only delegates to bindItem, which sets each view's content and visibility on every bind
 * so recycled rows keep nothing from an earlier merchant.
 */
package com.rensarix.octopus_home.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaravel.lib_bean.bean.TypeBean
import com.quaravel.lib_bean.bean.home.MerchantInfo
import com.quaravel.libs.common.api.user.room.UserInfoProvider
import com.quaravel.libs.common.glide.ImageLoader
import com.quaravel.libs.common.ljctemp.url.UrlBuilder
import com.rensarix.octopus_common.helper.FormatUtils
import com.rensarix.octopus_home.R

/**
 * @desc: 首页商户列表适配器
 */

class MerchantSearchAdapter : BaseQuickAdapter<MerchantInfo, BaseViewHolder>(R.layout.octopus_home_merchant_item) {

    /**
     * Null or empty means no highlighting, and a value stays in effect for all rows until the next
     * replaceDataWithKeyword call.
     */
    private var searchKeyword: String? = null

    /**
     * The keyword has to be stored before replaceData, because replaceData triggers the rebinds
     * and bindItem reads searchKeyword at that moment.
     */
    fun replaceDataWithKeyword(keyword: String?, data: Collection<MerchantInfo>) {
        searchKeyword = keyword
        replaceData(data)
    }

    override fun convert(holder: BaseViewHolder, item: MerchantInfo) {
        bindItem(holder, item)
    }

    @SuppressLint("SetTextI18n")
    protected fun bindItem(holder: BaseViewHolder, item: MerchantInfo) {
        // 商户头像
        ImageLoader.loadSized(context, UrlBuilder.getImageUrl(context, item.txurl),
            holder.getView(R.id.iv_merchant_header_image),
            R.drawable.octopus_home_default_merchant_image)

        // 距离
        val distanceTextView = holder.getView<TextView>(R.id.tv_merchant_distance)
        // 商户类型
        val merchantTypeTextView = holder.getView<TextView>(R.id.tv_merchant_type)
        // 分店数
        val branchCountTextView = holder.getView<TextView>(R.id.tv_branch_num)
        val searchMerchantName = holder.getView<TextView>(R.id.tv_merchant_name)
        // 地址
        holder.getView<TextView>(R.id.tv_merchant_address).setText(item.sjdz)
        // 维护时间
        val tvMaintainTime = holder.getView<TextView>(R.id.tv_maintain_time)
        // 是否有交易
        val ivTransaction = holder.getView<ImageView>(R.id.iv_transaction)
        // 设置距离
        distanceTextView.text = FormatUtils.formatDistance(item.jl)
        // 如果是直接商户类型
        if (TextUtils.equals(item.sjlx, TypeBean.MERCHANT.value)) {
            merchantTypeTextView.text = TypeBean.MERCHANT.getName()
            branchCountTextView.text = ""
            branchCountTextView.visibility = View.GONE
            // 如果是摊位类型
        } else if (TextUtils.equals(item.sjlx, TypeBean.STALL.value)) {
            merchantTypeTextView.text = TypeBean.STALL.getName()
            branchCountTextView.text = ""
            branchCountTextView.visibility = View.GONE
            // 如果是集团类型
        } else if (TextUtils.equals(item.sjlx, TypeBean.GROUP.value)) {
            merchantTypeTextView.text = TypeBean.GROUP.getName()
            branchCountTextView.visibility = View.GONE
            // 如果是连锁类型
        } else if (TextUtils.equals(item.sjlx, TypeBean.CHAIN.value)) {
            merchantTypeTextView.text = TypeBean.CHAIN.getName()
            branchCountTextView.visibility = View.GONE
        } else if (TextUtils.equals(item.sjlx, TypeBean.BRANCH_STORE.value)) {
            merchantTypeTextView.text = TypeBean.BRANCH_STORE.getName()
            branchCountTextView.text = ""
            branchCountTextView.visibility = View.GONE
        } else {
            // An unknown or null sjlx clears the type text, so a recycled row does not show the
            // previous merchant's type.
            merchantTypeTextView.text = ""
            // 其他类型不显示分店数
            branchCountTextView.visibility = View.GONE
        }
        val merchantName = item.sjmc

        //判断如果关键字不为空则高亮关键字
        if (!TextUtils.isEmpty(searchKeyword)) {
            // Example: the name "A/B/Coffee" with keyword "Cof" builds "A/B/" in #0F1E34 followed
            // by "Coffee" with indices 0 to 3 in #1882FB. Only the part after the last slash is
            // searched, so a keyword found only in "A/B/" gets no highlight.
            val builder = SpannableStringBuilder()
            val spannableString: SpannableString
            if (merchantName.contains("/")) {
                val gray = "#0F1E34"
                val greySpan = ForegroundColorSpan(Color.parseColor(gray))
                // Adding 1 to lastIndexOf keeps the final slash in the prefix, so the suffix
                // starts right after it.
                val grey = merchantName.substring(0, merchantName.lastIndexOf("/") + 1)
                val greyString = SpannableString(grey)
                greyString.setSpan(greySpan, 0, greyString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                builder.append(greyString)
                val blue = merchantName.substring(merchantName.lastIndexOf("/") + 1)
                spannableString = SpannableString(blue)
            } else {
                spannableString = SpannableString(merchantName)
            }
            val highlightColor = "#1882FB"
            val span = ForegroundColorSpan(Color.parseColor(highlightColor))
            val text = spannableString.toString()
            // The isEmpty check above has already excluded null here.
            val query = searchKeyword!!
            // Matching is case-sensitive, and only the first occurrence gets the span.
            if (text.indexOf(query) >= 0) {
                spannableString.setSpan(span, text.indexOf(query), text.indexOf(query) + query.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            builder.append(spannableString)
            searchMerchantName.text = builder
        } else searchMerchantName.text = item.sjmc

        // The maintenance time shows only for a non-empty zhwhsj, and its text goes through
        // FormatUtils.stripLastSegment instead of being shown raw.
        if (!TextUtils.isEmpty(item.zhwhsj)) {
            tvMaintainTime.visibility = View.VISIBLE
            tvMaintainTime.text = FormatUtils.stripLastSegment(item.zhwhsj)
        } else tvMaintainTime.visibility = View.GONE
        // 如果有交易
        if (TextUtils.equals(item.sfyjy, "1")) {
            ivTransaction.visibility = View.VISIBLE
        } else ivTransaction.visibility = View.GONE

        // setGone hides a view when its flag is true. The dqq label shows only for dqqbq "1". The
        // week and month labels exclude each other: jybq "1" shows the week label, "2" shows the
        // month label, and any other value hides both.
        holder.setGone(R.id.dqqLabel, !TextUtils.equals(item.dqqbq, "1"))
        holder.setText(R.id.wgzsLabel, item.wgzs)
        // The wgzs label is also hidden whenever UserInfoProvider.isTaiCang() returns true,
        // whatever its text.
        holder.setGone(R.id.wgzsLabel, item.wgzs.isNullOrEmpty() || UserInfoProvider.isTaiCang())
        holder.setGone(R.id.weekLabel, !TextUtils.equals(item.jybq, "1"))
        holder.setGone(R.id.monthLabel, !TextUtils.equals(item.jybq, "2"))
    }

    /**
     * Registering this id reports taps on the info layout to the adapter's child click listener.
     */
    init {
        //内容
        addChildClickViewIds(R.id.layout_merchant_info)
    }
}

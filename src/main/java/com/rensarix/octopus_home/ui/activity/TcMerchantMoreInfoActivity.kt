/*
 * Shows a merchant's details. The MerchantInfo passed in by start is shown first. The presenter
 * then makes two loads: one shows or hides the last-transaction row, and the other replaces the
 * merchant data and shows it again. bindMerchantInfo copies every field of the current
 * merchantInfo into its view, so it can run more than once.
 */
package com.rensarix.octopus_home.ui.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.LinearLayout
import android.widget.TextView
import com.quaravel.lib_bean.bean.TypeBean
import com.quaravel.lib_bean.bean.home.MerchantInfo
import com.quaravel.libs.common.base.BaseActivity
import com.quaravel.libs.common.glide.ImageLoader
import com.rensarix.lib_widget.view.RoundAngleImageView
import com.rensarix.octopus_home.R
import com.rensarix.octopus_home.presenter.MerchantMoreInfoPresenter

class TcMerchantMoreInfoActivity : BaseActivity<MerchantMoreInfoPresenter>() {

    private var merchantInfo: MerchantInfo? = null

    companion object {
        /**
         * The extra key must match the one onAfterCreate reads back, and MerchantInfo travels as a
         * serializable extra.
         */
        fun start(context: Context, merchantInfo: MerchantInfo) {
            val intent = Intent(context, TcMerchantMoreInfoActivity::class.java)
            intent.putExtra("key_common_data", merchantInfo)
            context.startActivity(intent)
        }
    }

    override fun initListeners() {
        // onAfterCreate calls presenter, so it has to be assigned before that runs.
        presenter = MerchantMoreInfoPresenter()
    }

    override fun getLayoutId() = R.layout.activity_merchant_more_info_tc

    override fun initView() {
        setToolbarTitle(R.string.octopus_home_more_merchant_info)
    }

    override fun initData() {
    }

    override fun onAfterCreate() {
        // The extra set by start is required here, because the non-null cast accepts no missing
        // value.
        merchantInfo = intent.getSerializableExtra("key_common_data") as MerchantInfo
        // Binding the passed-in copy first fills the screen while the presenter's loads are still
        // pending.
        bindMerchantInfo()
        // Missing ids become empty strings so loadMerchantInfo receives non-null values, while
        // loadMbjyInfo below gets ztid as it is, possibly null.
        val sjid = merchantInfo?.sjid ?: ""
        val ztid = merchantInfo?.ztid ?: ""
        val dpid = merchantInfo?.dpid ?: ""
        // The row and its divider line are shown together only when the result is non-null and
        // mbsj is non-empty; a null result or an empty mbsj hides both.
        presenter.loadMbjyInfo(merchantInfo?.ztid) {
            if (it != null) {
                if (!TextUtils.isEmpty(it.mbsj)) {
                    findViewById<TextView>(R.id.tvTransactionTime).text = it.mbsj
                    findViewById<LinearLayout>(R.id.vp_lastjiaoyi).visibility = VISIBLE
                    findViewById<View>(R.id.line_lastjiaoyi).visibility = VISIBLE
                } else {
                    findViewById<LinearLayout>(R.id.vp_lastjiaoyi).visibility = GONE
                    findViewById<View>(R.id.line_lastjiaoyi).visibility = GONE
                }
            } else {
                findViewById<LinearLayout>(R.id.vp_lastjiaoyi).visibility = GONE
                findViewById<View>(R.id.line_lastjiaoyi).visibility = GONE
            }
        }
        // A non-null result replaces merchantInfo and rebinds every view; a null result keeps the
        // first binding.
        presenter.loadMerchantInfo(sjid, ztid, dpid) {
            if (it != null) {
                merchantInfo = it
                bindMerchantInfo()
            }
        }
    }

    /**
     * Does nothing while merchantInfo is null; each call overwrites every bound view, so a rebind
     * leaves no stale text.
     */
    fun bindMerchantInfo() {
        merchantInfo?.run {
            findViewById<TextView>(R.id.merchantName).text = sjmc
            // Any sjlx value that matches none of the five listed types falls back to the MERCHANT
            // name.
            findViewById<TextView>(R.id.merchantType).text = when (sjlx) {
                TypeBean.STALL.value -> TypeBean.STALL.getName()
                TypeBean.GROUP.value -> TypeBean.GROUP.getName()
                TypeBean.CHAIN.value -> TypeBean.CHAIN.getName()
                TypeBean.BRANCH_STORE.value -> TypeBean.BRANCH_STORE.getName()
                TypeBean.GROUP_MEMBER.value -> TypeBean.GROUP_MEMBER.getName()
                else -> TypeBean.MERCHANT.getName()
            }
            findViewById<TextView>(R.id.merchantAddress).text = sjdz
            findViewById<TextView>(R.id.frxm).text = frxm
            findViewById<TextView>(R.id.lxdh).text = formatDh
            findViewById<TextView>(R.id.salesmanName).text = tzrymc
            findViewById<TextView>(R.id.tvOrg).text = tzjgmc
            findViewById<TextView>(R.id.tvActiveTime).text = jhsj

            // With no category, the hint view takes the place of the category text.
            if (TextUtils.isEmpty(wzhylbmc)) {
                findViewById<TextView>(R.id.tradeTypeTips).visibility = VISIBLE
                findViewById<TextView>(R.id.tradeType).visibility = GONE
            } else {
                // Only the last level of the "/"-separated category path is shown
                wzhylbmc.trim().split("/").let {
                    // For example, "Retail/Food" splits into ["Retail", "Food"] and "Food" is
                    // shown. A string with no "/" yields a single element, which is shown whole.
                    if (it.isNotEmpty()) {
                        findViewById<TextView>(R.id.tradeType).text = it.last()
                    }
                }
                findViewById<TextView>(R.id.tradeTypeTips).visibility = GONE
                findViewById<TextView>(R.id.tradeType).visibility = VISIBLE
            }

            // When the URL is empty, the placeholder is set directly, so an image from an earlier
            // bind does not remain.
            if (!TextUtils.isEmpty(dpmtzurl)) {
                ImageLoader.loadSized(this@TcMerchantMoreInfoActivity, dpmtzurl, findViewById(R.id.rivMtz), R.drawable.ic_default_placeholder)
            } else {
                findViewById<RoundAngleImageView>(R.id.rivMtz).setImageResource(R.drawable.ic_default_placeholder)
            }
        }
    }

}

/*
 * Shows the shop list for one analysis mode. The launcher puts mode, lzjid and an optional Address
 * into the intent. initView reads them back, picks the tip text by mode, and adds
 * StreetAnalysisStoreListFragment to frameLayout with the mode copied into the request's cxlx.
 */
package com.rensarix.octopus_street.activity

import android.content.Context
import android.content.Intent
import android.location.Address
import android.widget.TextView
import com.quaravel.libs.common.base.BaseActivity
import com.quaravel.libs.common.base.BasePresenter
import com.rensarix.octopus_street.R
import com.rensarix.octopus_street.fragment.StreetAnalysisStoreListFragment

/**
 * 单项分析页面（无交易商户 / 待维护商户）
 */
class StreetSingleAnalysisActivity : BaseActivity<BasePresenter>() {

    /**
     * Read on first use; a missing extra becomes "", which gets the non-"1" tip text.
     */
    private val modeLazy by lazy { intent.getStringExtra("mode") ?: "" }

    private val locationLazy by lazy { intent.getParcelableExtra<Address>("location") }

    override fun getLayoutId(): Int {
        return R.layout.activity_street_single_analysis
    }

    override fun initView() {
        setToolbarTitle("待维护商户")
        // Only mode "1" gets the no-transaction text; every other value, including "", gets the
        // low-remaining text.
        findViewById<TextView>(R.id.tipText).text =
            if (modeLazy == "1") {
                "近期无交易商户"
            } else {
                "近期营销分发剩余数量较少(低于街70%)"
            }
        // After a recreate the system has already put the list back.
        if (supportFragmentManager.findFragmentById(R.id.frameLayout) != null) return
        supportFragmentManager.beginTransaction().add(
            R.id.frameLayout,
            StreetAnalysisStoreListFragment(
                intent.getStringExtra("lzjid") ?: "",
                locationLazy
            ).apply {
                // The same mode string is sent to the list request as its query type.
                requestBean.cxlx = modeLazy
            },
            null
        ).commit()
    }

    companion object Launcher {

        /**
         * 单项分析页面（无交易商户 / 待维护商户）
         */
        fun start(
            context: Context,
            lzjid: String,
            mode: String,//模式,1=无交易
            address: Address?
        ) {
            // The address may be null; locationLazy then reads it back as null.
            context.startActivity(
                Intent(context, StreetSingleAnalysisActivity::class.java)
                    .putExtra("mode", mode)
                    .putExtra("lzjid", lzjid)
                    .putExtra("location", address)
            )
        }
    }
}

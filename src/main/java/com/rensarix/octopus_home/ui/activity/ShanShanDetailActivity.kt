/*
 * Shows three activation statuses for a shop's cashier service, loaded by ShanshanPresenter from
 * the dpid and sjid extras. onAfterCreate reads the extras, runs the presenter query, and fills
 * tv1_msg, tv2_msg and tv3_msg from the returned ShanShanInfo in its callback. A null result
 * leaves all three texts untouched.
 */
package com.rensarix.octopus_home.ui.activity

import android.content.Context
import android.content.Intent
import android.widget.TextView
import com.quaravel.libs.common.base.BaseActivity
import com.rensarix.octopus_home.R
import com.rensarix.octopus_home.bean.ShanShanInfo
import com.rensarix.octopus_home.presenter.ShanshanPresenter

/**
 * @Description : 闪闪收银
 *
 */
class ShanShanDetailActivity : BaseActivity<ShanshanPresenter>() {
    private var dpid: String = ""
    private var sjid: String = ""

    override fun initListeners() {
        // The presenter is created here, and onAfterCreate calls it, so this assignment must
        // already have run.
        presenter = ShanshanPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_shan_shan_detail
    }

    override fun initView() {
        setToolbarTitle("闪闪收银")
    }

    override fun onAfterCreate() {
        super.onAfterCreate()
        dpid = intent.getStringExtra("dpid")?:""
        sjid = intent.getStringExtra("sjid")?:""
        presenter.loadShanShanInfo(dpid, sjid) {
            if (it != null) {
                // A null, empty or "0" count reads 未激活. Any other value, such as "3", becomes
                // 生效3张.
                if (it.dpewmsl.isNullOrEmpty()) {
                    findViewById<TextView>(R.id.tv1_msg).text = "未激活"
                } else if (it.dpewmsl.equals("0")) {
                    findViewById<TextView>(R.id.tv1_msg).text = "未激活"
                } else {
                    findViewById<TextView>(R.id.tv1_msg).text =
                        "生效" + it.dpewmsl.toString() + "张"
                }
                // A null lzdss gives a null zt, which is not equal to "Y", so the text falls to
                // 未激活.
                if (it.lzdss?.zt.equals("Y")) {
                    findViewById<TextView>(R.id.tv2_msg).text = "已激活"
                } else {
                    findViewById<TextView>(R.id.tv2_msg).text = "未激活"
                }
                if ((it.datalist?.size ?: 0) > 0) {
                    val result = StringBuilder()
                    var hasSb = false
                    // Only entries whose zt is "J" are listed, joined by 、. For example, J/C, N/M
                    // and J/S yield 餐饮版、云点餐版. A J entry with another sblx adds no label but still
                    // sets hasSb.
                    it.datalist?.forEach { bean ->
                        if (bean.zt.equals("J")) {
                            hasSb = true
                            // The separator goes in only after a label, so the text never starts
                            // with 、.
                            if (result.isNotEmpty()) result.append("、")
                            if (bean.sblx.equals("C")) {
                                result.append("餐饮版")
                            } else if (bean.sblx.equals("M")) {
                                result.append("零售版")
                            } else if (bean.sblx.equals("S")) {
                                result.append("云点餐版")
                            }
                        }
                    }
                    // If every J entry has an unknown sblx, hasSb is true but result is empty, so
                    // the text is set blank rather than to 未激活.
                    if (hasSb) {
                        findViewById<TextView>(R.id.tv3_msg).text = result.toString()
                    } else {
                        findViewById<TextView>(R.id.tv3_msg).text = "未激活"
                    }
                } else {
                    findViewById<TextView>(R.id.tv3_msg).text = "未激活"
                }
            }
        }
    }

    companion object {
        /**
         * Both ids are non-null here, so onAfterCreate always finds the extras. Its empty-string
         * fallbacks only matter for intents built elsewhere.
         */
        fun launcher(context: Context, dpid: String, sjid: String) {
            val intent = Intent(context, ShanShanDetailActivity::class.java)
            intent.putExtra("dpid", dpid)
            intent.putExtra("sjid", sjid)
            context.startActivity(intent)
        }
    }
}

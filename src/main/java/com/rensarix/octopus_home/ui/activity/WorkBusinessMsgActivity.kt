/*
 * Fills a detail page from an HzywqkBean passed in the intent under the key "data". A missing
 * bean, or one whose sjhkyys is empty, hides msg_layout. Otherwise the text views show the bean's
 * fields, and null fields show as empty text.
 */
package com.rensarix.octopus_home.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import com.quaravel.libs.common.base.BaseActivity
import com.rensarix.octopus_home.R
import com.rensarix.octopus_home.bean.HzywqkBean
import com.rensarix.octopus_home.presenter.WgZsDetailPresenter
import kotlinx.android.synthetic.main.activity_work_business_msg.*

class WorkBusinessMsgActivity : BaseActivity<WgZsDetailPresenter>() {

    companion object {
        fun start(context: Context, bean: HzywqkBean?) {
            val intent = Intent(context, WorkBusinessMsgActivity::class.java)
            // The bean travels as a Serializable extra; a null bean is allowed and leads to the
            // hidden layout.
            intent.putExtra("data", bean)
            context.startActivity(intent)
        }
    }

    private var bean: HzywqkBean? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_work_business_msg
    }

    override fun initView() {
        setToolbarTitle("合作业务内容")
        try {
            // If the extra has another type, the cast throws, the exception is swallowed and bean
            // stays null.
            bean = intent.getSerializableExtra("data") as HzywqkBean?
        } catch (e: Exception) {
        }
        if (bean != null) {
            if (bean!!.sjhkyys.isNullOrEmpty()) {
                msg_layout.visibility = View.GONE
            } else
                msg_layout.visibility = View.VISIBLE

        } else {
            msg_layout.visibility = View.GONE
        }

        if (bean != null) {
            // A zhbs starting with "1" gives the first status label; any other value gives the
            // second.
            tv_zt.text = if (bean!!.zhbs.startsWith("1")) "已开卡" else "未开卡"
            tv_hkyys.text = bean!!.sjhkyys ?: ""
            tv_hkzf.text = bean!!.sjhkzf ?: ""
            tv_kdyys.text = bean!!.kdyys ?: ""
            tv_kdzf.text = bean!!.kdzfbz ?: ""
            tv_time.text = bean!!.kddqsj ?: ""
        }

    }
}

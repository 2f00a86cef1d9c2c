/*
 * Static result page for a scanned rights code: it only sets the toolbar title from a string
 * resource, and its launcher passes no extras.
 */
package com.rensarix.octopus_common.ui

import android.content.Context
import android.content.Intent
import com.quaravel.libs.common.base.BaseActivity
import com.quaravel.libs.common.base.BasePresenter
import com.rensarix.octopus_common.R

/**
 * 权益扫码结果页面
 */
class ScanCodeRightResultActivity : BaseActivity<BasePresenter>() {

    override fun getLayoutId(): Int {
        return R.layout.activity_scan_code_right_result
    }

    override fun initView() {
        setToolbarTitle(R.string.toolbar_title_scan_result)
    }

    companion object Launcher {
        fun start(context: Context) {
            val intent = Intent(context, ScanCodeRightResultActivity::class.java)
            context.startActivity(intent)
        }
    }
}

/*
 * A success page with a single action: pressing the confirm button closes it. The toolbar is set
 * up and the navi_line divider is hidden when the view is built.
 */
package com.rensarix.octopus_mine.ui.activity

import android.content.Context
import android.view.View

import androidx.lifecycle.LifecycleOwner

import com.quaravel.libs.common.base.BaseActivity
import com.quaravel.libs.common.base.BasePresenter
import com.quaravel.libs.common.binding.ClickHandler
import com.quaravel.libs.common.binding.ViewEvents
import com.rensarix.commonui.view.HyxCommonButton
import com.rensarix.octopus_mine.R

class PackageCodeSuccessActivity : BaseActivity<BasePresenter>(){
    override fun getLayoutId(): Int {
        return R.layout.activity_mine_red_package_success
    }

    override fun initView() {
        initToolbar()
        findViewById<View>(R.id.navi_line).visibility = View.GONE
    }

    override fun initData() {
        val context: Context = this
        // finish is called without setting a result, so the page that opened this one only sees it
        // close.
        ViewEvents.clicks(findViewById<HyxCommonButton>(R.id.confirmBtn), context as? LifecycleOwner, object : ClickHandler {
            override fun handleClick() {
                finish()
            }
        })
    }
}

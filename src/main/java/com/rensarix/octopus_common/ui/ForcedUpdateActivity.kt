/*
 * Blocking upgrade screen: the close button only finishes, while the update button routes to
 * "/mine/AboutActivity" through RouterUtils and then finishes. Both click handlers are bound in
 * initView via ViewEvents.clicks with this activity passed in.
 */
package com.rensarix.octopus_common.ui

import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.quaravel.libs.common.base.BaseActivity
import com.quaravel.libs.common.base.BasePresenter
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.utils.RouterUtils
import com.rensarix.octopus_common.R

/**
 * 强制升级页面
 */
@Route(path = "/business_common/ForcedUpdateActivity")
class ForcedUpdateActivity : BaseActivity<BasePresenter>() {

    override fun getLayoutId(): Int {
        return R.layout.activity_force_update
    }

    override fun initView() {
        // 点击事件
        ViewEvents.clicks(findViewById<View>(R.id.img_back), this) {
            onBackClick()
        }
        ViewEvents.clicks(findViewById<TextView>(R.id.tv_update), this) {
            onUpdateClick()
        }
    }

    /**
     * 点击关闭
     */
    private fun onBackClick() {
        finish()
    }

    /**
     * 点击升级, 跳转关于页面
     */
    private fun onUpdateClick() {
        RouterUtils.navigate("/mine/AboutActivity")
        // Finishing right after navigating takes this screen off the back stack, so leaving the
        // about page does not return here.
        finish()
    }

}

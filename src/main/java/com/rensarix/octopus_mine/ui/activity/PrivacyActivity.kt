/*
 * Shows two tappable texts, one for the privacy policy and one for the user agreement. Each tap
 * first checks network availability, then either opens the matching page through RouterUtils or
 * shows a network error toast. No state is kept between taps.
 */
package com.rensarix.octopus_mine.ui.activity

import android.widget.TextView

import com.quaravel.libs.common.base.BaseActivity
import com.quaravel.libs.common.base.BasePresenter
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.utils.NetUtils
import com.quaravel.libs.common.utils.RouterUtils
import com.quaravel.libs.common.utils.ToastUtils
import com.rensarix.octopus_mine.R

/**
 * 隐私政策和服务协议界面
 */
class PrivacyActivity : BaseActivity<BasePresenter>() {

    override fun getLayoutId(): Int {
        return R.layout.activity_privacy
    }

    override fun initView() {
        setToolbarTitle(R.string.mine_title_privacy)
    }

    /**
     * Both handlers are bound with this activity as the lifecycle owner. When there is no network
     * the page stays open and nothing is retried; the user has to tap again.
     */
    override fun initData() {
        // 隐私政策文本点击事件
        ViewEvents.clicks(findViewById<TextView>(R.id.privacyText), this) {
            // 检查网络并跳转到隐私政策页面
            if (NetUtils.isNetworkAvailable(this)) {
                RouterUtils.openPrivacyPolicy()
            } else {
                ToastUtils.showToast("网络异常")
            }
        }

        // 服务协议文本点击事件
        ViewEvents.clicks(findViewById<TextView>(R.id.agreementText), this) {
            // 检查网络并跳转到服务协议页面
            if (NetUtils.isNetworkAvailable(this)) {
                RouterUtils.openUserAgreement()
            } else {
                ToastUtils.showToast("网络异常")
            }
        }
    }
}

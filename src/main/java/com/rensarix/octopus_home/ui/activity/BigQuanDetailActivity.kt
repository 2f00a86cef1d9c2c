/*
 * Shows the detail screen for the shop given by dpid. initData shows the loading state and asks
 * the view model to load. initListener watches loadFailed and switches between the retry state and
 * the content, and onRetry runs initData again.
 */
package com.rensarix.octopus_home.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import com.quaravel.libs.common.kotlin.base.BaseDataBindingCoroutineScopeActivity
import com.rensarix.octopus_home.R
import com.rensarix.octopus_home.binding.BigQuanDetailBinding
import com.rensarix.octopus_home.ui.viewmodel.BigQuanDetailViewModel

class BigQuanDetailActivity : BaseDataBindingCoroutineScopeActivity<BigQuanDetailViewModel, BigQuanDetailBinding>() {

    companion object Launcher {
        fun start(context: Context, dpid: String) {
            with(context) {
                val intent = Intent(this, BigQuanDetailActivity::class.java)
                intent.putExtra("dpid", dpid)
                this.startActivity(intent)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_big_quan_detail
    }

    override fun initView() {
        setToolbarTitle("大圈圈详情")

        // Hides the navigation line under the toolbar on this screen.
        findViewById<View>(R.id.navi_line).setVisibility(View.GONE)

        bindingView.lifecycleOwner = this
        // Gives the layout's bindings direct access to the view model.
        bindingView.setViewModel(viewModel)
    }

    override fun initListener() {
        // true means loading failed
        viewModel.loadFailed.observe(this) {
            if (it) {
                stateView.showRetry()
                stateView.setLoadFailureMessage("加载失败，稍后再试")
                // The content is hidden as well as the retry view being shown, so stale or partial
                // data is not visible behind the error message.
                bindingView.content.setVisibility(View.GONE)
            } else {
                stateView.showContent()
                bindingView.content.setVisibility(View.VISIBLE)
            }
        }
    }

    override fun initData() {
        // Shows loading before the request, and the loadFailed observer replaces it with content
        // or retry.
        stateView.showLoading()
        viewModel.loadBigQuanInfo(intent.getStringExtra("dpid") ?: "")
    }

    override fun onRetry() {
        initData()
    }

}

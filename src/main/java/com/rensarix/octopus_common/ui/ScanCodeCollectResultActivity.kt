/*
 * Shows the merchant behind a scanned collection code: the code from the "colletCode" extra goes
 * to ScanCodeCollectViewModel.loadCollectInfo, and the view model's collectInfo LiveData drives
 * the layout through renderCollectInfo. A null value shows the error layout, whose reload button
 * repeats the same load. A valid result shows the merchant row, whose click opens the store detail
 * route only when couldCheck allows it and otherwise shows a dialog that closes the screen.
 */
package com.rensarix.octopus_common.ui

import android.content.Context
import android.content.Intent
import android.view.View
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.glide.ImageLoader
import com.quaravel.libs.common.kotlin.base.BaseDataBindingCoroutineScopeActivity
import com.quaravel.libs.common.utils.RouterUtils
import com.rensarix.lib_widget.dialog.SmartDialog
import com.rensarix.octopus_common.R
import com.rensarix.octopus_common.bean.CollectCodeBean
import com.rensarix.octopus_common.databinding.AbstractScanCodeCollectResultBinding
import com.rensarix.octopus_common.viewmodel.ScanCodeCollectViewModel

/**
 * 查看商户信息
 */
class ScanCodeCollectResultActivity : BaseDataBindingCoroutineScopeActivity<ScanCodeCollectViewModel, AbstractScanCodeCollectResultBinding>() {

    /**
     * Read once on first use; a missing extra becomes an empty string, which is still passed to
     * the load.
     */
    private val code: String by lazy {
        intent.getStringExtra("colletCode") ?: ""
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_scan_code_collect_result
    }

    override fun initView() {
        setToolbarTitle("扫码结果")
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
    }

    override fun initListener() {
        //店铺详情
        ViewEvents.clicks(binding.merchantLayout, this) {
            openStoreDetail()
        }
        //重新加载
        ViewEvents.clicks(binding.reLoad, this) {
            loadCode()
        }
    }

    private fun openStoreDetail() {
        // A null collectInfo fails the == true check and falls into the dialog branch.
        if (viewModel.collectInfo.value?.couldCheck() == true) {
            RouterUtils.buildPostcard("/home/MerchantAndStallDetailActivity")
                    .withString("dpid", viewModel.collectInfo.value?.dpid)
                    .navigation()
        } else {
            SmartDialog.with(this)
                    .setTitle("非该店铺维护人员，无权限查看店铺详情")
                    .setShowNegaText(false)
                    .setPositive(R.string.i_know) {
                        // Confirming the dialog also finishes the activity, so a user without
                        // permission leaves the result screen.
                        it.dismiss()
                        finish()
                    }
                    .show()
        }
    }

    private fun loadCode() {
        viewModel.loadCollectInfo(code)
    }

    override fun initData() {
        viewModel.loadCollectInfo(code)
    }

    override fun initExtra() {
        // Observing with this activity as owner delivers updates only while it is started and
        // stops on destroy.
        viewModel.collectInfo.observe(this) {
            renderCollectInfo(it)
        }
    }

    private fun renderCollectInfo(collectInfo: CollectCodeBean?) {
        if (collectInfo == null) {
            binding.errorLayout.visibility = View.VISIBLE
        } else {
            binding.errorLayout.visibility = View.GONE

            // Without a URL the store icon keeps whatever the layout provides.
            if (!collectInfo.txurl.isNullOrEmpty()) {
                ImageLoader.loadWithPlaceholder(collectInfo.txurl, binding.storeIcon, R.drawable.merchant_store_bg)
            }

            // An invalid code hides the merchant row, so openStoreDetail can only be reached from
            // a valid result.
            if (collectInfo.isValid()) {
                binding.merchantLayout.visibility = View.VISIBLE
                binding.unValidText.visibility = View.GONE
            } else {
                binding.merchantLayout.visibility = View.GONE
                binding.unValidText.visibility = View.VISIBLE
            }
        }
    }

    companion object Launcher {

        fun start(context: Context, code: String) {
            val intent = Intent(context, ScanCodeCollectResultActivity::class.java)
            intent.putExtra("colletCode", code)
            context.startActivity(intent)
        }
    }
}

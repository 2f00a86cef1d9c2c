/*
 * Shows which account manager and organization a scanned expansion code belongs to. onPreInit
 * observes the view model's expandInfo, onPostInit asks ScanCodeExpandViewModel to load the code
 * from the "expandCode" extra, and each emitted ExpandInfo is written into expandText.
 */
package com.rensarix.octopus_common.ui

import android.content.Context
import android.content.Intent
import com.quaravel.libs.kotlin.base.BaseCoroutineScopeActivity
import com.rensarix.octopus_common.R
import com.rensarix.octopus_common.databinding.AbstractScanCodeExpandResultBinding
import com.rensarix.octopus_common.viewmodel.ExpandInfo
import com.rensarix.octopus_common.viewmodel.ScanCodeExpandViewModel

class ScanCodeExpandResultActivity :
    BaseCoroutineScopeActivity<ScanCodeExpandViewModel, AbstractScanCodeExpandResultBinding>() {

    /**
     * Read once on first use; a missing extra becomes an empty string.
     */
    private val code: String by lazy {
        intent.getStringExtra("expandCode") ?: ""
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_scan_code_expand_result
    }

    override fun initData() {

    }

    override fun initView() {
        showToast("扫码结果")
        bindingView.viewModel = viewModel
        bindingView.lifecycleOwner = this
    }

    override fun onPostInit() {
        viewModel.loadExpandInfo(code)
    }

    override fun onPreInit() {
        viewModel.expandInfo.observe(this) {
            showExpandInfo(it)
        }
    }

    private fun showExpandInfo(expandInfo: ExpandInfo) {
        // Builds one sentence from employeeName and tzjgmc, with the organization name inside 【】
        // brackets.
        bindingView.expandText.text = "客户经理${expandInfo.employeeName}，所属机构为【${expandInfo.tzjgmc}】"
    }

    companion object Launcher {

        fun start(context: Context, code: String) {
            val intent = Intent(context, ScanCodeExpandResultActivity::class.java)
            intent.putExtra("expandCode", code)
            context.startActivity(intent)
        }
    }
}

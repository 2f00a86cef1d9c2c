/*
 * Shows the raw text of a scan, taken from the "result" extra that Launcher.start puts in, under
 * the toolbar title "扫描结果". It uses the plain BaseViewModel, and its data and listener hooks are
 * empty.
 */
package com.rensarix.octopus_common.ui

import android.content.Context
import android.content.Intent
import com.quaravel.libs.common.kotlin.base.BaseDataBindingCoroutineScopeActivity
import com.quaravel.libs.common.kotlin.base.BaseViewModel
import com.rensarix.octopus_common.R
import com.rensarix.octopus_common.databinding.AbstractScanCodeTextResultBinding

/**
 * 扫码结果页面
 */
class ScanCodeTextResultActivity : BaseDataBindingCoroutineScopeActivity<BaseViewModel, AbstractScanCodeTextResultBinding>() {

    /**
     * Read once when initView first uses it; without the extra, the text view is given null.
     */
    private val resultText: String? by lazy {
        intent.getStringExtra("result")
    }

    override fun initData() {}

    override fun initView() {
        setToolbarTitle("扫描结果")
        binding.resultText.text = resultText
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_scan_code_text_result
    }

    override fun initListener() {
    }


    companion object Launcher {
        fun start(context: Context, result: String) {
            val intent = Intent(context, ScanCodeTextResultActivity::class.java)
            intent.putExtra("result", result)
            context.startActivity(intent)
        }
    }

}

/*
 * Shows one message, passed as the "text" extra, under the toolbar; launch is how callers start it
 * with that extra. If the extra is missing, getStringExtra returns null and the text view stays
 * empty.
 */
package com.rensarix.octopus_mine.ui.activity

import android.content.Context
import android.content.Intent
import android.widget.TextView
import com.quaravel.libs.common.base.BaseActivity
import com.quaravel.libs.common.base.BasePresenter
import com.rensarix.octopus_mine.R

class PackageCodeResultActivity : BaseActivity<BasePresenter>() {
    companion object {
        fun launch(context: Context, text: String) {
            val intent = Intent(context, PackageCodeResultActivity::class.java)
            intent.putExtra("text", text)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_mine_red_package_result

    override fun initView() {
        initToolbar()
        findViewById<TextView>(R.id.textView).text = intent.getStringExtra("text")
    }
}

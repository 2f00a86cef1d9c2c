/*
 * Hosts one ExpandCodeFragment in the mainContent container, sets a dark-font status bar, and
 * forwards activity results to that fragment. The companion's start() launches this screen from
 * any Context.
 */
package com.rensarix.octopus_mine.ui.activity

import com.quaravel.libs.common.kotlin.base.BaseViewModel
import android.content.Context
import android.content.Intent
import com.gyf.immersionbar.ImmersionBar
import com.quaravel.libs.kotlin.base.BaseCoroutineScopeActivity
import com.rensarix.octopus_mine.R
import com.rensarix.octopus_mine.binding.ActivityTcExpandCodeBinding
import com.rensarix.octopus_mine.ui.fragment.ExpandCodeFragment

class TcExpandCodeActivity : BaseCoroutineScopeActivity<BaseViewModel, ActivityTcExpandCodeBinding>() {
    companion object {
        // 启动 Activity 的入口方法
        fun start(context: Context) {
            val intent = Intent(context, TcExpandCodeActivity::class.java)
            context.startActivity(intent)
        }
    }
    override fun getLayoutId() = R.layout.activity_tc_expand_code
    override fun initData() {

    }

    /**
     * Lazy single instance, so the fragment placed in initView is the same object that
     * onActivityResult forwards to.
     */
    private val fragment: ExpandCodeFragment by lazy { ExpandCodeFragment() }

    override fun initView() {
        // Replace swaps out anything already in mainContent, so the fragment is the container's
        // only content.
        supportFragmentManager.beginTransaction().replace(R.id.mainContent,fragment).commit()
    }

    /**
     * 初始化沉浸式状态栏
     */
    override fun initImmersionBar(color: Int) {
        // Any exception while setting up the status bar is printed and swallowed, so the screen
        // still opens.
        try {
            immersionBar = ImmersionBar.with(this)
            immersionBar.statusBarColor(color)
                .statusBarDarkFont(true, 0.2f)
                .init()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            // Every result is forwarded whatever its request code, and exceptions from the
            // fragment are printed and swallowed.
            fragment.onActivityResult(requestCode, resultCode, data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

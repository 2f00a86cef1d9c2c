/*
 * Shows a waiting-for-approval screen with a title, a message and a refresh button. The button
 * calls the subclass's required refreshData. Subclasses may also override titleText, messageText
 * and isTitleBarVisible. The back key moves the whole task to the background unless
 * isBackToDesktopEnabled is overridden to return false. Views are looked up through a per-activity
 * id cache.
 */
package com.rensarix.octopus_common.ui

import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.quaravel.libs.common.base.BaseActivity
import com.quaravel.libs.common.base.BasePresenter
import com.quaravel.libs.common.binding.ViewEvents
import com.rensarix.octopus_common.R

/**
 * 等待审批界面
 */
abstract class BaseWaitApprovalActivity<P : BasePresenter> : BaseActivity<P>() {

    override fun getLayoutId(): Int {
        return R.layout.activity_wait_approval
    }

    abstract fun refreshData()

    override fun initView() {
        setSwipeBackEnable(false)
        initToolbar() // 设置标题栏

        // isTitleBarVisible is open here, so subclasses can make the title bar visible. The
        // default INVISIBLE keeps its space.
        findCachedView<View>(R.id.titleBar)!!.visibility = when (isTitleBarVisible()) {
            true -> View.VISIBLE
            else -> View.INVISIBLE
        }

        // 更新界面显示
        findCachedView<TextView>(R.id.approvalTitle)!!.text = titleText()
        findCachedView<TextView>(R.id.approvalMessage)!!.text = messageText()
    }

    override fun initData() {
        // 绑定按钮点击事件
        ViewEvents.clicks(findCachedView<AppCompatButton>(R.id.btnRefresh), this) {
            // 执行刷新逻辑
            refreshData()
        }
    }

    /**
     * 审批说明文字
     */
    protected open fun messageText(): String {
        return ""
    }

    /**
     * 审批标题文字
     */
    protected open fun titleText(): String {
        return getString(R.string.octopus_common_approval_success)
    }

    /**
     * 是否允许返回键回到桌面
     * 默认允许，子类可重写此方法来改变行为
     */
    protected open fun isBackToDesktopEnabled(): Boolean {
        return true
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Backgrounding the task keeps this activity alive instead of finishing it. The true
        // result stops super from handling the key. Other keys, or back when disabled, get the
        // default behaviour.
        if (isBackToDesktopEnabled() && keyCode == KeyEvent.KEYCODE_BACK) {
            // 点击返回键时返回到桌面
            moveTaskToBack(true)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 是否显示标题栏
     */
    open fun isTitleBarVisible(): Boolean {
        return false
    }

    private val viewCache = mutableMapOf<Int, View>()

    // 按 id 缓存查找到的 View，找不到时返回 null
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findCachedView(id: Int): T? {
        // Each id is searched once and the found view is reused. A miss returns null without
        // caching, so a later call searches again. A stored view of another type gives null
        // through as? T.
        return viewCache.getOrPut(id) {
            findViewById<T>(id) ?: return null
        } as? T
    }
}

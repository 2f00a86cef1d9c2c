/*
 * Shows a fixed screen once an approval request has succeeded. Subclasses supply the title and
 * message through titleText and messageText. The button routes to the main screen path and
 * finishes this activity. The back key sends the whole task to the background instead of closing
 * the screen, unless isBackToDesktopEnabled returns false.
 */
package com.rensarix.octopus_common.ui

import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.quaravel.libs.common.base.BaseActivity
import com.quaravel.libs.common.base.BasePresenter
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.utils.RouterUtils
import com.rensarix.octopus_common.R

/**
 * 提交审批成功界面
 */
abstract class BaseApprovalSuccessActivity<P : BasePresenter> : BaseActivity<P>() {

    override fun getLayoutId(): Int {
        return R.layout.activity_approval_success
    }

    override fun initView() {
        setSwipeBackEnable(false)
        initToolbar()

        // isTitleBarVisible is not open here and returns false, so the title bar is always
        // INVISIBLE, which keeps its layout space, unlike GONE.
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
        ViewEvents.clicks(findCachedView<AppCompatButton>(R.id.btnEnterApp), this) {
            // 进入主界面
            RouterUtils.navigate("/app/MainActivity")
            finish()
        }
    }

    /**
     * 审批结果说明文字
     */
    protected open fun messageText(): String {
        // Empty by default, so the message view shows no text unless a subclass overrides this.
        return ""
    }

    /**
     * 审批结果标题文字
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
        // moveTaskToBack(true) puts the entire task behind other apps rather than finishing the
        // activity. Returning true consumes the key so super never handles it. Any other key, or
        // back when disabled, falls through to the default handling.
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
    fun isTitleBarVisible(): Boolean {
        return false
    }

    private val viewCache = mutableMapOf<Int, View>()

    // 按 id 缓存查找到的 View，找不到时返回 null
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findCachedView(id: Int): T? {
        // The first successful lookup for an id is stored and reused on later calls. A missing
        // view is never stored, because return null leaves the whole function before getOrPut can
        // insert. as? T yields null if the stored view is not a T.
        return viewCache.getOrPut(id) {
            findViewById<T>(id) ?: return null
        } as? T
    }
}

package com.rensarix.octopus_common.ui

import android.graphics.Paint
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.quaravel.libs.common.base.BaseActivity
import com.quaravel.libs.common.base.BasePresenter
import com.quaravel.libs.common.binding.clicks
import com.rensarix.octopus_common.R

/**
 * Approval-failure screen. Subclasses supply what the two actions do.
 */
abstract class BaseApprovaFailureActivity<P : BasePresenter> :
    BaseActivity<P>() {
    override fun getLayoutId() = R.layout.activity_approval_failure

    override fun initView() {
        // Swipe-back is off, so the screen is left only through the actions or the back key.
        setSwipeBackEnable(false)
        initToolbar()
        findViewById<TextView>(R.id.tvReapply).paint.flags = Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        // isTitleBarVisible always returns false, so the title bar stays INVISIBLE and keeps
        // its space in the layout.
        findViewById<View>(R.id.titleBar).visibility = if (isTitleBarVisible()) View.VISIBLE else View.INVISIBLE
        findViewById<TextView>(R.id.failureTitle).text = titleText()
    }

    override fun initData() {
        findViewById<AppCompatButton>(R.id.btnModifyInfo).clicks(this) { onModifyInfo() }
        findViewById<TextView>(R.id.tvReapply).clicks(this) { onReapply() }
    }

    fun setFailureReason(string: String?) {
        // A null reason shows as the text "null".
        findViewById<TextView>(R.id.failureReason).text = "失败原因:${string}"
    }

    /**
     * 失败页标题
     */
    protected open fun titleText() = getString(R.string.octopus_common_approval_failure)

    /**
     * 完善信息
     */
    protected abstract fun onModifyInfo()

    /**
     * 重新申请
     */
    protected abstract fun onReapply()

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // With the default of true, back sends the whole task to the background instead of closing
        // this screen.
        if (isBackToBackgroundEnabled() && keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 是否返回后台，默认true
     */
    protected open fun isBackToBackgroundEnabled(): Boolean = true

    fun isTitleBarVisible() = false
}

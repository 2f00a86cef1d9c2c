/*
 * Shows a centered, wrap-content dialog with a message and either a progress bar or a success
 * image. Every constructor calls initWithContext after super, so the layout exists before
 * setMessage or switchView look up its views. Both of those return the dialog itself, so calls can
 * be chained before show. show(msg) is a shortcut that sets the text and then displays the dialog.
 */
package com.rensarix.lib_widget.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.rensarix.lib_widget.R

/**
 *@desc: Loading 弹窗
 */
class LoadingViewDialog : Dialog {

    /**
     * When no theme is passed, the widget_dialog_transparent style is used.
     */
    constructor(context: Context) : super(context, R.style.widget_dialog_transparent) {
        initWithContext(context)
    }

    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
        initWithContext(context)
    }

    constructor(context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?)
            : super(context, cancelable, cancelListener) {
        initWithContext(context)
    }

    companion object {
        const val MODE_LOADING = 0 //处理中动画
        const val MODE_SUCCESS = 1 //成功图片
        const val MODE_FAIL = 2 //失败图片
    }

    /**
     * The layout is inflated with a null parent, so the WRAP_CONTENT pair passed to setContentView
     * decides the content size.
     */
    private fun initWithContext(context: Context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        //set content
        setContentView(
            inflater.inflate(R.layout.layout_loading_view, null), ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
        // A tap outside never closes the dialog, while the back key still follows the cancelable
        // setting.
        setCanceledOnTouchOutside(false)
        //set window params
        window?.setGravity(Gravity.CENTER)
    }

    fun setMessage(msg: String): LoadingViewDialog {
        findViewById<TextView>(R.id.tvMessage).text = msg
        return this
    }

    fun show(msg: String) {
        setMessage(msg)
        super.show()
    }

    /**
     * Only MODE_LOADING and MODE_SUCCESS change visibility; any other value leaves both views as
     * they were.
     */
    fun switchView(mode: Int): LoadingViewDialog {
        when (mode) {
            MODE_LOADING -> {
                findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.ivSuccess).visibility = View.GONE
            }
            MODE_SUCCESS -> {
                findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                findViewById<ImageView>(R.id.ivSuccess).visibility = View.VISIBLE
            }
        }
        return this
    }

    fun delayDismiss() {
    }

}

package com.rensarix.commonui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import com.rensarix.commonui.CommonUiConfig

/**
 * Explains why something is asked for; "确定" closes the dialog and runs onConfirm, "取消" only
 * closes it.
 */
open class ConfirmDialog(
    context: Context,
    private val message: String,
    private val onConfirm: () -> Unit,
) : Dialog(context) {

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(createContent())
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    protected open fun getTitle(): String {
        val appName = CommonUiConfig.getAppName()
        return if (appName.isEmpty()) "权限申请说明" else "“$appName”权限申请说明"
    }

    override fun show() {
        super.show()
        window?.let {
            val params = it.attributes
            params.width = (context.resources.displayMetrics.widthPixels * 0.8f).toInt()
            it.attributes = params
        }
    }

    private fun createContent(): View {
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.background = GradientDrawable().apply {
            setColor(Color.WHITE)
            cornerRadius = dp(10).toFloat()
        }

        val titleView = TextView(context)
        titleView.text = getTitle()
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        titleView.setTextColor(Color.parseColor("#0F1E35"))
        titleView.typeface = Typeface.DEFAULT_BOLD
        titleView.gravity = Gravity.CENTER
        titleView.setPadding(dp(20), dp(20), dp(20), 0)
        root.addView(titleView)

        val messageView = TextView(context)
        messageView.text = message
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        messageView.setTextColor(Color.parseColor("#5C6470"))
        messageView.setPadding(dp(20), dp(16), dp(20), dp(20))
        root.addView(messageView)

        val line = View(context)
        line.setBackgroundColor(Color.parseColor("#E5E5E5"))
        root.addView(line, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1))

        val buttons = LinearLayout(context)
        buttons.orientation = LinearLayout.HORIZONTAL
        buttons.addView(createButton("取消", Color.parseColor("#5C6470")) { dismiss() },
            LinearLayout.LayoutParams(0, dp(48), 1f))
        val divider = View(context)
        divider.setBackgroundColor(Color.parseColor("#E5E5E5"))
        buttons.addView(divider, LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT))
        buttons.addView(createButton("确定", Color.parseColor("#1882FB")) {
            dismiss()
            onConfirm()
        }, LinearLayout.LayoutParams(0, dp(48), 1f))
        root.addView(buttons)
        return root
    }

    private fun createButton(text: String, color: Int, onClick: () -> Unit): TextView {
        val button = TextView(context)
        button.text = text
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        button.setTextColor(color)
        button.gravity = Gravity.CENTER
        button.setOnClickListener { onClick() }
        return button
    }

    private fun dp(value: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), context.resources.displayMetrics).toInt()
}

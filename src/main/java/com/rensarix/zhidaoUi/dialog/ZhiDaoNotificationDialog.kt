package com.rensarix.zhidaoUi.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.rensarix.zhidao_core.ZhiDaoManager
import com.rensarix.zhidao_core.bean.ZhiDaoNotificationDialogBean

/**
 * 知道通知弹窗：标题、内容；有链接时“查看”打开链接，“关闭”关闭弹窗
 */
class ZhiDaoNotificationDialog(context: Context, val dialogBean: ZhiDaoNotificationDialogBean) :
    Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val padding = dp(16f)
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.setPadding(padding, padding, padding, padding)

        val titleText = TextView(context)
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        titleText.gravity = Gravity.CENTER
        titleText.text = dialogBean.bt ?: ""
        root.addView(titleText)

        val contentText = TextView(context)
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        contentText.setPadding(0, padding / 2, 0, padding / 2)
        contentText.text = dialogBean.nr ?: ""
        root.addView(contentText)

        val buttons = LinearLayout(context)
        buttons.orientation = LinearLayout.HORIZONTAL
        buttons.gravity = Gravity.END
        val closeText = TextView(context)
        closeText.setPadding(padding, padding / 2, padding, padding / 2)
        closeText.text = "关闭"
        closeText.setOnClickListener { dismiss() }
        buttons.addView(closeText)
        val link = dialogBean.lj
        if (!link.isNullOrEmpty()) {
            val openText = TextView(context)
            openText.setPadding(padding, padding / 2, padding, padding / 2)
            openText.text = "查看"
            openText.setOnClickListener {
                ZhiDaoManager.openLink(context, link)
                dismiss()
            }
            buttons.addView(openText)
        }
        root.addView(buttons)
        setContentView(root)
    }

    private fun dp(value: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.resources.displayMetrics).toInt()
}

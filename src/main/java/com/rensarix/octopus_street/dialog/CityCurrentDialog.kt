/*
 * Asks the user whether to switch to the located city or keep browsing the current one. init wires
 * the three tappable views once. show(to, current, listener) only fills the texts and stores the
 * callback; the dialog must still be displayed with Dialog.show(). The switch and keep choices
 * report true and false before dismissing, while close just dismisses.
 */
package com.rensarix.octopus_street.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.quaravel.libs.common.binding.ClickHandler
import com.quaravel.libs.common.binding.ViewEvents
import com.rensarix.octopus_street.R

/**
 * 地址切换弹窗
 */
class CityCurrentDialog(context: Context) : Dialog(context, R.style.common_dialog_style) {

    private val currentText: TextView
    private val toText: TextView
    private val keepText: TextView

    /**
     * Stays null until show(to, current, listener) runs, so a tap before that only dismisses.
     */
    private var confirmListener: ((Boolean) -> Unit)? = null

    init {
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_street_city_switch, null)
        setContentView(contentView)
        // Back and outside taps do nothing, which leaves the three views as the only exits.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        currentText = contentView.findViewById(R.id.currentText)
        toText = contentView.findViewById(R.id.toText)
        ViewEvents.clicks(toText, context as? LifecycleOwner, ClickHandler {
            confirmListener?.invoke(true)
            dismiss()
        })
        keepText = contentView.findViewById(R.id.keepText)
        ViewEvents.clicks(keepText, context as? LifecycleOwner, ClickHandler {
            confirmListener?.invoke(false)
            dismiss()
        })
        ViewEvents.clicks(
            contentView.findViewById<View>(R.id.closeImage),
            context as? LifecycleOwner,
            ClickHandler { dismiss() }
        )
    }

    /**
     * 设置提示文案和选择回调
     */
    fun show(to: String, current: String, listener: (Boolean) -> Unit) {
        currentText.text = "定位显示你在${current}"
        // toText offers the located place (current), and keepText offers to.
        toText.text = "切换到${current}"
        keepText.text = "继续浏览${to}"
        confirmListener = listener
    }
}

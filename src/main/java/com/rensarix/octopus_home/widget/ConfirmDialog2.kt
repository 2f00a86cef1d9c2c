/*
 * Shows a full-width, two-button confirmation dialog. The listener constructor applies the
 * confirm-dialog theme and stores the listener. View setup inflates the layout and binds both
 * buttons through ViewEvents with the context as lifecycle owner, so that context must implement
 * LifecycleOwner. The positive button calls onConfirm and then dismisses; the negative button only
 * dismisses.
 */
package com.rensarix.octopus_home.widget

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.app.hubert.guide.util.ScreenUtils
import com.quaravel.libs.common.binding.ViewEvents
import com.rensarix.octopus_home.R

@SuppressWarnings("all")
class ConfirmDialog2 : Dialog {

    private var context: Context? = null
    private var callback: ConfirmListener? = null

    interface ConfirmListener {
        fun onConfirm();
    }

    constructor(context: Context, callback: ConfirmListener) : this(
        context,
        R.style.AppTheme_ConfirmDialog
    ) {
        this.callback = callback;
        initView(context);
    }

    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
        initView(context);
    }

    private fun initView(context: Context) {
        this.context = context
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view: View = inflater.inflate(R.layout.memorandum_dalog_layout, null)
        setContentView(
            view, ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(context), ViewGroup.LayoutParams.MATCH_PARENT)
        )

        bindButtons()
    }

    private fun bindButtons() {
        ViewEvents.clicks(findViewById<TextView>(R.id.btn_negative), context as LifecycleOwner) {onNegativeClick()}
        ViewEvents.clicks(findViewById<TextView>(R.id.btn_positive), context as LifecycleOwner) {onPositiveClick()}
    }

    /**************************** View Click  ****************************/
    private fun onNegativeClick() {
        dismiss()
    }

    /**
     * Notifies before dismissing, so the listener runs while the dialog is still showing; with no
     * listener it only closes.
     */
    private fun onPositiveClick() {
        callback?.onConfirm()
        dismiss()
    }
}

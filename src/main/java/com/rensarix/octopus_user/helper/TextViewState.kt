/*
 * Sets a TextView's text colour, selected flag and text from a status code, and wires one action
 * to clicks on several TextViews through ViewEvents tied to a lifecycle owner. Both are stateless
 * companion functions. applyState can be called again whenever the status changes, because each
 * handled branch sets all three properties.
 */
package com.rensarix.octopus_user.helper

import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner

import com.quaravel.libs.common.binding.ViewEvents
import com.rensarix.octopus_user.R

/**
 * 按状态刷新 [TextView] 的文字颜色、选中态和文字，并为一组 [TextView] 绑定同一个点击动作。
 */
class TextViewState {

    companion object {
        /**
         * 按状态码 100 / 101 / 102 刷新一个 [TextView]，其他状态码不做处理。
         */
        fun applyState(textView: TextView, status: Int) {
            // 100 gives an empty, unselected view; 101 uses a single fixed colour with the "go
            // complete" text; 102 marks the view selected with the "go check" text. Any other code
            // leaves the view as it was.
            when (status) {
                100 -> {
                    textView.setTextColor(ContextCompat.getColorStateList(textView.context, R.color.selector_haspic_text_hint_color))
                    textView.isSelected = false
                    textView.text = ""
                }
                101 -> {
                    textView.setTextColor(ContextCompat.getColor(textView.context, R.color.color_wait_complete))
                    textView.isSelected = false
                    textView.text = textView.context.resources.getString(R.string.octopus_user_go_complete)
                }
                102 -> {
                    textView.setTextColor(ContextCompat.getColorStateList(textView.context, R.color.selector_haspic_text_hint_color))
                    textView.isSelected = true
                    textView.text = textView.context.resources.getString(R.string.octopus_user_go_check)
                }
            }
        }

        /**
         * 给一组 [TextView] 绑定同一个点击动作。
         */
        fun bindClicks(views: Array<out TextView?>?, lifecycleOwner: LifecycleOwner, onAction: Action) {
            // Both the array and each element are asserted non-null, so a null array or a null
            // entry throws NullPointerException, and views bound before that entry keep their
            // listener.
            for (v in views!!) {
                ViewEvents.clicks(v!!, lifecycleOwner) { onAction.run() }
            }
        }
    }

    /**
     * Declared as a fun interface so callers can pass a lambda.
     */
    fun interface Action {
        fun run()
    }
}

/*
 * A dialog that shows a title and a long message inside a ScrollView, with one button that only
 * dismisses it. setContent puts the same content into both the message view and tempView.
 */
package com.rensarix.octopus_common.ui

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ScrollView
import android.widget.TextView
import com.rensarix.octopus_common.R

/**
 * 可滚动的内容提示弹框
 */
class ScrollTextDialog(context: Context) : Dialog(context, R.style.common_dialog_style) {
    private val titleView: TextView
    private val tempView: TextView
    private val msgView: TextView
    private val scrollView: ScrollView

    init {
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_common_scroll_text, null)
        setContentView(contentView)
        titleView = contentView.findViewById(R.id.titleTv)
        tempView = contentView.findViewById(R.id.tempText)
        msgView = contentView.findViewById(R.id.message)
        scrollView = contentView.findViewById(R.id.scrollView)

        contentView.findViewById<View>(R.id.positive).setOnClickListener { dismiss() }
    }

    /**
     * Can be called before or after show. A null title or content shows as empty text.
     */
    fun setContent(title: String?, content: String?) {
        titleView.text = title
        msgView.text = content
        tempView.text = content
    }
}

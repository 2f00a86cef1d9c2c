/*
 * A row menu with a pin-to-top button and a delete button that needs two taps. The first delete
 * tap hides the top button, relabels delete and reports ACTION_CONFIRM; the second tap reports
 * ACTION_DELETE. The deleting flag holds which stage the view is in, and reset() returns it to the
 * first-tap state.
 */
package com.rensarix.lib_widget.recyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.rensarix.lib_widget.R

/**
 * Needs a non-null AttributeSet, as supplied when the view is inflated from XML.
 */
class DeleteAndTopMenuView(context: Context, attr: AttributeSet) : LinearLayout(context, attr) {

    private var listener: ActionListener? = null
    private var deleting = false


    init {
        LayoutInflater.from(context).inflate(R.layout.view_delete_top_menu, this)
        findViewById<TextView>(R.id.tv_top).setOnClickListener {
            listener?.onAction(ACTION_TOP)
        }
        // first click asks for confirmation, second click deletes
        findViewById<TextView>(R.id.tv_delete).setOnClickListener {
            if (deleting) {
                // Only the flag is cleared here; the top button stays hidden and the confirm label
                // stays until reset() is called.
                deleting = false
                listener?.onAction(ACTION_DELETE)
            } else {
                deleting = true
                findViewById<TextView>(R.id.tv_top).visibility = View.GONE
                findViewById<TextView>(R.id.tv_delete).text = "确认删除"
                // The row's width changes once the top button is gone and the label is longer.
                requestLayout()
                listener?.onAction(ACTION_CONFIRM)
            }
        }
    }



    interface ActionListener {
        fun onAction(action: String)
    }

    fun setListener(l: ActionListener) {
        listener = l
    }

    fun reset() {
        findViewById<TextView>(R.id.tv_top).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_delete).text = "删除"
        deleting = false
    }

    companion object {
        const val ACTION_TOP = "1"
        const val ACTION_DELETE = "2"
        const val ACTION_CONFIRM = "3"
    }
}

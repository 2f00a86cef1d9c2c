package com.rensarix.octopus_common.ui.area

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment

/**
 * 提交中弹窗，不可取消
 */
class SubmittingDialog : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, resources.displayMetrics).toInt()
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.gravity = Gravity.CENTER
        root.setPadding(padding, padding, padding, padding)
        root.addView(ProgressBar(context))
        val text = TextView(context)
        text.text = "提交中..."
        text.setPadding(0, padding / 2, 0, 0)
        root.addView(text)
        return root
    }

    /**
     * Only a shown or pending-show dialog is dismissed; calling it before show does nothing.
     */
    @Suppress("DEPRECATION")
    override fun dismiss() {
        if (isAdded || fragmentManager != null) {
            super.dismiss()
        }
    }
}

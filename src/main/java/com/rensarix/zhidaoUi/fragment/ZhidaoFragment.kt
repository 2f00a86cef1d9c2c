package com.rensarix.zhidaoUi.fragment

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.rensarix.zhidao_core.ZhiDaoManager

/**
 * 知道：消息列表与待处理通知。参数 "title" 是否显示标题栏，"back" 标题栏是否带返回
 */
class ZhidaoFragment : Fragment() {

    private var listLayout: LinearLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val padding = dp(16f)
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL

        val showTitle = arguments?.getBoolean("title", false) ?: false
        val showBack = arguments?.getBoolean("back", false) ?: false
        if (showTitle) {
            val titleBar = LinearLayout(context)
            titleBar.orientation = LinearLayout.HORIZONTAL
            titleBar.gravity = Gravity.CENTER_VERTICAL
            titleBar.setPadding(padding, padding, padding, padding)
            if (showBack) {
                val backText = TextView(context)
                backText.text = "返回"
                backText.setPadding(0, 0, padding, 0)
                backText.setOnClickListener { activity?.onBackPressed() }
                titleBar.addView(backText)
            }
            val titleText = TextView(context)
            titleText.text = "知道"
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
            titleBar.addView(titleText)
            root.addView(titleBar)
        }

        val scrollView = ScrollView(context)
        val list = LinearLayout(context)
        list.orientation = LinearLayout.VERTICAL
        list.setPadding(padding, 0, padding, padding)
        scrollView.addView(list)
        root.addView(scrollView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        listLayout = list
        return root
    }

    override fun onResume() {
        super.onResume()
        refresh()
    }

    /**
     * 先列待处理通知，再列消息
     */
    private fun refresh() {
        val list = listLayout ?: return
        list.removeAllViews()
        val padding = dp(8f)
        ZhiDaoManager.getDialogList().forEach { bean ->
            val item = TextView(requireContext())
            item.setPadding(0, padding, 0, padding)
            item.text = "${bean.bt ?: ""}\n${bean.nr ?: ""}"
            val link = bean.lj
            item.setOnClickListener {
                ZhiDaoManager.removeDialog(bean.id)
                if (!link.isNullOrEmpty()) {
                    ZhiDaoManager.openLink(requireContext(), link)
                }
                refresh()
            }
            list.addView(item)
        }
        ZhiDaoManager.getMessageList().asReversed().forEach { message ->
            val item = TextView(requireContext())
            item.setPadding(0, padding, 0, padding)
            item.text = "${message.title ?: ""}  ${message.time ?: ""}\n${message.content ?: ""}"
            list.addView(item)
        }
        if (list.childCount == 0) {
            val empty = TextView(requireContext())
            empty.gravity = Gravity.CENTER
            empty.setPadding(0, dp(48f), 0, 0)
            empty.text = "暂无消息"
            list.addView(empty)
        }
    }

    private fun dp(value: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics).toInt()
}

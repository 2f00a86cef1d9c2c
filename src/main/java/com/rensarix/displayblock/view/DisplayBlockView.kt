package com.rensarix.displayblock.view

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.LinearLayout
import android.widget.TextView
import com.rensarix.displayblock.DisplayBlockProxy

/**
 * 展示用例列表：顶部为标题视图，下面每个有效用例一行（标题与内容），点击打开用例链接
 */
class DisplayBlockView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var titleView: View? = null

    private var roundRadius = 0f

    init {
        orientation = VERTICAL
    }

    fun setTitleView(view: View) {
        titleView?.let { removeView(it) }
        titleView = view
        addView(view, 0)
    }

    /**
     * 圆角半径（dp）
     */
    fun setRoundRadius(radius: Float) {
        roundRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radius, resources.displayMetrics)
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, roundRadius)
            }
        }
        clipToOutline = true
    }

    /**
     * 按当前缓存的用例重新生成内容：跳过已下架的，以及 zswz 不为空且不为 "0" 的
     */
    fun refresh() {
        for (i in childCount - 1 downTo 0) {
            val child = getChildAt(i)
            if (child !== titleView) {
                removeViewAt(i)
            }
        }
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, resources.displayMetrics).toInt()
        DisplayBlockProxy.getDisplayBlocks()
            .filter { !it.isUnValid && (it.zswz.isNullOrEmpty() || it.zswz == "0") }
            .forEach { block ->
                val item = TextView(context)
                item.setPadding(padding, padding / 2, padding, padding / 2)
                item.text = if (block.nr.isNullOrEmpty()) block.bt ?: "" else "${block.bt ?: ""}\n${block.nr}"
                val link = block.lj
                if (!link.isNullOrEmpty()) {
                    item.setOnClickListener {
                        DisplayBlockProxy.getListener()?.queryUserState(context, link)
                    }
                }
                addView(item)
            }
    }
}

/*
 * A tab title for a MagicIndicator navigator. It keeps the superclass's colour fade between grey
 * and dark, turns bold when selected and normal when deselected. While the pager scrolls, it also
 * grows from 1.0x to 1.625x and back.
 */
package com.rensarix.octopus_discovery.widget

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.ContextCompat
import com.rensarix.octopus_discovery.R
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

/**
 * 自定义magic indicator标题view
 */
class CustomPagerTitleView(context: Context) : ColorTransitionPagerTitleView(context) {
    /**
     * Extra scale reached at full selection, so a fully entered title is drawn at 1 + 0.625 =
     * 1.625 times its size.
     */
    private val scaleDelta = 0.625f

    init {
        normalColor = ContextCompat.getColor(context, R.color.common_txt_grey)
        selectedColor = ContextCompat.getColor(context, R.color.color_0F1E34)
        val padding = UIUtil.dip2px(context, 15.0)
        setPadding(padding,0,padding,0)
    }

    override fun onSelected(index: Int, totalCount: Int) {
        super.onSelected(index, totalCount)
        // The typeface changes only on selection callbacks, not per scroll frame, so the text
        // turns bold at once while the scale still animates.
        typeface = Typeface.defaultFromStyle(Typeface.BOLD)
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        super.onDeselected(index, totalCount)
        typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
    }

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
        super.onEnter(index, totalCount, enterPercent, leftToRight)
        // Scale grows linearly with enterPercent: 0.5 gives 1 + 0.3125 = 1.3125, and 1.0 gives
        // 1.625.
        scaleX = 1.0f + scaleDelta * enterPercent
        scaleY = 1.0f + scaleDelta * enterPercent
    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
        super.onLeave(index, totalCount, leavePercent, leftToRight)
        // Mirrors onEnter: leavePercent 0.0 keeps 1.625 and 1.0 returns to 1.0, so a title leaving
        // and one entering meet at the same sizes.
        scaleX = 1.0f + (scaleDelta - scaleDelta * leavePercent)
        scaleY = 1.0f + (scaleDelta - scaleDelta * leavePercent)
    }
}

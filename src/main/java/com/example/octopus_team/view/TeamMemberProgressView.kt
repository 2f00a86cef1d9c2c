/*
 * Draws three horizontal bars for a member's jhs, xjhs and yxwhs counts, each with its raw value
 * and a rank field next to it.
 */
package com.example.octopus_team.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.example.octopus_team.R
import com.example.octopus_team.bean.MemberDataBean
import com.quaravel.libs.common.kotlin.net.parseIntOrZero
import com.quaravel.libs.common.utils.ScreenUtils

class TeamMemberProgressView(context: Context, attr: AttributeSet) : LinearLayout(context, attr) {
    init {
        LayoutInflater.from(context).inflate(R.layout.view_team_member_progress, this)
    }

    /**
     * This is the smallest bar width in pixels, added to every bar so that a count of zero still
     * shows a sliver.
     */
    private val gap = ScreenUtils.dpToPx(context, 2f)

    fun setData(bean: MemberDataBean?) {
        val data1 = bean?.jhs.parseIntOrZero()
        val data2 = bean?.xjhs.parseIntOrZero()
        val data3 = bean?.yxwhs.parseIntOrZero()

        // Each bar is scaled against the largest of the three values
        val maxValue = maxOf(1, data1, data2, data3)
        // This is the width given to the longest bar. It depends on measuredWidth, so the bars
        // match the view only if setData runs after the view has been measured.
        val allValue = measuredWidth - ScreenUtils.dpToPx(context, 110f) - gap

        findViewById<TextView>(R.id.valueText1).text = bean?.jhs
        val progress1 = findViewById<View>(R.id.progress1)
        val params1 = progress1.layoutParams
        // maxOf starts at 1 to avoid dividing by zero. Multiplying before dividing keeps integer
        // precision: at 1000px wide and 1px per dp, allValue is 888, and counts 30, 60 and 0 give
        // widths 446, 890 and 2.
        params1.width = data1 * allValue / maxValue + gap
        progress1.layoutParams = params1
        // A rank of zero or below shows "- -" instead of the number.
        findViewById<TextView>(R.id.num1).text = if (bean?.jhstdnpm.parseIntOrZero() <= 0) "- -" else bean?.jhstdnpm

        findViewById<TextView>(R.id.valueText2).text = bean?.xjhs
        val progress2 = findViewById<View>(R.id.progress2)
        val params2 = progress2.layoutParams
        params2.width = data2 * allValue / maxValue + gap
        progress2.layoutParams = params2
        findViewById<TextView>(R.id.num2).text = if (bean?.xjhstdnpm.parseIntOrZero() <= 0) "- -" else bean?.xjhstdnpm

        findViewById<TextView>(R.id.valueText3).text = bean?.yxwhs
        val progress3 = findViewById<View>(R.id.progress3)
        val params3 = progress3.layoutParams
        params3.width = data3 * allValue / maxValue + gap
        progress3.layoutParams = params3
        findViewById<TextView>(R.id.num3).text = if (bean?.yxwhstdnpm.parseIntOrZero() <= 0) "- -" else bean?.yxwhstdnpm
    }
}

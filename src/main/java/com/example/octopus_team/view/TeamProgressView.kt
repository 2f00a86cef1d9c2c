/*
 * Draws a performance card with up to four horizontal bars (three labelled values plus an optional
 * wb row), each sized in proportion to the largest value, and an expandable RecyclerView of organ
 * or person rows with their own bars. In init, XML attributes set the title, the labels, whether
 * the first label shows and whether values are money. setData sizes the card bars and records
 * progress2Width and scale, which the row binder later reads to scale each row against the second
 * value. setOrgans picks the metric by type, sorts rows in descending order by it and hands them
 * to the adapter, and row clicks open a team or member screen.
 */
package com.example.octopus_team.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import com.example.octopus_team.R
import com.example.octopus_team.bean.DailyOrganBean
import com.example.octopus_team.bean.OrganMemberBean
import com.quaravel.libs.common.binding.ClickHandler
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.kotlin.adapter.KotlinAdapter
import com.quaravel.libs.common.kotlin.net.parseFloatOrZero
import com.quaravel.libs.common.kotlin.net.parseIntOrZero
import com.quaravel.libs.common.utils.AmountUtils
import com.quaravel.libs.common.utils.ScreenUtils
import com.rensarix.lib_widget.dialog.SmartDialog
import kotlinx.android.synthetic.main.view_team_progress.view.*

/**
 * 业绩团队组件
 */
class TeamProgressView(context: Context, attr: AttributeSet): LinearLayout(context, attr) {
    // Selects the metric that is shown and sorted on: 1 uses xjhs, 2 uses yxwhs and any other
    // value uses jhs; setOrgans sets it, and both the row binder and the comparator choice read
    // it.
    private var type = 0

    private val padding = ScreenUtils.dpToPx(context, 2f)

    private var showMoney = false
    // scale and progress2Width are written by setData and read at bind time, so row bars follow
    // the latest setData; before any setData, progress2Width is 0 and every row bar is only
    // padding wide.
    private var scale = 1
    private var progress2Width = 0

    private var activity: Activity? = null
    private var tipMessage = ""

    private var organName = ""  //所属机构name
    private var organId = ""    //所属机构id

    private val adapter = KotlinAdapter.Builder<DailyOrganBean>(R.layout.item_team_organ_progress)
        .bindItem { holder, item ->
            holder.setText(R.id.nameText, if (item.ywryid.isNullOrEmpty()) item.ywjgmc else item.ryxm)
            val text = when (type) {
                2 -> item.yxwhs
                1 -> item.xjhs
                else -> item.jhs
            }
            //设置值
            holder.setText(R.id.valueText, text)
            //设置进度条
            val progress = holder.getView<View>(R.id.progress)
            val layoutParams = progress.layoutParams
            // Row bar width is value × progress2Width / scale + padding, in integer steps from
            // left to right, so rows are measured against the card's second bar; scale 200,
            // progress2Width 640, padding 6 and a row value of 100 give 64000 / 200 + 6 = 326 px.
            layoutParams.width = text.parseIntOrZero() * progress2Width / scale + padding
            progress.layoutParams = layoutParams
        }
        .onItemClick { item ->
            if (item.ywryid.isNullOrEmpty()) {
                //点击部门进入本部门团队
                TeamOrganDetailActivity.launch(context, item.ywjgid.orEmpty())
            } else {
                //点击人员进入人员详情
                TeamMemberDetailActivity.start(context, OrganMemberBean(item.ryxm, item.ywryid, item.ywrytx), organName, organId)
            }
        }
        .build()

    init {
        LayoutInflater.from(context).inflate(R.layout.view_team_progress, this)
        recyclerView.adapter = adapter

        //获取attr
        val obtainStyledAttributes = context.obtainStyledAttributes(attr, R.styleable.TeamProgressView)
        val title = obtainStyledAttributes.getString(R.styleable.TeamProgressView_TeamProgressTitle)
        val label1 = obtainStyledAttributes.getString(R.styleable.TeamProgressView_TeamProgressLabel1)
        val label2 = obtainStyledAttributes.getString(R.styleable.TeamProgressView_TeamProgressLabel2)
        val label3 = obtainStyledAttributes.getString(R.styleable.TeamProgressView_TeamProgressLabel3)

        titleText.text = title
        labelText1.text = label1
        labelText2.text = label2
        labelText3.text = label3
        label1Layout.visibility = if (obtainStyledAttributes.getBoolean(R.styleable.TeamProgressView_TeamProgressShowLabel1, false)) View.VISIBLE else View.GONE
        // showMoney decides whether setData prefixes values with ¥ and formats them through
        // AmountUtils.formatYiWan, or shows the raw strings.
        showMoney = obtainStyledAttributes.getBoolean(R.styleable.TeamProgressView_TeamProgressMoney, false)

        obtainStyledAttributes.recycle()

        //提示说明
        ViewEvents.clicks(tipIcon, context as? LifecycleOwner, ClickHandler {
            // Tapping does nothing until setShowTip has supplied a non-null activity.
            activity?.let {
                SmartDialog.with(it)
                    .setMessage(tipMessage)
                    .setPositive(R.string.i_know)
                    .setShowNegaText(false)
                    .show()
            }
        })

        //查看更多
        ViewEvents.clicks(moreText, context as? LifecycleOwner, ClickHandler {
            // Toggles the row list and swaps the link caption to match the new state.
            if (recyclerView.visibility == View.VISIBLE) {
                recyclerView.visibility = View.GONE
                moreText.text = "查看更多"
            } else {
                recyclerView.visibility = View.VISIBLE
                moreText.text = "收起"
            }
        })
    }

    // Stores the host activity and message that the tip click handler reads, and reveals the tip
    // icon.
    fun setShowTip(activity: Activity?, msg: String) {
        this.activity = activity
        this.tipMessage = msg
        tipIcon.visibility = View.VISIBLE
    }

    // value2 and value3 come first; value1 and wbValue default to null, which parses as 0 and
    // leaves their bars at padding width. Bar room is taken from this view's own measuredWidth.
    fun setData(value2: String?, value3: String?, value1: String? = null, wbValue: String? = null) {
        //总共四个参数
        val n1 = value1.parseFloatOrZero()
        val n2 = value2.parseFloatOrZero()
        val n3 = value3.parseFloatOrZero()
        val wbCount = wbValue.parseFloatOrZero()
        // The wb row appears only for a positive wbValue.
        if (wbValue.parseFloatOrZero() > 0) {
            wb_layout.visibility = View.VISIBLE
            wbvalueText.text = if (showMoney) "¥${AmountUtils.formatYiWan(wbValue)}" else wbValue
            // Measured here so its measuredWidth can be compared below; the three value texts are
            // treated the same way.
            wbvalueText.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        } else {
            wb_layout.visibility = View.GONE
        }

        //设置值信息
        valueText1.text = if (showMoney) (if (value1.isNullOrEmpty()) "" else "¥${AmountUtils.formatYiWan(value1)}") else value1
        valueText1.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        valueText2.text = if (showMoney) (if (value2.isNullOrEmpty()) "" else "¥${AmountUtils.formatYiWan(value2)}") else value2
        valueText2.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        valueText3.text = if (showMoney) (if (value3.isNullOrEmpty()) "" else "¥${AmountUtils.formatYiWan(value3)}") else value3
        valueText3.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        //取最大值及其文字宽度
        var max = 1F
        var maxTextWidth = 1
        if (n1 > max) {
            maxTextWidth = valueText1.measuredWidth
            max = n1
        }
        if (n2 > max) {
            maxTextWidth = valueText2.measuredWidth
            max = n2
        }
        if (n3 > max) {
            maxTextWidth = valueText3.measuredWidth
            max = n3
        }
        if (wbCount > max) {
            maxTextWidth = wbvalueText.measuredWidth
            max = wbCount
        }

        // Bar room is the view width minus 100dp, minus the text width of the largest value, minus
        // padding; a width of 1000, 100dp = 300, text 60 and padding 6 give 634.
        val progressWidth = measuredWidth - ScreenUtils.dpToPx(context, 100F) - maxTextWidth - padding
        val allWidth = progressWidth.toFloat()

        //设置进度条百分比
        progress1.layoutParams = progress1.layoutParams.apply {
            // Each bar takes value/max of the room plus padding, so the largest bar fills the
            // room; n1 50, max 200 and room 634 give 158 + 6 = 164.
            width = (n1 * allWidth / max).toInt() + padding
        }

        // Kept in a field because the row binder scales against this bar.
        progress2Width = (n2 * allWidth / max).toInt() + padding
        progress2.layoutParams = progress2.layoutParams.apply {
            width = progress2Width
        }

        progress3.layoutParams = progress3.layoutParams.apply {
            width = (n3 * allWidth / max).toInt() + padding
        }
        wbprogress.layoutParams = wbprogress.layoutParams.apply {
            width = (wbCount * allWidth / max).toInt() + padding
        }
        // The integer part of n2, floored at 1 so that the row binder never divides by zero.
        scale = if (n2 >= 1) n2.toInt() else 1
    }

    fun setOrgans(list: List<DailyOrganBean>?, type: Int, organName: String, organId: String) {
        this.type = type
        this.organName = organName
        this.organId = organId
        // The expand link is hidden when there are no rows.
        moreText.visibility = if (list.isNullOrEmpty()) View.GONE else View.VISIBLE
        //按照指标排序
        val comparator = when (type) {
            1 -> {
                XjhsComparator()
            }
            2 -> {
                YxwhsComparator()
            }
            else -> {
                JhsComparator()
            }
        }
        // A null list passes null to the adapter.
        adapter.setNewInstance(list?.sortedWith(comparator)?.toMutableList())
    }

    private class XjhsComparator: Comparator<DailyOrganBean> {

        /**
         * The arguments are swapped, so larger values sort first; compareValues treats null as
         * smallest, so a null bean or field sorts last.
         */
        override fun compare(o1: DailyOrganBean?, o2: DailyOrganBean?): Int {
            return compareValues(o2?.xjhs?.parseFloatOrZero(), o1?.xjhs?.parseFloatOrZero())
        }

    }

    private class JhsComparator: Comparator<DailyOrganBean> {
        override fun compare(o1: DailyOrganBean?, o2: DailyOrganBean?): Int {
            // The same descending, nulls-last order as XjhsComparator, applied to jhs.
            return compareValues(o2?.jhs?.parseFloatOrZero(), o1?.jhs?.parseFloatOrZero())
        }

    }

    private class YxwhsComparator: Comparator<DailyOrganBean> {
        override fun compare(o1: DailyOrganBean?, o2: DailyOrganBean?): Int {
            // The same descending, nulls-last order, applied to yxwhs.
            return compareValues(o2?.yxwhs?.parseFloatOrZero(), o1?.yxwhs?.parseFloatOrZero())
        }

    }
}

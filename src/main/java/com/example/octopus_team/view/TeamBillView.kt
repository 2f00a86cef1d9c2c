/*
 * Draws a horizontally scrolling bar chart in which each BillBean becomes one column of up to
 * three bars with value labels and a month caption. The bars are newAdd, shown only when the
 * label1 attribute is on, then all, then goal. The constructor reads the XML attributes, fixes the
 * pixel sizes and wires the RecyclerView. setData then raises maxAmount to the largest value in
 * the list and hands the list to the adapter, whose bind step scales every bar against that
 * maximum.
 */
package com.example.octopus_team.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.octopus_team.R
import com.example.octopus_team.bean.BillBean
import com.quaravel.libs.common.kotlin.adapter.KotlinAdapter
import com.quaravel.libs.common.kotlin.ext.floatValue
import com.quaravel.libs.common.utils.AmountUtils
import com.quaravel.libs.common.utils.ScreenUtils

class TeamBillView @JvmOverloads constructor(context: Context, attr: AttributeSet) :
    ConstraintLayout(context, attr) {

    private var showLabel1 = false
    private var countMode = true

    /**
     * The bind lambda runs later, at bind time, so it reads barMaxHeight, itemWidth, itemMargin
     * and maxAmount after init and setData have filled them, even though those fields are declared
     * below.
     */
    private val adapter = KotlinAdapter.Builder<BillBean>(R.layout.item_team_bill_chart).bindItem { holder, item ->
        holder.itemView.layoutParams.width = itemWidth
        // 柱高按最大值等比缩放，最少 1px
        if (showLabel1) {
            holder.setGone(R.id.view1, false)
            holder.setGone(R.id.label1, false)
            // The result is truncated to Int. With barMaxHeight at 420 px and maxAmount at 200, a
            // newAdd of 50 gives 50 * 420 / 200 = 105 px.
            val height1 = (item.newAdd.floatValue * barMaxHeight / maxAmount).toInt()
            (holder.getView<View>(R.id.view1).layoutParams as MarginLayoutParams).apply {
                this.height = if (height1 == 0) 1 else height1
                marginStart = itemMargin
            }
            // In count mode the raw value is shown; otherwise it gets a ¥ prefix and goes through
            // AmountUtils.formatYiWan.
            holder.setText(R.id.label1, if (countMode) item.newAdd else ("¥" + AmountUtils.formatYiWan(item.newAdd)))
        } else {
            // With label1 hidden, the start margin moves onto view2, so itemMargin still lands on
            // whichever bar is leftmost.
            holder.setGone(R.id.view1, true)
            holder.setGone(R.id.label1, true)
            (holder.getView<View>(R.id.view2).layoutParams as MarginLayoutParams).apply {
                marginStart = itemMargin
            }
        }
        val height = (item.all.floatValue * barMaxHeight / maxAmount).toInt()
        holder.getView<View>(R.id.view2).layoutParams.height = if (height == 0) 1 else height
        holder.setText(R.id.label2, if (countMode) item.all else ("¥" + AmountUtils.formatYiWan(item.all)))
        val height2 = (item.goal.floatValue * barMaxHeight / maxAmount).toInt()
        holder.getView<View>(R.id.view3).layoutParams.height = if (height2 == 0) 1 else height2
        (holder.getView<View>(R.id.view3).layoutParams as MarginLayoutParams).apply {
            marginEnd = itemMargin
        }
        holder.setText(R.id.label3, if (countMode) item.goal else ("¥" + AmountUtils.formatYiWan(item.goal)))
        // 跨年处的一月和十二月附带年份
        holder.setText(R.id.dateText, if (item.month == 1 && holder.adapterPosition > 0) {
            "1月\n${item.year}年"
        } else if (item.month == 12 && holder.adapterPosition < findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount - 1) {
            "12月\n${item.year}年"
        } else {
            "${item.month}月"
        })
    }.build()

    private var barMaxHeight: Int = 0
    private var itemWidth: Int = 0
    private var itemMargin: Int = 0

    /**
     * This is the divisor for every bar height. It starts at 1 and setData only ever raises it, so
     * the bind step never divides by zero.
     */
    private var maxAmount = 1F

    init {
        LayoutInflater.from(context).inflate(R.layout.view_team_bill, this)
        val typedArray = context.obtainStyledAttributes(attr, R.styleable.TeamBillView)
        findViewById<TextView>(R.id.titleText).text = typedArray.getString(R.styleable.TeamBillView_TeamBillViewTitle)
        showLabel1 = typedArray.getBoolean(R.styleable.TeamBillView_TeamBillViewShowLabel1, false)
        countMode = typedArray.getBoolean(R.styleable.TeamBillView_TeamBillViewCountMode, true)
        typedArray.recycle()

        findViewById<View>(R.id.icon1).visibility = if (showLabel1) VISIBLE else GONE
        findViewById<TextView>(R.id.label1).visibility = if (showLabel1) VISIBLE else GONE

        barMaxHeight = ScreenUtils.dpToPx(context, 140F)
        // Three columns fit across the screen. At 1080 px wide and density 3, (1080 − 162) / 3 =
        // 306 px per column.
        itemWidth = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(context, 54F)) / 3
        // In count mode the leftover width is split evenly on both sides. 306 px minus 80 dp (240
        // px) gives 33 px when label1 shows, and minus 58 dp (174 px) gives 66 px otherwise; money
        // mode uses no margin.
        itemMargin = if (countMode) {
            if (showLabel1) {
                (itemWidth - ScreenUtils.dpToPx(context, 80F)) / 2
            } else {
                (itemWidth - ScreenUtils.dpToPx(context, 58F)) / 2
            }
        } else 0

        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    /**
     * Any newAdd, all or goal value larger than the current maxAmount replaces it, then the
     * adapter's items are swapped for this list. An empty list changes only the items.
     */
    fun setData(list: MutableList<BillBean>) {
        list.forEach {
            if (it.newAdd.floatValue > maxAmount) {
                maxAmount = it.newAdd.floatValue
            }
            if (it.all.floatValue > maxAmount) {
                maxAmount = it.all.floatValue
            }
            if (it.goal.floatValue > maxAmount) {
                maxAmount = it.goal.floatValue
            }
        }
        if (maxAmount <= 0) {
            maxAmount = 1F
        }
        adapter.setNewInstance(list)
    }

    /**
     * Targets 0–2 fit on the first screen, so the list returns to the start. A target beyond the
     * third visible column is scrolled to directly; otherwise scrolling to position − 2 brings the
     * two columns before it into view. With first visible 5, a target of 10 scrolls to 10 and a
     * target of 6 scrolls to 4.
     */
    fun scrollToItem(position: Int) {
        if (position < 3) {
            findViewById<RecyclerView>(R.id.recyclerView).smoothScrollToPosition(0)
            return
        }
        val linearLayoutManager = (findViewById<RecyclerView>(R.id.recyclerView).layoutManager as LinearLayoutManager)
        if (linearLayoutManager.findFirstVisibleItemPosition() + 2 < position) {
            findViewById<RecyclerView>(R.id.recyclerView).smoothScrollToPosition(position)
        } else {
            findViewById<RecyclerView>(R.id.recyclerView).smoothScrollToPosition(position - 2)
        }
    }
}

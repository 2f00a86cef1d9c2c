/*
 * Plots the wgzs value of each WgHealthBean as a combined bar-and-line chart, with a panel above
 * it that shows one day's date, value and the typm and jnpm rankings. onAfterCreate first fills 30
 * zero-valued placeholder days and draws them, then reads the launch extras and calls loadData.
 * When the presenter returns a non-empty list, loadData replaces the three parallel lists and
 * redraws. healthBeans, barEntries and lineEntries share indexes: an entry's x equals its index in
 * healthBeans, and both showInfoAt and the x-axis formatter rely on this. Touching a bar shows
 * that day; releasing returns the panel to the last element after 500 ms.
 */
package com.rensarix.octopus_home.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.quaravel.libs.common.base.BaseActivity
import com.quaravel.libs.common.kotlin.net.toDoubleValue
import com.quaravel.libs.common.kotlin.net.toFloatValue
import com.quaravel.libs.common.utils.AmountUtils
import com.quaravel.libs.common.utils.DateUtils
import com.rensarix.octopus_home.R
import com.rensarix.octopus_home.bean.WgHealthInfo
import com.rensarix.octopus_home.presenter.WgZsDetailPresenter
import kotlinx.android.synthetic.main.activity_wg_zs_detail.*
import kotlin.math.abs

class WgZsDetailActivity : BaseActivity<WgZsDetailPresenter>() {

    /**
     * The extra keys "dpid" and "isJrSteet" must be spelled exactly as onAfterCreate reads them,
     * or the screen falls back to an empty id and false.
     */
    companion object Launcher {
        fun start(context: Context, dpid: String, isJrStreet: Boolean) {
            val intent = Intent(context, WgZsDetailActivity::class.java)
            intent.putExtra("dpid",dpid)
            intent.putExtra("isJrSteet",isJrStreet)
            context.startActivity(intent)
        }
    }

    /**
     * Read from the launch intent; false keeps the street ranking panel (pm_layout1) hidden
     * whatever the data holds.
     */
    private var isJrStreet = false
    /**
     * Stays false until loadData receives a non-empty list, and while false both info methods show
     * the empty-state panels pm_layout2 and pm_layout4.
     */
    var hasData = false
    /**
     * Index i here is the same day as x = i in barEntries and lineEntries, so the three lists must
     * always be rebuilt together.
     */
    var healthBeans: MutableList<WgHealthInfo.WgHealthBean> = ArrayList()
    private var dpId = ""
    /**
     * Largest plotted value, used only to round the left axis top up to a multiple of 4.
     */
    var maxValue = 1f
    var barEntries: MutableList<BarEntry> = ArrayList()
    var lineEntries: MutableList<Entry> = ArrayList()

    /**
     * loadData calls presenter, so the presenter must be assigned before onAfterCreate reaches
     * loadData.
     */
    override fun initListeners() {
        presenter = WgZsDetailPresenter()
    }

    override fun getLayoutId(): Int = R.layout.activity_wg_zs_detail

    override fun initView() {
        setToolbarTitle("网格指数")

        //点击时的位置刷新
        touchBar.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            // The entry's x is used directly as the healthBeans index; a null entry falls back to
            // index 0.
            override fun onValueSelected(entry: Entry?, h: Highlight?) {
                touchLayout.isSelected = true
                showInfoAt(if(entry!=null) entry.getX().toInt() else 0)
            }

            override fun onNothingSelected() {
                touchLayout.isSelected = false
                showLatestInfo()
            }
        })
        //设置touch滑动冲突
        var downY = 0f
        touchBar.setOnTouchListener { _, event ->
            when (event.action and MotionEvent.ACTION_MASK) {
                // Stops the scrollView from taking the gesture, so a drag across the chart moves
                // the highlight instead of scrolling.
                MotionEvent.ACTION_DOWN -> {
                    scrollView.requestDisallowInterceptTouchEvent(true)
                    downY = event.y
                }
                // The highlight stays visible for 500 ms after the finger lifts, then the
                // selection is cleared and the panel goes back to the last day.
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> {
                    scrollView.requestDisallowInterceptTouchEvent(false)

                    //500ms后重置数据
                    touchLayout.postDelayed(
                            {
                                touchLayout.isSelected = false
                                touchBar.highlightValues(null as Array<Highlight>?)
                                showLatestInfo()
                            }, 500)
                }
                // The chart keeps the gesture while vertical drift from the down point stays under
                // 60 px. For example, down at y=100 and a move to y=170 gives a drift of 70, so
                // the scrollView may intercept and scroll.
                MotionEvent.ACTION_MOVE -> {
                    scrollView.requestDisallowInterceptTouchEvent(abs(event.y - downY) < 60)
                }
            }
            // Returning false leaves the event unconsumed, so the chart's own touch handling still
            // runs and can select values.
            false
        }
    }

    /**
     * Placeholders are drawn first so the chart has content while the request is pending. The
     * extras must be read before loadData, which sends dpId.
     */
    override fun onAfterCreate() {
        super.onAfterCreate()

        //默认数据
        initPlaceholders()

        dpId = intent.getStringExtra("dpid") ?: ""
        isJrStreet = intent.getBooleanExtra("isJrSteet",false)
        if(isJrStreet) {
            tv_wjr.text = "数据暂未更新"
        }else{
            tv_wjr.text = "未加入街，暂无数据"
        }

        loadData()
    }

    /**
     * Appends without clearing, so it is only safe on empty lists. The dates run from 30 days
     * before now up to one day before now in "yyyy/MM/dd HH:mm:ss" form. maxValue 40 gives a left
     * axis of 0 to 40.
     */
    fun initPlaceholders() {
        maxValue = 40f
        for (i in 0 until 30) {
            val s = DateUtils.formatTimeMillis(System.currentTimeMillis() - 86400000L * 30 + 86400000L * i, "yyyy/MM/dd HH:mm:ss")
            barEntries.add(BarEntry(i.toFloat(), 0f))
            lineEntries.add(Entry(i.toFloat(), 0f))
            healthBeans.add(WgHealthInfo.WgHealthBean(s, "0", "0/0", "0/0", "0/0"))
        }
        // Labels show the first and last day as MM/dd; any exception from reformat is swallowed
        // and leaves the labels unchanged.
        try {
            start_tv.text = com.quaravel.libs.common.utils.DateUtils.reformat(healthBeans[0].tjrq ?: "", "yyyy/MM/dd", "MM/dd")
            end_tv.text = com.quaravel.libs.common.utils.DateUtils.reformat(healthBeans[healthBeans.size - 1].tjrq ?: "", "yyyy/MM/dd", "MM/dd")
        } catch (e: Exception) {
        }
        setupChart()
        showLatestInfo()
    }

    /**
     * 加载页面数据
     */
    fun loadData() {
        // A null, list-less or empty result changes nothing, so the placeholders and hasData=false
        // remain.
        presenter.loadHealthDetail(dpId) {
            if (it != null && it.dataList != null && it.dataList!!.size > 0) {
                hasData = true
                healthBeans.clear()
                barEntries.clear()
                lineEntries.clear()
                // Reset so the placeholder maxValue of 40 does not inflate the axis; starting at 1
                // makes the axis at least 0 to 4.
                maxValue = 1f
                healthBeans.addAll(it.dataList!!)
                // Flips the received order. The chart draws index 0 at the left and showLatestInfo
                // reads the last element, so the element that arrived first ends up rightmost and
                // is shown by default.
                healthBeans.reverse()
                if (healthBeans.size>0) {
                    pm_layout3.visibility = View.VISIBLE
                    pm_layout4.visibility = View.GONE
                }
                healthBeans.forEachIndexed { index, wgHealthBean ->
                    val f = wgHealthBean.wgzs.toFloatValue()
                    barEntries.add(BarEntry(index.toFloat(), f))
                    lineEntries.add(Entry(index.toFloat(), f))
                    // For example, values 3.2, 9.5 and 7 leave maxValue at 9.5, which setupChart
                    // rounds to an axis top of 12.
                    if (f > maxValue) {
                        maxValue = f
                    }
                }
                try {
                start_tv.text = com.quaravel.libs.common.utils.DateUtils.reformat(healthBeans[0].tjrq ?: "", "yyyy/MM/dd", "MM/dd")
                end_tv.text = com.quaravel.libs.common.utils.DateUtils.reformat(healthBeans[healthBeans.size - 1].tjrq ?: "", "yyyy/MM/dd", "MM/dd")
                }catch (e: Exception){
                }
                setupChart()
                showLatestInfo()
            }
        }
    }

    /**
     * An index at or beyond the list size is ignored and leaves the panel as it was.
     */
    private fun showInfoAt(index: Int) {
        if (healthBeans.size > index) {
            val healthBean = healthBeans[index]

            var date = healthBean.tjrq ?: ""
            // Keeps only the leading "yyyy/MM/dd" part of a "yyyy/MM/dd HH:mm:ss" string.
            if (date.length >= 10) date = date.substring(0, 10)
            touchDate.text = date
            tb_b1_num1.text = AmountUtils.formatAmount((healthBean.wgzs ?: "0.0").toDoubleValue())

            // A typm such as "3/12" shows "3" followed by "位/共12位". A value without a slash is
            // shown as-is with just "位".
            if ((healthBean.typm ?: "").contains("/")) {
                val array = healthBean.typm?.split("/")
                if (array != null && array.size >= 2) {
                    pw_city.text = "" + array[0]
                    pw_city_all.text = "位/共" + array[1] + "位"
                } else {
                    pw_city.text = "0"
                    pw_city_all.text = "位/共0位"
                }
            } else {
                pw_city.text = healthBean.typm ?: "0"
                pw_city_all.text = "位"
            }
            // The city ranking appears only once real data has loaded and typm is present.
            if(healthBean.typm!=null && hasData){
                pm_layout3.visibility = View.VISIBLE
                pm_layout4.visibility = View.GONE
            }else{
                pm_layout3.visibility = View.GONE
                pm_layout4.visibility = View.VISIBLE
            }
            // The street ranking needs both isJrStreet and loaded data, and it also hides when
            // jnpm is null.
            if (!isJrStreet || !hasData) {
                pm_layout1.visibility = View.GONE
                pm_layout2.visibility = View.VISIBLE
            } else {
                if ((healthBean.jnpm ?: "").contains("/")) {
                    val array = healthBean.jnpm?.split("/")
                    if (array != null && array.size >= 2) {
                        pw_street.text = "" + array[0]
                        pw_street_all.text = "位/共" + array[1] + "位"
                    } else {
                        pw_street.text = "0"
                        pw_street_all.text = "位/共0位"
                    }
                } else {
                    pw_street.text = healthBean.jnpm ?: "0"
                    pw_street_all.text = "位"
                }
                if (healthBean.jnpm == null) {
                    pm_layout1.visibility = View.GONE
                    pm_layout2.visibility = View.VISIBLE
                } else {
                    pm_layout1.visibility = View.VISIBLE
                    pm_layout2.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Applies the same display rules as showInfoAt to the last element, so a change to one must be
     * repeated in the other.
     */
    private fun showLatestInfo() {
        if (healthBeans.size > 0) {
            val healthBean = healthBeans[healthBeans.size - 1]

            var date = healthBean.tjrq ?: ""
            if (date.length >= 10) date = date.substring(0, 10)
            touchDate.text = date
            tb_b1_num1.text = AmountUtils.formatAmount((healthBean.wgzs ?: "0.0").toDoubleValue())

            if ((healthBean.typm ?: "").contains("/")) {
                val array = healthBean.typm?.split("/")
                if (array != null && array.size >= 2) {
                    pw_city.text = "" + array[0]
                    pw_city_all.text = "位/共" + array[1] + "位"
                } else {
                    pw_city.text = "0"
                    pw_city_all.text = "位/共0位"
                }
            } else {
                pw_city.text = healthBean.typm ?: "0"
                pw_city_all.text = "位"
            }
            if(healthBean.typm!=null && hasData){
                pm_layout3.visibility = View.VISIBLE
                pm_layout4.visibility = View.GONE
            }else{
                pm_layout3.visibility = View.GONE
                pm_layout4.visibility = View.VISIBLE
            }
            if (!isJrStreet || !hasData) {
                pm_layout1.visibility = View.GONE
                pm_layout2.visibility = View.VISIBLE
            } else {
                if ((healthBean.jnpm ?: "").contains("/")) {
                    val array = healthBean.jnpm?.split("/")
                    if (array != null && array.size >= 2) {
                        pw_street.text = "" + array[0]
                        pw_street_all.text = "位/共" + array[1] + "位"
                    } else {
                        pw_street.text = "0"
                        pw_street_all.text = "位/共0位"
                    }
                } else {
                    pw_street.text = healthBean.jnpm ?: "0"
                    pw_street_all.text = "位"
                }
                if (healthBean.jnpm == null) {
                    pm_layout1.visibility = View.GONE
                    pm_layout2.visibility = View.VISIBLE
                } else {
                    pm_layout1.visibility = View.VISIBLE
                    pm_layout2.visibility = View.GONE
                }
            }
        }
    }

    /**
     * 加载chart并设置
     */
    private fun setupChart() {
        // Rebuilds both data sets from the current lists on every call, so it must run after each
        // replacement of barEntries and lineEntries.
        touchBar.description.setEnabled(false)
        touchBar.setScaleEnabled(false)
        touchBar.animateXY(500, 1000)

        //下面代码是绘制布局
        //柱状图
        val barDataSet = BarDataSet(barEntries, "")
        barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT)
        barDataSet.setGradientColor(Color.parseColor("#817FFF"), Color.parseColor("#3EA2FF"))

        //折线图
        val lineTextSet = LineDataSet(lineEntries, "")
        lineTextSet.setAxisDependency(YAxis.AxisDependency.LEFT)
        lineTextSet.setDrawCircles(false)
        // HORIZONTAL_BEZIER smooths the line between points. Circles are off, so only the curve is
        // drawn.
        lineTextSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
        lineTextSet.setColor(Color.parseColor("#3EA2FF"))
        lineTextSet.setHighLightColor(Color.parseColor("#1882FB"))
        lineTextSet.enableDashedHighlightLine(2f, 5f, 0f)
        lineTextSet.setLineWidth(1.5f)


        val xAxis = touchBar.xAxis
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        xAxis.setValueFormatter(object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                // Adding 0.2 before truncating keeps values slightly below a whole number on the
                // right index. For example, the axis end 29.1 becomes 29.3 and then 29, and the
                // start -0.1 becomes 0.1 and then 0.
                if (healthBeans.size > (value + 0.2f).toInt()) {
                    val date = healthBeans[(value + 0.2f).toInt()].tjrq ?: ""
                    return  com.quaravel.libs.common.utils.DateUtils.reformat(date, "yyyy/MM/dd", "MM/dd")
                }
                return  ""
            }
        })
        xAxis.setDrawGridLines(false)
        xAxis.setDrawAxisLine(false)
        // The range -0.1 to size-0.9 (-0.1 to 29.1 for 30 entries) puts a small margin around the
        // first and last bar.
        xAxis.setAxisMinimum(-0.1f)
        xAxis.setAxisMaximum(barEntries.size - 0.9f)
        xAxis.setGranularity(1f)
        xAxis.setTextSize(11f)
        xAxis.setTextColor(Color.parseColor("#FFFFFF"))
        // Forcing exactly two labels puts them at the axis ends, so only the first and last dates
        // are printed.
        xAxis.setLabelCount(2, true)

        val leftAxis = touchBar.axisLeft
        leftAxis.setAxisMinimum(0f)
        //左轴最大值向上取整为4的倍数
        leftAxis.setAxisMaximum(((maxValue / 4).toInt() + (if (maxValue % 4 > 0) 1 else 0)) * 4f)
        leftAxis.setDrawGridLines(true)
        leftAxis.setGridColor(Color.parseColor("#D1D1D1"))
        leftAxis.setDrawAxisLine(false)
        leftAxis.setGranularity(1f)
        leftAxis.setTextSize(11f)
        leftAxis.setLabelCount(5, true)
        leftAxis.setTextColor(Color.parseColor("#989BA3"))

        // With a 0 to 0 range, no axis line, no grid and a label count of 0, the right axis takes
        // no visible part in the chart; both data sets plot against the left axis.
        val rightAxis = touchBar.axisRight
        rightAxis.setAxisMinimum(0f)
        rightAxis.setAxisMaximum(0f)
        rightAxis.setDrawGridLines(false)
        rightAxis.setDrawAxisLine(false)
        rightAxis.setGranularity(1f)
        rightAxis.setTextSize(11f)
        rightAxis.setLabelCount(0, true)
        rightAxis.setTextColor(Color.parseColor("#989BA3"))

        touchBar.legend.setEnabled(false)

        // Both the line and bar data go into one CombinedData so they share the x positions and
        // one highlight.
        val data = CombinedData()
        val lineData = LineData(lineTextSet)
        lineData.setDrawValues(false)
        data.setData(lineData)
        val barData = BarData(barDataSet)
        barData.setDrawValues(false)
        data.setData(barData)
        touchBar.data = data

        touchBar.invalidate () //重绘
    }


}

/*
 * Shows a store's day or month figures as a two-axis line chart, with summary texts above it.
 * fetchData sends dpid and a range flag, stores the answer in customInfo and passes its rows to
 * renderChart; the day and month tabs call fetchData again. customInfo is the state every listener
 * reads: a selected point shows that row's yks and lzrs, while deselecting or lifting the finger
 * puts back the totals ljyks and ljlzrs. A touch listener decides when the enclosing scroll view
 * may take a gesture that starts on the chart.
 */
package com.rensarix.octopus_home.ui.fragment

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.MotionEvent
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.quaravel.libs.common.bean.BaseReq
import com.quaravel.libs.common.bean.CommonResp
import com.quaravel.libs.common.binding.ClickHandler
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.kotlin.base.BaseDataBindingCoroutineScopeFragment
import com.quaravel.libs.common.kotlin.base.BaseViewModel
import com.quaravel.libs.common.kotlin.net.toFloatSafe
import com.quaravel.libs.common.kotlin.net.toIntSafe
import com.quaravel.libs.common.utils.DateUtils
import com.rensarix.octopus_common.repository.CommonModel
import com.rensarix.octopus_home.R
import com.rensarix.octopus_home.binding.ComeChartBindingBase
import com.rensarix.octopus_home.bean.StoreCustomBean
import com.rensarix.octopus_home.bean.StoreCustomInfo
import kotlin.math.abs
import kotlinx.coroutines.launch

class StoreCustomFragment() : BaseDataBindingCoroutineScopeFragment<BaseViewModel, ComeChartBindingBase>() {

    /**
     * dpid is kept in the arguments, so the fragment that the system builds again after a
     * recreate still has it.
     */
    constructor(dpid: String) : this() {
        arguments = Bundle().apply { putString("dpid", dpid) }
    }

    /**
     * Falls back to an empty string when there are no arguments or they lack dpid, so the request
     * still carries a dpid key.
     */
    private val dpid: String
        get() = arguments?.getString("dpid") ?: ""

    /**
     * Each completed fetch replaces this, with null when the answer or its result is missing; the
     * listeners then set null texts, which leaves the views empty.
     */
    private var customInfo: StoreCustomInfo? = null

    override fun getLayoutId(): Int = R.layout.fragment_store_custom

    override fun initView() {
        bindingView.comeChart.setNoDataText("")
        // The screen opens on day data, with the day tab marked selected.
        fetchData(true)
        bindingView.comeDay.isSelected = true
    }

    override fun initData() {
        // A tab click does nothing if its tab is already selected; otherwise it moves selection
        // and bold type to itself and fetches its range. The lifecycle owner is the host context,
        // or null if that context is not one.
        ViewEvents.clicks(bindingView.comeDay, context as? LifecycleOwner, object : ClickHandler {
            override fun handleClick() {
                if (!bindingView.comeDay.isSelected) {
                    bindingView.comeDay.isSelected = true
                    bindingView.comeDay.typeface = Typeface.DEFAULT_BOLD
                    bindingView.comeMonth.isSelected = false
                    bindingView.comeMonth.typeface = Typeface.DEFAULT
                    fetchData(true)
                }
            }
        })
        ViewEvents.clicks(bindingView.comeMonth, context as? LifecycleOwner, object : ClickHandler {
            override fun handleClick() {
                if (!bindingView.comeMonth.isSelected) {
                    bindingView.comeDay.isSelected = false
                    bindingView.comeDay.typeface = Typeface.DEFAULT
                    bindingView.comeMonth.isSelected = true
                    bindingView.comeMonth.typeface = Typeface.DEFAULT_BOLD
                    fetchData(false)
                }
            }
        })
        bindingView.comeChart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(entry: Entry?, highlight: Highlight?) {
                // comeLayout stays selected while a point is highlighted, until onNothingSelected
                // or the delayed reset after the finger lifts.
                bindingView.comeLayout.isSelected = true
                // With no entry given, index 0 is used; the row at that index supplies the texts.
                // The chart keeps its entries when a later answer has no rows, so an index may
                // have no row; the texts are then cleared.
                bindingView.comeNum.text = customInfo?.dataList?.getOrNull(entry?.getX()?.toInt() ?: 0)?.yks
                bindingView.comeAmount.text = customInfo?.dataList?.getOrNull(entry?.getX()?.toInt() ?: 0)?.lzrs
            }

            override fun onNothingSelected() {
                bindingView.comeLayout.isSelected = false
                bindingView.comeNum.text = customInfo?.ljyks
                bindingView.comeAmount.text = customInfo?.ljlzrs
            }
        })
        // 触摸图表时控制父布局是否拦截触摸事件
        var comeDownX = 0f
        var comeDownY = 0f
        // The down position is kept in outer locals so each MOVE is measured from where the finger
        // first touched. Returning false lets the chart still receive every event for
        // highlighting.
        bindingView.comeChart.setOnTouchListener { _, event ->
            when (event.action.and(MotionEvent.ACTION_MASK)) {
                MotionEvent.ACTION_DOWN -> {
                    bindingView.rootScrollView.requestDisallowInterceptTouchEvent(true)
                    comeDownX = event.x
                    comeDownY = event.y
                }

                MotionEvent.ACTION_MOVE -> {
                    val offsetY = abs(event.y - comeDownY)
                    val offsetX = abs(event.x - comeDownX)
                    // The scroll view may take over only once the finger is at least 60 px away
                    // vertically and 160 px horizontally; e.g. 80 down and 40 across stays with
                    // the chart.
                    if (offsetY < 60 || offsetX < 160) {
                        bindingView.rootScrollView.requestDisallowInterceptTouchEvent(true)
                    } else {
                        bindingView.rootScrollView.requestDisallowInterceptTouchEvent(false)
                    }
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    bindingView.rootScrollView.requestDisallowInterceptTouchEvent(false)
                    // After 200 ms the highlight is dropped and the totals return, so a picked
                    // value stays visible only briefly after release.
                    bindingView.rootScrollView.postDelayed({
                        bindingView.comeNum.text = customInfo?.ljyks
                        bindingView.comeAmount.text = customInfo?.ljlzrs
                        bindingView.comeChart.highlightValues(null)
                        bindingView.comeLayout.isSelected = false
                    }, 200)
                }
            }
            false
        }
    }

    /**
     * isDaily true asks for day data (cxlx "1"); false asks for month data (cxlx "2").
     */
    private fun fetchData(isDaily: Boolean) {
        // Runs in the fragment's lifecycle scope; the keys are added to a copy, not to the map
        // getBaseReqMap returns.
        lifecycleScope.launch {
            val param = BaseReq.getBaseReqMap().toMutableMap()
            param["dpid"] = dpid
            param["cxlx"] = if (isDaily) "1" else "2"
            // The type token gives the parser the full generic answer type; a null resp or result
            // leaves the texts and chart as they were.
            val resp = CommonModel.instance.requestWithCallback<CommonResp<StoreCustomInfo>>("https://msvr-test.example/msvr-api/0523230223000001", param, StoreCustomInfoTypeToken().type, null)
            customInfo = resp?.result
            customInfo?.let {
                bindingView.comeNum.text = it.ljyks
                bindingView.comeAmount.text = it.ljlzrs
                renderChart(it.dataList, isDaily)
            }
        }
    }

    private fun renderChart(list: List<StoreCustomBean>?, isDaily: Boolean) {
        // With no rows the chart keeps whatever it drew before.
        if (list.isNullOrEmpty()) return
        val yks = mutableListOf<Entry>()
        // Both folds start at 1, so an all-zero series still gets an axis top above 0. This fold
        // also builds the left series with the list position as x, matching the dataList index
        // read by the selection listener.
        val ykMax = list.fold(1) { acc, data ->
            val yk = data.yks.toIntSafe()
            yks.add(BarEntry(yks.size.toFloat(), yk.toFloat()))
            maxOf(acc, yk)
        }
        val lzms = mutableListOf<Entry>()
        val lzmsMax = list.fold(1) { acc, data ->
            val lzms = data.lzrs.toIntSafe()
            maxOf(acc, lzms)
        }
        // The right series uses the same index-as-x scheme; it reads lzrs as a float, while its
        // maximum above comes from the int reading.
        list.forEachIndexed { index, data -> lzms.add(Entry(index.toFloat(), data.lzrs.toFloatSafe())) }
        with(bindingView.comeChart) {
            this.description.setEnabled(false)
            this.setScaleEnabled(false)
            this.animateXY(500, 1000)
            //左轴曲线数据
            val ykDataSet = LineDataSet(yks, "").apply {
                this.setAxisDependency(YAxis.AxisDependency.LEFT)
                this.setDrawCircles(false)
                this.setMode(if (isDaily) LineDataSet.Mode.HORIZONTAL_BEZIER else LineDataSet.Mode.LINEAR)
                this.setColor(Color.parseColor("#FFA914"))
                this.setHighLightColor(Color.parseColor("#1882FB"))
                this.enableDashedHighlightLine(2f, 5f, 0.0f)
                this.setLineWidth(2f)
            }
            val xAxis = this.getXAxis()
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
            xAxis.setValueFormatter(DateAxisFormatter(list, isDaily))
            xAxis.setDrawGridLines(false)
            xAxis.setDrawAxisLine(false)
            xAxis.setGranularity(1f)
            xAxis.setTextSize(10f)
            xAxis.setYOffset(3f)
            xAxis.setTextColor(Color.parseColor("#989BA3"))
            // Forced counts space 2 labels for day data and 6 for month data evenly, so they may
            // fall between rows; the formatter truncates such values.
            xAxis.setLabelCount(if (isDaily) 2 else 6, true)
            val leftAxis = this.getAxisLeft()
            leftAxis.setAxisMinimum(0F)
            // E.g. ykMax 37: 37/4 = 9, plus 1 since 37 % 20 = 17, giving 10 * 4 = 40; ykMax 40
            // gives 10 with no extra, also 40; ykMax 1 gives 4.
            leftAxis.setAxisMaximum(((ykMax / 4 + if (ykMax % 20 > 0) 1 else 0) * 4f).toFloat())
            leftAxis.setGridColor(Color.parseColor("#EFEFEF"))
            leftAxis.enableGridDashedLine(2f, 5f, 0.0f)
            leftAxis.setDrawAxisLine(false)
            leftAxis.setGranularity(1f)
            leftAxis.setTextSize(11f)
            leftAxis.setLabelCount(5, true)
            leftAxis.setTextColor(Color.parseColor("#FFA914"))
            val rightAxis = this.getAxisRight()
            rightAxis.setAxisMinimum(0F)
            // The right axis uses the same rule as the left, applied to lzmsMax.
            rightAxis.setAxisMaximum(((lzmsMax / 4 + if (lzmsMax % 20 > 0) 1 else 0) * 4f).toFloat())
            rightAxis.setGridColor(Color.parseColor("#EFEFEF"))
            rightAxis.enableGridDashedLine(2f, 5f, 0.0f)
            rightAxis.setDrawAxisLine(false)
            rightAxis.setGranularity(1f)
            rightAxis.setTextSize(11f)
            rightAxis.setLabelCount(5, true)
            rightAxis.setTextColor(Color.parseColor("#006DFE"))
            //曲线数据
            val lzmsDataSet = LineDataSet(lzms, "").apply {
                this.setAxisDependency(YAxis.AxisDependency.RIGHT)
                this.setDrawCircles(false)
                this.setMode(if (isDaily) LineDataSet.Mode.HORIZONTAL_BEZIER else LineDataSet.Mode.LINEAR)
                this.setColor(Color.parseColor("#006DFE"))
                this.setHighLightColor(Color.parseColor("#1882FB"))
                this.enableDashedHighlightLine(2f, 5f, 0.0f)
                this.setLineWidth(2f)
                this.setFillColor(Color.parseColor("#0074FE"))
                this.setFillAlpha(10)
                this.setDrawFilled(true)
            }
            this.getLegend().setEnabled(false)
            val data = CombinedData()
            // Both sets go into one LineData inside a CombinedData, with lzms first, so the left
            // series is drawn after the filled right one.
            val lineData = LineData(lzmsDataSet, ykDataSet).apply {
                this.setDrawValues(false)
            }
            data.setData(lineData)
            this.setData(data)
            this.invalidate()
        }
    }

    class DateAxisFormatter(private val list: List<StoreCustomBean>, private val isDaily: Boolean) : ValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            // A value in [0, size) is truncated to a row index, e.g. 2.7 reads row 2. tjr is
            // reformatted from yyMMdd to MM/dd for day data, or from yyMM to MM月 for month data.
            // Any other value gets an empty label.
            return if (value < list.size && value >= 0) {
                DateUtils.reformat(list[value.toInt()].tjr ?: "", if (isDaily) "yyMMdd" else "yyMM", if (isDaily) "MM/dd" else "MM月")
            } else ""
        }
    }
}

/*
 * Shows two combined bar-and-line charts, a top card and a bottom card, with summary text for one
 * lzjId, in either operating-data or marketing-data mode chosen by the type_key extra. initData
 * asks the view model for data, and the LiveData observer in initExtra fills both summary cards,
 * shows both cards' content and calls reloadChartData. reloadChartData rebuilds the shared entry
 * lists and axis maxima before setupTouchChart and setupComeChart hand them to the charts. Tapping
 * a chart point replaces that card's totals with the tapped row via showDetailAt, and lifting the
 * finger restores the totals after 500 ms. The summary, detail, formatter and reload code all read
 * viewModel.getTouchData().value, so they depend on the observer having received data.
 */
package com.rensarix.octopus_street.activity

import com.alibaba.android.arouter.facade.annotation.Route
import android.graphics.Color
import android.util.Log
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
import com.quaravel.libs.common.kotlin.base.BaseDataBindingCoroutineScopeActivity
import com.quaravel.libs.common.kotlin.net.toFloatOrZero
import com.quaravel.libs.common.layer.HtStateView
import com.quaravel.libs.common.utils.DateUtils
import com.rensarix.lib_widget.dialog.LoadingDialog
import com.rensarix.octopus_street.R
import com.rensarix.octopus_street.binding.ActivityBigQuanPullResultBinding
import com.rensarix.octopus_street.viewmodel.LanzhiStreetPullResultViewModel
import kotlin.math.abs

/**
 * Reachable through this ARouter path; the activity reads the "type_key" and "lzjId" extras from
 * its intent.
 */
@Route(path = "/lanzhistreet/LanzhiStreetPullResultActivity")
class LanzhiStreetPullResultActivity :
    BaseDataBindingCoroutineScopeActivity<LanzhiStreetPullResultViewModel, ActivityBigQuanPullResultBinding>() {

    /** type_key 为 1 时是运营数据，否则是营销数据 **/
    private var typeKey: String = "1"

    /**
     * Read once, on first access; if the extra is absent it stays null and is passed as null to
     * queryTouchData.
     */
    private val lzjId: String? by lazy { intent.getStringExtra("lzjId") }

    /**
     * Each state view wraps one chart card and switches between the retry layout and the chart
     * content; both are set by the same observer.
     */
    private lateinit var touchStateView: HtStateView
    private lateinit var comeStateView: HtStateView

    override fun getLayoutId(): Int = R.layout.activity_big_quan_pull_result

    /**
     * Highest values seen per axis in the last reload, used to size the y axes; they start at 1 so
     * all-zero data still gives a positive axis range.
     */
    private var touchLeftMax = 1f
    private var touchRightMax = 1f
    private var comeLeftMax = 1f
    private var comeRightMax = 1f

    /**
     * These lists are kept across reloads and cleared in place; the chart data sets are built
     * around these same list objects in the setup methods.
     */
    private val touchBarEntries = mutableListOf<BarEntry>()
    private val touchLineEntries = mutableListOf<Entry>()
    private val comeBarEntries = mutableListOf<BarEntry>()
    private val comeExtraLineEntries = mutableListOf<Entry>()
    private val comeLineEntries = mutableListOf<Entry>()

    override fun initView() {

        // A missing extra yields "", not the "1" default, so the activity then runs in marketing
        // mode.
        typeKey = intent.getStringExtra("type_key") ?: ""

        if (typeKey == "1") {
            //运营数据
            setToolbarTitle("运营数据")
        } else {
            //营销数据
            setToolbarTitle("营销数据")
        }

        // Lets the data-binding layout observe LiveData with this activity's lifecycle.
        bindingView.lifecycleOwner = this

        // Retry shows a blocking loading dialog and re-runs the query; the observer closes the
        // dialog when the result arrives.
        touchStateView = HtStateView.inject(bindingView.touchChartLayout)
        touchStateView.setRetryResource(R.layout.reload_big_quan_pull_result)
        touchStateView.setOnRetryClickListener {
            LoadingDialog.show(this@LanzhiStreetPullResultActivity)
            viewModel.queryTouchData(lzjId)
        }

        comeStateView = HtStateView.inject(bindingView.comeChartLayout)
        comeStateView.setRetryResource(R.layout.reload_big_quan_pull_result)
        // The bottom card also re-runs queryTouchData, because one result feeds both cards and a
        // failure shows retry on both.
        comeStateView.setOnRetryClickListener {
            LoadingDialog.show(this@LanzhiStreetPullResultActivity)
            viewModel.queryTouchData(lzjId)
        }

        // An empty no-data text keeps the charts blank instead of showing a placeholder message
        // before data arrives.
        bindingView.chartTouch.setNoDataText("")
        bindingView.chartCome.setNoDataText("")

        applyCardTitles()
    }

    /** 两个图表卡片的标题随 type_key 切换 */
    fun applyCardTitles() {
        // Top card shows transactions or distributed discounts; bottom card shows visitors or
        // customer discount usage.
        if (typeKey == "1") {
            bindingView.tvTopTitle.setText("交易统计")
            bindingView.tvBottomTitle.setText("客流统计")
        } else {
            bindingView.tvTopTitle.setText("商户分发优惠")
            bindingView.tvBottomTitle.setText("顾客使用优惠")
        }
    }

    override fun initData() {
        Log.e("main", "-------pull：$lzjId")
        // The single request for the page; its result arrives through the LiveData observed in
        // initExtra.
        viewModel.queryTouchData(lzjId)
    }

    override fun initExtra() {
        // The loading dialog is closed on every emission, including failed ones, before the result
        // is checked.
        viewModel.getTouchData().observe(this) { t ->
            LoadingDialog.close()

            // A null result or a null row list is treated as a failure for both cards at once.
            if (t == null || t.dataList == null) {
                touchStateView.showRetry()
                comeStateView.showRetry()
                return@observe
            }

            // Summary cards are filled before the charts, so the totals show even while the chart
            // animation runs.
            updateSummaryCards(1)
            updateSummaryCards(2)

            touchStateView.showContent()
            comeStateView.showContent()

            // A 1-unit top offset keeps the top of the chart from touching the card edge.
            bindingView.chartTouch.setExtraOffsets(0f, 1f, 0f, 0f)
            bindingView.chartCome.setExtraOffsets(0f, 1f, 0f, 0f)

            reloadChartData()
        }
    }

    override fun initListener() {
        bindingView.chartTouch.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry?, h: Highlight?) {
                bindingView.tvTouchDateTag.isSelected = true
                bindingView.tvTouchDate.visibility = View.VISIBLE

                // Entry x values are row indexes set in reloadChartData, so x is the dataList
                // position; a null entry falls back to row 0.
                showDetailAt(e?.x?.toInt() ?: 0, 1)
            }

            // Clearing the selection restores the top card's totals.
            override fun onNothingSelected() {
                bindingView.tvTouchDateTag.isSelected = false
                bindingView.tvTouchDate.visibility = View.GONE
                updateSummaryCards(1)
            }
        })

        // The y position of the latest ACTION_DOWN, captured by the listener and compared on each
        // move.
        var touchDownY = 0f
        bindingView.chartTouch.setOnTouchListener { _, event ->
            when (event.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_DOWN -> {
                    //禁止父view拦截事件
                    bindingView.scroll.requestDisallowInterceptTouchEvent(true)
                    touchDownY = event.y
                }
                MotionEvent.ACTION_MOVE -> {
                    //纵向移动不足 60 时禁止父view拦截事件，否则允许
                    bindingView.scroll.requestDisallowInterceptTouchEvent(abs(event.y - touchDownY) < 60)
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    //允许父view拦截事件
                    bindingView.scroll.requestDisallowInterceptTouchEvent(false)

                    //延时取消高亮并恢复汇总数据
                    bindingView.scroll.postDelayed({
                        bindingView.tvTouchDateTag.isSelected = false
                        bindingView.tvTouchDate.visibility = View.GONE
                        bindingView.chartTouch.highlightValues(null)
                        updateSummaryCards(1)
                    }, 500)
                }
            }
            // Returning false leaves the event to the chart's own handling, which does the
            // highlighting.
            return@setOnTouchListener false
        }

        bindingView.chartCome.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry?, h: Highlight?) {
                bindingView.tvComeDateTag.isSelected = true
                bindingView.tvComeDate.visibility = View.VISIBLE

                // Same as the top chart, but fills the bottom card's date and values.
                showDetailAt(e?.x?.toInt() ?: 0, 2)
            }

            override fun onNothingSelected() {
                bindingView.tvComeDateTag.isSelected = false
                bindingView.tvComeDate.visibility = View.GONE
                updateSummaryCards(2)
            }
        })

        // The bottom chart keeps its own down position so the two charts' gestures do not share
        // state.
        var comeDownY = 0f
        bindingView.chartCome.setOnTouchListener { _, event ->
            when (event.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_DOWN -> {
                    //禁止父view拦截事件
                    bindingView.scroll.requestDisallowInterceptTouchEvent(true)
                    comeDownY = event.y
                }
                MotionEvent.ACTION_MOVE -> {
                    //纵向移动不足 60 时禁止父view拦截事件，否则允许
                    bindingView.scroll.requestDisallowInterceptTouchEvent(abs(event.y - comeDownY) < 60)
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    //允许父view拦截事件
                    bindingView.scroll.requestDisallowInterceptTouchEvent(false)

                    //延时取消高亮并恢复汇总数据
                    bindingView.scroll.postDelayed({
                        bindingView.tvComeDateTag.isSelected = false
                        bindingView.tvComeDate.visibility = View.GONE
                        bindingView.chartCome.highlightValues(null)
                        updateSummaryCards(2)
                    }, 500)
                }
            }
            return@setOnTouchListener false
        }
    }

    /**
     * type 1 fills the top card, any other value the bottom one; nothing changes while no data has
     * been received.
     */
    private fun updateSummaryCards(type: Int) {

        val touchData = viewModel.getTouchData().value

        if (touchData != null) {

            if (typeKey == "1") {
                //运营数据显示
                if (type == 1) {
                    bindingView.tvTouchCount.text = "累计交易笔数"
                    bindingView.tvTouchCountValue.text = touchData.ljjybs ?: ""
                    bindingView.tvTouchAmount.text = "累计交易金额"
                    bindingView.tvTouchAmountValue.text = touchData.ljjyje ?: ""
                } else {
                    bindingView.tvComeYKCount.text = "累计游客数"
                    bindingView.tvComeYKCountValue.text = touchData.ljyks ?: ""
                    bindingView.tvComeHelpCount.text = "累计蓝知人"
                    bindingView.tvComeHelpCountValue.text = touchData.ljlzrs ?: ""
                }
            } else {
                //营销数据显示
                if (type == 1) {
                    bindingView.tvTouchCount.text = "分发优惠笔数"
                    bindingView.tvTouchAmount.text = "分发优惠金额"
                    // In marketing mode the top card shows the last row, not a running total: with
                    // 7 rows it shows dataList[6] and its date.
                    if (touchData.dataList != null && touchData.dataList.size > 0) {
                        val bean = touchData.dataList[touchData.dataList.size - 1]
                        // This makes the date visible again, so after the delayed reset or
                        // onNothingSelected hides it in marketing mode, it reappears with the last
                        // row's date.
                        bindingView.tvTouchDate.visibility = View.VISIBLE
                        bindingView.tvTouchDate.text = bean.rq ?: ""
                        bindingView.tvTouchCountValue.text = bean.ffyhbs ?: ""
                        bindingView.tvTouchAmountValue.text = bean.ffyhje ?: ""
                    } else {
                        bindingView.tvTouchDate.text = ""
                        bindingView.tvTouchCountValue.text = ""
                        bindingView.tvTouchAmountValue.text = ""
                    }
                } else {
                    bindingView.tvComeYKCount.text = "累计顾客使用优惠笔数"
                    bindingView.tvComeYKCountValue.text = touchData.ljgksyyhbs ?: ""
                    bindingView.tvComeHelpCount.text = "累计顾客使用优惠金额"
                    bindingView.tvComeHelpCountValue.text = touchData.ljgksyyhje ?: ""
                    // Unit and tag texts are set only in this branch, so operating mode keeps
                    // whatever the layout defines.
                    bindingView.tvTouchUnit.text = "笔"
                    bindingView.tvComeUnit.text = "元"
                    bindingView.tvTouchCountValueTag.text = "使用笔数(笔)"
                    bindingView.tvComeCountValueTag.text = "使用金额(元)"
                }
            }
        }
    }

    /**
     * index picks the row and type picks the card; an index at or beyond the list size leaves the
     * card unchanged.
     */
    private fun showDetailAt(index: Int, type: Int) {
        val touchData = viewModel.getTouchData().value
        if (touchData != null && touchData.dataList != null && touchData.dataList.size > index) {
            val bean = touchData.dataList[index]
            if (typeKey == "1") {
                //运营数据显示
                if (type == 1) {
                    bindingView.tvTouchDate.text = bean.rq ?: ""
                    bindingView.tvTouchCount.text = "交易笔数"
                    bindingView.tvTouchCountValue.text = bean.jybs ?: ""
                    bindingView.tvTouchAmount.text = "交易金额"
                    bindingView.tvTouchAmountValue.text = bean.jyje ?: ""
                } else {
                    bindingView.tvComeDate.text = bean.rq ?: ""
                    bindingView.tvComeYKCount.text = "游客数"
                    bindingView.tvComeYKCountValue.text = bean.yks ?: ""
                    bindingView.tvComeHelpCount.text = "蓝知人"
                    bindingView.tvComeHelpCountValue.text = bean.lzrs ?: ""
                }
            } else {
                if (type == 1) {
                    bindingView.tvTouchDate.text = bean.rq ?: ""
                    bindingView.tvTouchCount.text = "分发优惠笔数"
                    bindingView.tvTouchCountValue.text = bean.ffyhbs ?: ""
                    bindingView.tvTouchAmount.text = "分发优惠金额"
                    bindingView.tvTouchAmountValue.text = bean.ffyhje ?: ""
                } else {
                    bindingView.tvComeDate.text = bean.rq ?: ""
                    bindingView.tvComeYKCount.text = "顾客使用优惠笔数"
                    bindingView.tvComeYKCountValue.text = bean.gksyyhbs ?: ""
                    bindingView.tvComeHelpCount.text = "顾客使用优惠金额"
                    bindingView.tvComeHelpCountValue.text = bean.gksyyhje ?: ""
                }
            }
        }
    }

    /**
     * Builds the top chart from touchBarEntries on the left axis and touchLineEntries on the right
     * axis, sized by touchLeftMax and touchRightMax.
     */
    private fun setupTouchChart() {
        bindingView.chartTouch.description.setEnabled(false)
        bindingView.chartTouch.setScaleEnabled(false)
        // Animates 500 ms along x and 1000 ms along y each time data is reloaded.
        bindingView.chartTouch.animateXY(500, 1000)

        val barDataSet = BarDataSet(touchBarEntries, "")
        barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT)
        barDataSet.setGradientColor(Color.parseColor("#817FFF"), Color.parseColor("#3EA2FF"))

        val xAxis = bindingView.chartTouch.xAxis
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        xAxis.setValueFormatter(object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                // Adding 0.2 before truncating moves a label position just under an integer onto
                // that row: 2.85 becomes 3.05, which gives row 3, and the left edge -0.1 becomes
                // 0.1, which gives row 0.
                val x = value + 0.2f
                return if (viewModel.getTouchData().value != null && viewModel.getTouchData().value?.dataList != null && viewModel.getTouchData().value!!.dataList!!.size > x.toInt()) {
                    // The row's rq date is expected as yyyy/MM/dd and shown as MM/dd; an
                    // out-of-range position gets an empty label.
                    DateUtils.reformat(
                        viewModel.getTouchData().value?.dataList?.get(x.toInt())?.rq ?: "",
                        "yyyy/MM/dd",
                        "MM/dd"
                    )
                } else ""
            }
        })
        xAxis.setDrawGridLines(false)
        xAxis.setDrawAxisLine(false)
        // The range runs from 0.1 before the first index to 0.1 after the last: with 7 rows, from
        // -0.1 to 6.1.
        xAxis.setAxisMinimum(-0.1F)
        xAxis.setAxisMaximum(
            (if (viewModel.getTouchData().value?.dataList == null)
                0
            else
                viewModel.getTouchData().value!!.dataList!!.size) - 0.9F
        )
        xAxis.setGranularity(1F)   //x轴间隔数
        xAxis.setTextSize(11f)//刻度字体大小
        xAxis.setTextColor(Color.parseColor("#989BA3"))//刻度颜色
        // Forcing exactly 2 labels puts one at each end of the axis, so only the first and last
        // dates are shown.
        xAxis.setLabelCount(2, true)

        val yAxisLeft = bindingView.chartTouch.axisLeft
        yAxisLeft.setAxisMinimum(0F)
        // With touchLeftMax 37, 37/4 = 9.25 plus 1 (since 37 % 20 is 17) gives 10.25 × 4 = 41;
        // with 40 the remainder is 0, so the top stays 40.
        yAxisLeft.setAxisMaximum(4 * ((touchLeftMax / 4) + if (touchLeftMax % 20 <= 0f) 0 else 1))
        yAxisLeft.enableGridDashedLine(2F, 5F, 0F)//分割线
        yAxisLeft.setGridColor(Color.parseColor("#EFEFEF"))
        yAxisLeft.setDrawAxisLine(false)
        yAxisLeft.setGranularity(1F)//标签间隔数
        yAxisLeft.setTextSize(11f)
        // Five forced labels split 0..max into four equal steps, which need not be whole numbers.
        yAxisLeft.setLabelCount(5, true)
        yAxisLeft.setTextColor(Color.parseColor("#989BA3"))

        val lineDataSet = LineDataSet(touchLineEntries, "")
        lineDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT)
        lineDataSet.setDrawCircles(false)
        lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
        lineDataSet.setColor(Color.parseColor("#FFA914"))
        lineDataSet.setHighLightColor(Color.parseColor("#1882FB"))
        lineDataSet.enableDashedHighlightLine(2F, 5F, 0F)//线段虚线
        lineDataSet.setLineWidth(1.5F)

        val yAxisRight = bindingView.chartTouch.axisRight
        yAxisRight.setAxisMinimum(0F)
        // Because the division is in floats, this adds 20 unless the maximum is a multiple of 20:
        // 137.5 gives 157.5, 140 stays 140, and the starting value 1 gives 21.
        yAxisRight.setAxisMaximum(20 * ((touchRightMax / 20) + if (touchRightMax % 20 <= 0f) 0 else 1))
        yAxisRight.setDrawGridLines(false)
        yAxisRight.setDrawAxisLine(false)
        yAxisRight.setGranularity(1F)//标签间隔数
        yAxisRight.setTextSize(11f)
        yAxisRight.setLabelCount(5, true)
        yAxisRight.setTextColor(Color.parseColor("#989BA3"))

        bindingView.chartTouch.legend.setEnabled(false)

        val combinedData = CombinedData()
        val barData = BarData(barDataSet)
        barData.setDrawValues(false)
        barData.setBarWidth(0.3F)
        // Bars cannot be highlighted, so a tap selects a line entry, and its x value is the row
        // index used by showDetailAt.
        barData.setHighlightEnabled(false)
        combinedData.setData(barData)
        val lineData = LineData(lineDataSet)
        lineData.setDrawValues(false)
        combinedData.setData(lineData)
        // The bar data is set before the line data, and the chart is redrawn here with the new
        // data.
        bindingView.chartTouch.data = combinedData
        bindingView.chartTouch.invalidate()
    }

    /**
     * Same layout as the top chart, but fed by comeBarEntries, comeLineEntries, comeLeftMax and
     * comeRightMax.
     */
    private fun setupComeChart() {
        bindingView.chartCome.description.setEnabled(false)
        bindingView.chartCome.setScaleEnabled(false)
        bindingView.chartCome.animateXY(500, 1000)

        val barDataSet = BarDataSet(comeBarEntries, "")
        barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT)
        barDataSet.setGradientColor(Color.parseColor("#817FFF"), Color.parseColor("#3EA2FF"))

        val xAxis = bindingView.chartCome.xAxis
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        xAxis.setValueFormatter(object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                val x = value + 0.2f
                // Labels come from the same shared dataList as the top chart, so both charts show
                // the same dates.
                return if (viewModel.getTouchData().value != null && viewModel.getTouchData().value?.dataList != null && viewModel.getTouchData().value!!.dataList!!.size > x.toInt()) {
                    DateUtils.reformat(
                        viewModel.getTouchData().value?.dataList?.get(x.toInt())?.rq ?: "",
                        "yyyy/MM/dd",
                        "MM/dd"
                    )
                } else ""
            }
        })
        xAxis.setDrawGridLines(false)
        xAxis.setDrawAxisLine(false)
        xAxis.setAxisMinimum(-0.1F)
        xAxis.setAxisMaximum(
            (if (viewModel.getTouchData().value?.dataList == null)
                0
            else
                viewModel.getTouchData().value!!.dataList!!.size) - 0.9F
        )
        xAxis.setGranularity(1F)   //x轴间隔数
        xAxis.setTextSize(11f)//刻度字体大小
        xAxis.setTextColor(Color.parseColor("#989BA3"))//刻度颜色
        xAxis.setLabelCount(2, true)

        val yAxisLeft = bindingView.chartCome.axisLeft
        yAxisLeft.setAxisMinimum(0F)
        yAxisLeft.setAxisMaximum(4 * ((comeLeftMax / 4) + if (comeLeftMax % 20 <= 0f) 0 else 1))
        yAxisLeft.enableGridDashedLine(2F, 5F, 0F)//分割线
        yAxisLeft.setGridColor(Color.parseColor("#EFEFEF"))
        yAxisLeft.setDrawAxisLine(false)
        yAxisLeft.setGranularity(1F)//标签间隔数
        yAxisLeft.setTextSize(11f)
        yAxisLeft.setLabelCount(5, true)
        yAxisLeft.setTextColor(Color.parseColor("#989BA3"))

        val lineDataSet = LineDataSet(comeLineEntries, "")
        lineDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT)
        lineDataSet.setDrawCircles(false)
        lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
        lineDataSet.setColor(Color.parseColor("#FFA914"))
        lineDataSet.setHighLightColor(Color.parseColor("#1882FB"))
        lineDataSet.enableDashedHighlightLine(2F, 5F, 0F)//线段虚线
        lineDataSet.setLineWidth(1.5F)

        val yAxisRight = bindingView.chartCome.axisRight
        yAxisRight.setAxisMinimum(0F)
        // Same rounding as the top right axis: adds 20 to the maximum unless it is already a
        // multiple of 20.
        yAxisRight.setAxisMaximum(20 * ((comeRightMax / 20) + if (comeRightMax % 20 <= 0f) 0 else 1))
        yAxisRight.setDrawGridLines(false)
        yAxisRight.setDrawAxisLine(false)
        yAxisRight.setGranularity(1F)//标签间隔数
        yAxisRight.setTextSize(11f)
        yAxisRight.setLabelCount(5, true)
        yAxisRight.setTextColor(Color.parseColor("#989BA3"))

        bindingView.chartCome.legend.setEnabled(false)

        val combinedData = CombinedData()
        val barData = BarData(barDataSet)
        barData.setDrawValues(false)
        barData.setBarWidth(0.3F)
        barData.setHighlightEnabled(false)
        combinedData.setData(barData)
        val lineData = LineData(lineDataSet)
        lineData.setDrawValues(false)
        combinedData.setData(lineData)
        bindingView.chartCome.data = combinedData
        bindingView.chartCome.invalidate()
    }

    /**
     * Rebuilds every entry list and axis maximum from the current LiveData value, then configures
     * both charts.
     */
    fun reloadChartData() {
        touchBarEntries.clear()
        touchLineEntries.clear()
        comeExtraLineEntries.clear()
        comeBarEntries.clear()
        comeLineEntries.clear()

        // Resetting to 1 stops maxima from an earlier result from inflating the axes of this one.
        touchLeftMax = 1f
        touchRightMax = 1f
        comeLeftMax = 1f
        comeRightMax = 1f

        val entity = viewModel.getTouchData().value
        // With no rows the charts are not reconfigured; the observer has already returned early in
        // that case.
        if (entity != null && entity.dataList != null) {
            // The loop index i becomes each entry's x, which links chart positions back to
            // dataList rows.
            for ((i, bean) in entity.dataList.withIndex()) {
                if (typeKey == "1") {
                    // Operating mode: the top chart plots transaction count as bars and
                    // transaction amount as a line.
                    val bs = bean.jybs.toFloatOrZero()
                    val je = bean.jyje.toFloatOrZero()

                    touchBarEntries.add(BarEntry(i.toFloat(), bs))
                    touchLineEntries.add(Entry(i.toFloat(), je))
                    if (bs > touchLeftMax) touchLeftMax = bs
                    if (je > touchRightMax) touchRightMax = je

                    // The bottom chart plots yks as bars and lzrs as a line, each tracked by its
                    // own running maximum.
                    val yks = bean.yks.toFloatOrZero()
                    val lzrs = bean.lzrs.toFloatOrZero()
                    comeExtraLineEntries.add(Entry(i.toFloat(), yks))
                    comeBarEntries.add(BarEntry(i.toFloat(), yks))
                    comeLineEntries.add(Entry(i.toFloat(), lzrs))
                    if (yks > comeLeftMax) comeLeftMax = yks
                    if (lzrs > comeRightMax) comeRightMax = lzrs
                } else {
                    // Marketing mode: the top chart plots distributed discount count as bars and
                    // amount as a line.
                    val bs = bean.ffyhbs.toFloatOrZero()
                    val je = bean.ffyhje.toFloatOrZero()
                    touchBarEntries.add(BarEntry(i.toFloat(), bs))
                    touchLineEntries.add(Entry(i.toFloat(), je))
                    if (bs > touchLeftMax) touchLeftMax = bs
                    if (je > touchRightMax) touchRightMax = je

                    // In marketing mode the bottom chart plots customer usage count as bars and
                    // amount as a line, reusing the same local names.
                    val yks = bean.gksyyhbs.toFloatOrZero()
                    val lzrs = bean.gksyyhje.toFloatOrZero()
                    comeExtraLineEntries.add(Entry(i.toFloat(), yks))
                    comeBarEntries.add(BarEntry(i.toFloat(), yks))
                    comeLineEntries.add(Entry(i.toFloat(), lzrs))
                    if (yks > comeLeftMax) comeLeftMax = yks
                    if (lzrs > comeRightMax) comeRightMax = lzrs
                }
            }

            // Setup runs only after every row is processed, so the axis maxima are final when the
            // axes are sized.
            setupTouchChart()
            setupComeChart()
        }
    }

    companion object
}

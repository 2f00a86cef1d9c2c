/*
 * Shows monthly work-order statistics as a list of rows from WorkOrderJgTAdapter and three totals
 * for the month in dateText. The "yyyy年MM月" text in dateText is the only record of the chosen
 * month. initView sets it to the current month, the picker overwrites it, and every load
 * (onPostInit, pull-to-refresh, picker confirm) passes that text to viewModel.loadStatistics.
 * Results come back through the loadFailed LiveData observed in onPreInit, which stops the refresh
 * animation and, on success, replaces the list and totals from viewModel.jgList and
 * viewModel.allInfo.
 */
package com.rensarix.octopus_work_order.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.gyf.immersionbar.ImmersionBar
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.utils.DateUtils
import com.quaravel.libs.common.utils.ScreenUtils
import com.quaravel.libs.kotlin.base.BaseCoroutineScopeActivity
import com.rensarix.octopus_work_order.R
import com.rensarix.octopus_work_order.databinding.TimeTitleBinding
import com.rensarix.octopus_work_order.ui.adapter.WorkOrderJgTAdapter
import com.rensarix.octopus_work_order.ui.viewmodel.WorkOrderStatisticsViewModel
import com.rensarix.octopus_work_order.util.parseIntOrZero
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import java.util.Calendar

@Route(path = "/work_order/WorkOrderStatisticsActivity")
class WorkOrderStatisticsActivity : BaseCoroutineScopeActivity<WorkOrderStatisticsViewModel, TimeTitleBinding>() {
    val adapter by lazy {
        WorkOrderJgTAdapter()
    }
    private val calendar by lazy { Calendar.getInstance() }
    /**
     * Built lazily once and shows only year and month columns. Its callback writes the chosen
     * month into dateText, sets that month as the builder's date so the next build() opens on it,
     * and then reloads with the new text.
     */
    private val datePickerBuilder: TimePickerBuilder by lazy {
        TimePickerBuilder(this) { date, view ->
            binding.dateText.text = DateUtils.formatMillis(date.time, "yyyy年MM月")
            val dateL = Calendar.getInstance()
            dateL.time = date
            datePickerBuilder.setDate(dateL)
            viewModel.loadStatistics(binding.dateText.text.toString())
        }.setLabel("年", "月", "", "", "", "")
            .setType(booleanArrayOf(true, true, false, false, false, false))
            // months from two months back up to the current one can be picked
            .setRangDate(Calendar.getInstance().apply { add(Calendar.MONTH, -2) }, calendar)
            .setDate(calendar)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_work_order_statistics
    }

    override fun initView() {
        binding.titleBar.apply {
            val lp = this.layoutParams as ViewGroup.MarginLayoutParams
            // Adds the status bar height to the title bar's top margin, because initImmersionBar
            // sets fitsSystemWindows(false) and content is drawn under the status bar.
            lp.topMargin = lp.topMargin + ScreenUtils.getStatusBarHeight(this@WorkOrderStatisticsActivity)
            this.layoutParams = lp
        }
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@WorkOrderStatisticsActivity)
            adapter = this@WorkOrderStatisticsActivity.adapter
        }
        adapter.apply {
            // A child click toggles selection of that row; the loadFailed observer calls
            // toggleSelection(-1) before each list replacement.
            setOnItemChildClickListener { _, _, position ->
                toggleSelection(position)
            }
        }
        // Load more is disabled here, so in practice only onRefresh fires; both callbacks reload
        // the month currently shown in dateText.
        binding.refreshLayout.setEnableLoadMore(false)
        binding.dateText.text = DateUtils.formatMillis(System.currentTimeMillis(), "yyyy年MM月")
    }

    override fun initData() {
        // A click on backView opens the month picker and a click on titleBar closes the screen;
        // each click calls build() again from the builder's current settings.
        ViewEvents.clicks(binding.backView, this) {
            datePickerBuilder.build().show()
        }
        ViewEvents.clicks(binding.titleBar, this) {
            finish()
        }
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                viewModel.loadStatistics(binding.dateText.text.toString())
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                viewModel.loadStatistics(binding.dateText.text.toString())
            }
        })
    }

    override fun onPreInit() {
        super.onPreInit()
        // Runs on every loadFailed change; the list and totals are replaced only when loadFailed turns
        // false.
        viewModel.loadFailed.observe(this) {
            binding.refreshLayout.finishLoadMore()
            binding.refreshLayout.finishRefresh()
            if (!it) {
                adapter.toggleSelection(-1)
                adapter.setList(viewModel.jgList)
                // Each total goes through parseIntOrZero; if allInfo is null, a null is passed in
                // rather than the update being skipped.
                binding.tddclzsText.text = "${viewModel.allInfo?.tddclzs.parseIntOrZero()}"
                binding.tdyclzsText.text = "${viewModel.allInfo?.tdyclzs.parseIntOrZero()}"
                binding.tdfpzsText.text = "${viewModel.allInfo?.tdfpzs.parseIntOrZero()}"
            }
            // The empty view is inflated only on the first result, whether it succeeded or failed,
            // and kept on the adapter after that.
            if (!adapter.hasEmptyView()) {
                val emptyView = LayoutInflater.from(this).inflate(R.layout.view_work_order_empty, null)
                emptyView.findViewById<TextView>(R.id.emptyText).text = "暂无数据"
                adapter.setEmptyView(emptyView)
            }
        }
    }

    override fun onPostInit() {
        super.onPostInit()
        // First load, for the current month set in initView.
        viewModel.loadStatistics(binding.dateText.text.toString())
    }

    override fun onResume() {
        super.onResume()
        // wait for layout so the list has its measured width
        binding.refreshLayout.postDelayed({
            adapter.setContainerWidth(binding.recyclerView.measuredWidth)
        }, 200)
    }

    override fun initImmersionBar(color: Int) {
        try {
            // Tints the status bar with color and uses light status bar text; any exception during
            // setup is printed and ignored, leaving the default bar.
            this.immersionBar = ImmersionBar.with(this)
            this.immersionBar
                .statusBarColor(color)
                .keyboardEnable(true)
                .fitsSystemWindows(false)
                .statusBarDarkFont(false, 0.2f)
                .init()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun getBackgroundColor(): Int {
        return R.color.transparent
    }

    companion object
}

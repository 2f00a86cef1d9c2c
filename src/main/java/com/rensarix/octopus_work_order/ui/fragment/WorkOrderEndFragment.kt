/*
 * Shows one worker's finished work orders in a paged pull-to-refresh list whose rows come from the
 * view model's items list. newInstance packs the worker id and a flag into arguments, initView
 * reads them and wires the refresh layout and adapter, and onDataReady asks for the first page.
 * hasMoreLiveData redraws the list and settles spinners, footer and empty view, while
 * failedLiveData swaps the list for the network error panel.
 */
package com.rensarix.octopus_work_order.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.kotlin.base.BaseCoroutineScopeFragment
import com.rensarix.octopus_work_order.R
import com.rensarix.octopus_work_order.databinding.NetErrorListBinding
import com.rensarix.octopus_work_order.ui.adapter.WorkOrderEndAdapter
import com.rensarix.octopus_work_order.ui.viewmodel.WorkOrderListEndViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

/**
 * 工单已完结
 */
class WorkOrderEndFragment: BaseCoroutineScopeFragment<WorkOrderListEndViewModel, NetErrorListBinding>(),
    OnRefreshLoadMoreListener {
    private var showMain = true
    private var workerId = ""
    /**
     * Built on first use and handed viewModel.items, so rows show whatever loadData has put in
     * that list once notifyDataSetChanged runs.
     */
    private val adapter: WorkOrderEndAdapter by lazy {
        WorkOrderEndAdapter().apply {
            setNewInstance(viewModel.items)
        }
    }

    private val footerView : View by lazy {
        LayoutInflater.from(context)
            .inflate(
                R.layout.widget_foot,
                null
            )
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_work_order_end
    }

    companion object {
        fun newInstance(showMain: Boolean, workerId: String?): WorkOrderEndFragment {
            val fragment = WorkOrderEndFragment()
            val args = Bundle()
            args.putBoolean("isMain", showMain)
            args.putString("ywryid", workerId)
            fragment.arguments = args
            return fragment
        }
    }

    override fun initView() {
        try {
            // A missing id falls back to an empty string, and that empty id is still passed to
            // every load.
            workerId = arguments?.getString("ywryid") ?: ""
            // getBoolean yields false when the key is missing but arguments exist; the true
            // fallback applies only when arguments is null.
            showMain = arguments?.getBoolean("isMain") ?: true
        } catch (e: Exception) {
            // unreadable arguments keep the defaults
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnRefreshLoadMoreListener(this)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    override fun initData() {
        ViewEvents.click(requireView().findViewById<TextView>(R.id.tv_reload), this) {
            this.onRetry()
        }
    }

    override fun onDataReady() {
        // The error panel is hidden before the first-page request (true), so a fresh load starts
        // from the list view.
        requireView().findViewById<LinearLayout>(R.id.llNetError).visibility =
            View.GONE
        viewModel.loadData(true, workerId)
    }

    override fun onViewReady() {
        viewModel.hasMoreLiveData.observe(this) {
            onDataChanged(it)
        }
        viewModel.failedLiveData.observe(this) {
            updateLoadingState(it)
        }
    }

    /**
     * Runs on every hasMore update: it redraws, stops both spinners, and keeps load-more enabled
     * only while hasMore is true.
     */
    private fun onDataChanged(hasMore: Boolean) {
        adapter.notifyDataSetChanged()
        bindingView.refreshLayout.finishRefresh()
        bindingView.refreshLayout.finishLoadMore()
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setEnableLoadMore(hasMore)
        // The footer goes in on the first update with no more data; the hasFooterLayout check
        // keeps later updates from stacking another.
        if (!hasMore && !adapter.hasFooterLayout()) {
            val footer = LayoutInflater.from(context)
                .inflate(
                    R.layout.widget_foot,
                    null
                )
            adapter.addFooterView(footer)
        }
        if (!adapter.hasEmptyView()) {
            val v =
                LayoutInflater.from(context).inflate(R.layout.view_work_order_empty, null)
            v.findViewById<TextView>(R.id.emptyText).text = "暂无已结束的工单"
            adapter.setEmptyView(v)
        }
    }

    private fun updateLoadingState(failed: Boolean) {
        // true shows the error panel and hides the list; false does the reverse.
        bindingView.netErrorLayout.visibility = if (failed) View.VISIBLE else View.GONE
        bindingView.recyclerView.visibility = if (failed) View.GONE else View.VISIBLE
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // false asks for the next page, while onRefresh passes true to restart from the first.
        viewModel.loadData(false, workerId)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        viewModel.loadData(true, workerId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

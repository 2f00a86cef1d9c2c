/*
 * Shows a paged, pull-to-refresh list of event entries and reacts to the view model only through
 * observed LiveData. Loads go through viewModel.requestDataList on first data readiness, on retry,
 * on refresh, on load-more and on a bus message with index 4010. The pageNumber observer redraws
 * the list and ends both refresh indicators. The refreshing, refreshFailed, noData and noMore
 * observers switch the state overlay, the create button and load-more. Tapping a row or its
 * tv_guanlian child opens a detail activity with that row's data.
 */
package com.rensarix.octopus_mine.ui.fragment

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.eventbus.IndexedValue
import com.quaravel.libs.common.layer.HtStateView
import com.quaravel.libs.kotlin.base.BaseCoroutineScopeFragment
import com.rensarix.octopus_mine.R
import com.rensarix.octopus_mine.binding.BaseRefreshCreateBinding
import com.rensarix.octopus_mine.ui.activity.ApplyResultActivity
import com.rensarix.octopus_mine.ui.activity.EventCenterSumitActivity
import com.rensarix.octopus_mine.ui.activity.EventResultActivity
import com.rensarix.octopus_mine.ui.adapter.EventCenterListAdapter
import com.rensarix.octopus_mine.ui.viewmodel.EventCenterListViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

class EventCenterListFragment : BaseCoroutineScopeFragment<EventCenterListViewModel, BaseRefreshCreateBinding>(),
    OnRefreshLoadMoreListener {

    /**
     * Built on first use, so the fragment's view must already exist. It wraps the R.id.content
     * frame, starts on the loading layout and sends retry taps to onRetry.
     */
    private val stateView: HtStateView by lazy {
        HtStateView.inject(requireView().findViewById<FrameLayout>(R.id.content)).apply {
            setRetryResource(R.layout.widget_data_error)
            setLoadingResource(R.layout.widget_base_loading)
            setEmptyResource(R.layout.view_event_empty)
            setOnRetryClickListener { onRetry() }
            showLoading()
        }
    }

    /**
     * The adapter is given viewModel.dataList, and the click handlers below index that same list
     * by adapter position, so the two must stay in step.
     */
    val listAdapter: EventCenterListAdapter by lazy {
        EventCenterListAdapter().apply {
            setNewInstance(viewModel.dataList)
        }
    }

    override fun initView() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshLoadMoreListener(this)

        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = listAdapter
    }

    override fun initData() {
        listAdapter.setOnItemClickListener { _, _, position ->
            activity?.let {
                // The tapped entry is passed under the key hd_list_bean; nothing starts if the
                // fragment is detached.
                it.startActivity<ApplyResultActivity>("hd_list_bean" to viewModel.dataList[position])
            }
        }

        listAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.tv_guanlian) {
                activity?.let {
                    it.startActivity<EventResultActivity>(
                        "hdid" to viewModel.dataList[position].hdid,
                        "sqid" to viewModel.dataList[position].sqid
                    )
                }
            }
        }

        ViewEvents.clicks(requireView().findViewById<TextView>(R.id.tv_create), context as LifecycleOwner?) {
            activity?.let {
                it.startActivity<EventCenterSumitActivity>()
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_list_event_center

    override fun onDataReady() {
        // The first load and retry pass true, true. Pull-to-refresh and the 4010 message pass
        // true, false. Load-more passes false alone.
        viewModel.requestDataList(true, true)
    }

    override fun onViewReady() {

        // A pageNumber change is the only signal that a page arrived. Both indicators are finished
        // whichever one started the request.
        viewModel.pageNumber.observe(this) {
            listAdapter.notifyDataSetChanged()
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
        }
        viewModel.refreshing.observe(this) {
            if (it) {
                stateView.showLoading()
            } else {
                stateView.showContent()
            }
        }
        // After a failure the create button is hidden; only the noData observer shows it again.
        viewModel.refreshFailed.observe(this) {
            if (it) {
                stateView.showRetry()
                requireView().findViewById<TextView>(R.id.tv_create).visibility = View.GONE
            }
        }
        // Both branches show the create button, but only the empty case swaps in the empty layout.
        viewModel.noData.observe(this) {
            if (it) {
                stateView.showEmpty()
                requireView().findViewById<TextView>(R.id.tv_create).visibility = View.VISIBLE
            } else {
                requireView().findViewById<TextView>(R.id.tv_create).visibility = View.VISIBLE
            }
        }
        // Load-more stays off while noMore is true and is turned back on when it becomes false.
        viewModel.noMore.observe(this) {
            if (it) {
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
            } else {
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(true)
            }
        }
    }

    override fun getLoadingTarget(): View {
        return requireView().findViewById<RecyclerView>(R.id.recycler_view)
    }

    /**
     * Retry repeats the first-load request with the same arguments.
     */
    override fun onRetry() {
        onDataReady()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        viewModel.requestDataList(false)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        viewModel.requestDataList(true, false)
    }

    /**
     * Delivered on the main thread. Any other index is ignored; 4010 reloads the same way as
     * pull-to-refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: IndexedValue<*>) {
        if (event.index == 4010) {
            viewModel.requestDataList(true, false)
        }
    }
}

/*
 * Shows a paged, pull-to-refresh list of discovery items in a RecyclerView, loaded through
 * DiscoveryPresenter. initListeners resets paging and loads page 1, or shows a no-network retry
 * state. loadDiscoveryPage then either replaces the list (page 1) or appends to it, updates the
 * state view and the refresh layout, and advances pageNumber. The fields pageNumber, totalPages
 * and keyword carry paging state between requests. The adapter's like and delete callbacks are
 * passed on to the presenter, and removeItem updates the list locally.
 */
package com.rensarix.octopus_discovery.ui.discovery

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quaravel.libs.common.base.BaseFragment
import com.quaravel.libs.common.kotlin.net.toIntValue
import com.quaravel.libs.common.utils.ListUtils
import com.quaravel.libs.common.utils.NetUtils
import com.rensarix.octopus_common.adapter.DeviceOperator
import com.rensarix.octopus_common.adapter.DiscoveryAdapter
import com.rensarix.octopus_discovery.R
import com.rensarix.octopus_discovery.presenter.DiscoveryPresenter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class DiscoveryFragment : BaseFragment<DiscoveryPresenter>() {
    // 分页加载 每页加载10条
    private val pageSize = 10
    // 页码加载从1开始
    private var pageNumber = 1
    /**
     * Taken from zys on the first page and compared with pageNumber to decide when loading more
     * should stop.
     */
    private var totalPages = 0
    /**
     * Sent with every query. It is reset to empty on refresh and then replaced by cxsj from the
     * first page's response, so later pages reuse that value.
     */
    private var keyword = ""
    /**
     * Assigned only in initView when the activity is present; any earlier access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter : DiscoveryAdapter

    override fun getLayoutId(): Int {
        return R.layout.fragment_discovery
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        activity?.let {
            it.findViewById<RecyclerView>(R.id.discoveryList).layoutManager = LinearLayoutManager(it)
            // Starts without data; rows arrive through setNewInstance or addData in
            // loadDiscoveryPage.
            adapter = DiscoveryAdapter(null)
            adapter.setListener( object : DeviceOperator{
                override fun updateLike(id: String?, onOff: Boolean, callBack: (Boolean) -> Unit) {
                    if (id != null) {
                        // A null id is ignored, so callBack is never invoked in that case.
                        presenter.parseDiscovery(id, onOff, callBack)
                    }
                }

                override fun deleteItem(id: String?, callBack: (Boolean) -> Unit) {
                    if (id != null) {
                        // The activity is captured here because inside the presenter's lambda `it`
                        // is the Boolean result.
                        val activity = it
                        // Loading is requested with a 500 delay and dismissed when the presenter
                        // reports back, whether the delete succeeded or failed.
                        showLoadingDelayed(500)
                        presenter.deleteDiscovery(id) {
                            dismissLoading()
                            // The adapter learns the result first; the toast appears only on
                            // success.
                            callBack(it)
                            if (it) {
                                val toast = Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT)
                                toast.show()
                            }
                        }
                    }
                }

                override fun removeItem(position: Int) {
                    // Removes the row from the backing list and notifies only that position, so
                    // the other rows are not rebound. The position must be within adapter.data.
                    adapter.data.removeAt(position)
                    adapter.notifyItemRemoved(position)
                }
            })
            it.findViewById<RecyclerView>(R.id.discoveryList).adapter = adapter
        }

    }

    override fun initStateView() {
        super.initStateView()
        // Shown by showEmpty when a load leaves the adapter without rows.
        stateView.setEmptyResource(R.layout.discovery_empty)
        stateView.showLoading()
    }

    override fun onAttached() {
        // Every other method here calls presenter, so this must run before them.
        presenter = DiscoveryPresenter()
    }

    /**
     * Public so DiscoveryMainFragment can reload after editing. Resetting pageNumber to 1 makes
     * the next response replace the list instead of appending to it.
     */
    public override fun initListeners() {
        if(NetUtils.isNetworkAvailable(context)) {
            // 重置参数
            pageNumber = 1
            totalPages = 0
            keyword = ""
            loadDiscoveryPage()
        }else {
            stateView.showRetry()
            stateView.setLoadFailureMessage("当前网络异常，请检查网络设置")
            stateView.setLoadFailureImage(R.drawable.widget_net_none)
            stateView.setLoadFailureButtonMessage("重新加载")
            // The offline branch ends any pending pull-to-refresh and disables load-more until a
            // load succeeds.
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(100)
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
            // Clears old rows so only the retry view remains.
            adapter.setNewInstance(null)
        }
    }

    override fun initData() {
        // 设置刷新与加载更多监听
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // Requests the page at the current pageNumber, which has already been advanced
                    // past the last loaded page.
                    loadDiscoveryPage()
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    initListeners()
                }

            })
    }

    override fun onStateRetry() {
        stateView.showLoading()
        initListeners()
    }

    /**
     * 加载发现列表
     */
    private fun loadDiscoveryPage() {
        // A null response means the load failed.
        presenter.queryDiscovery(keyword, pageNumber.toString(), pageSize.toString()) {
            if (it == null) {
                // If rows are already shown, the failure only ends load-more. pageNumber is not
                // advanced, so the next load-more requests the same page again.
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(false)
                // 列表无数据时显示加载失败
                if (ListUtils.getSize(adapter.data) == 0) {
                    stateView.showRetry()
                    stateView.setLoadFailureMessage(getString(R.string.common_load_failure))
                    stateView.setLoadFailureImage(R.drawable.widget_net_error)
                    stateView.setLoadFailureButtonMessage("重新加载")
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
                    adapter.setNewInstance(null)
                }
            }
            if (it != null) {
                // 根据页码判断列表加载还是刷新
                if (pageNumber == 1) {
                    keyword = it.cxsj ?: ""
                    totalPages = toIntValue(it.zys)
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(true)
                    adapter.setNewInstance(it.fxlist?.toMutableList())
                } else {
                    // A null fxlist is appended as an empty list.
                    val list = it.fxlist?.toMutableList() ?: mutableListOf()
                    adapter.addData(list)
                }
                // 对返回的数据进行判空，根据数据设置加载视图
                if (ListUtils.getSize(it.fxlist) > 0) {
                    stateView.showContent()
                } else {
                    if (ListUtils.getSize(adapter.data) == 0){
                        stateView.showEmpty()
                    }
                }

                // 加载到最后一页，无更多数据可加载；否则正常配置
                if (totalPages <= pageNumber) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMoreWithNoMoreData()
                } else {
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                }
                // Advanced only after a successful response.
                pageNumber ++
            }
            // 结束刷新
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        }
    }

    override fun isImmersionDisabled(): Boolean {
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

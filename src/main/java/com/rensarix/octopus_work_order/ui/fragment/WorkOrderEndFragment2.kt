/*
 * Shows a paged, pull-to-refresh list of overdue work orders for one salesman id, backed by
 * WorkOrderListOverdueViewModel. Data reaches the screen through viewModel.loadData, which is
 * called with true for a fresh load and false for the next page. The hasMore LiveData then redraws
 * the adapter and settles the refresh layout, while errorLiveData swaps the list for the retry
 * layout. On the main page the first load is started by loadLocation once a position is supplied,
 * so distances can be computed; on other pages it starts in onDataReady. EventBus messages and the
 * retry button also trigger a fresh load.
 */
package com.rensarix.octopus_work_order.ui.fragment

import android.graphics.Color
import android.location.Address
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.eventbus.IndexedValue
import com.quaravel.libs.common.kotlin.adapter.KotlinAdapter
import com.quaravel.libs.common.kotlin.net.toSafeDouble
import com.quaravel.libs.common.utils.DateUtils
import com.quaravel.libs.common.utils.RouterUtils
import com.quaravel.libs.kotlin.base.BaseCoroutineScopeFragment
import com.rensarix.octopus_common.helper.FormatUtils
import com.rensarix.octopus_common.helper.LocationHelper
import com.rensarix.octopus_common.helper.LocationPermissionChecker
import com.rensarix.octopus_common.helper.WorkOrderUtil
import com.rensarix.octopus_work_order.R
import com.rensarix.octopus_work_order.bean.WorkOrderItem
import com.rensarix.octopus_work_order.databinding.NetErrorListBinding
import com.rensarix.octopus_work_order.ui.activity.NewWorkOrderListActivity
import com.rensarix.octopus_work_order.ui.viewmodel.WorkOrderListOverdueViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WorkOrderEndFragment2 : BaseCoroutineScopeFragment<WorkOrderListOverdueViewModel, NetErrorListBinding>(),
    OnRefreshLoadMoreListener {

    /**
     * Set only from the "isMain" argument; when false, rows hide their button area and distance,
     * and loading does not wait for a location.
     */
    var isMainPage = false
        private set

    override fun getLayoutId(): Int = R.layout.fragment_work_order_end

    // 业务员ID
    private var salesmanId: String = ""

    // 列表适配器
    val adapter: KotlinAdapter<WorkOrderItem> by lazy {
        // Each row derives its deadline from gdkssj plus gdgdts days, then counts overdue days and
        // formats the end date from that same value.
        KotlinAdapter.Builder<WorkOrderItem>(R.layout.item_work_order_going)
            .bindItem { helper, item ->
                val days = DateUtils.addDays(item.gdkssj,item.gdgdts)
                helper.setText(R.id.tvTitle, item.gdbt)
                // Negating daysUntil makes past deadlines positive; the label adds one and floors
                // at zero, so a result of -3 gives overdueDays 3 and "已超时4天", while 2 gives -2 and
                // "已超时0天".
                val overdueDays = -DateUtils.daysUntil(DateUtils.toSlashDate(days))
                helper.setText(
                    R.id.tvDays,
                    "已超时${if (overdueDays >= 0L) overdueDays + 1 else 0L}天"
                )
                helper.setTextColor(R.id.tvDays, Color.parseColor("#E02020"))
                helper.setText(R.id.tvJjd, item.emergentDgree)

                val gdlx = item.gdlx
                if (gdlx.isNullOrEmpty()) {
                    // The type tag is hidden when gdlx is null or empty; otherwise hyphens in it
                    // are shown as "|".
                    helper.setGone(R.id.tvType, true)
                } else {
                    helper.setGone(R.id.tvType, false)
                    helper.setText(R.id.tvType, item.gdlx?.replace("-", "|"))
                }
                // Without a location both own coordinates fall back to 0.0, and item.wd and
                // item.jd go into the latitude and longitude slots after toSafeDouble conversion.
                val distance = LocationHelper.getDistance(
                    viewModel.location?.latitude ?: 0.0,
                    viewModel.location?.longitude ?: 0.0,
                    toSafeDouble(item.wd),
                    toSafeDouble(item.jd)
                )
                // 距离
                helper.setText(R.id.tvDistance, FormatUtils.formatDistance(distance.toString()))

                helper.setText(R.id.tvName, item.dpmc)
                helper.setText(R.id.tvAddress, item.dpdz)
                helper.setText(
                    R.id.tvEndDay,
                    DateUtils.reformat(days, "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd")
                )

                // Non-main pages blank out the distance set above, overwriting it rather than
                // skipping the calculation.
                if (!isMainPage) {
                    helper.setGone(R.id.bnt_layout, true)
                    helper.setText(R.id.tvDistance, "")
                }
            }.addChildClickViews(R.id.tvMaintain, R.id.tvDetail)
            .build()
    }


    // 定位回调
    fun loadLocation(address: Address?) {
        // The location is stored before loading so the adapter's distance calculation uses it when
        // the new rows are bound.
        viewModel.location = address
        viewModel.loadData(true, salesmanId)
    }

    override fun initView() {
        salesmanId = arguments?.getString("ywryid") ?: ""
        // Defaults to true when the arguments or the key are missing.
        isMainPage = arguments?.getBoolean("isMain", true) ?: true
        // 初始化刷新控件，设置回调
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnRefreshLoadMoreListener(this)
        // 初始化列表并绑定适配器
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // The adapter is given the view model's item list, and later changes appear through
        // notifyDataSetChanged in the hasMore observer.
        adapter.setNewInstance(viewModel.items)
    }

    override fun onDataReady() {
        super.onDataReady()
        // Main pages skip this load because loadLocation starts it once a position arrives.
        if (!isMainPage) {
            viewModel.loadData(true, salesmanId)
        }
    }

    override fun initData() {
        // 列表子项点击事件（维护/详情按钮）
        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                // The service only starts once location permission is granted; a refusal sends the
                // user to the system location settings instead.
                R.id.tvMaintain -> {
                    val item = adapter.getItem(position)
                    // 权限检查
                    LocationPermissionChecker.checkLocationPermission(
                        requireActivity(),
                        object : LocationPermissionChecker.LocationPermissionListener {
                            override fun onPermissionResult(result: Boolean) {
                                if (result) {
                                    WorkOrderUtil.startService(context, item.dpid, item.dpmc, item.dpdz, item.gdid)
                                } else {
                                    LocationHelper.openLocationSettings(requireContext())
                                }
                            }
                        }
                    )
                }

                R.id.tvDetail -> {
                    // 跳转详情页面
                    val item = adapter.getItem(position)
                    // Opens the detail screen through the router, passing only the item's dpid.
                    RouterUtils.buildPostcard("/home/MerchantAndStallDetailActivity")
                        .withString("dpid", item.dpid)
                        .navigation()
                }
            }
        }

        // 重试按钮点击事件
        ViewEvents.clicks(requireView().findViewById<TextView>(R.id.tv_reload), this) {
            viewModel.loadData(true, salesmanId)
        }
    }

    override fun onViewReady() {
        // 观察数据更新
        viewModel.hasMore.observe(this) {
            // Every hasMore emission is treated as the end of a load, so both the refresh and
            // load-more indicators are stopped whichever kind of load ran.
            adapter.notifyDataSetChanged()
            bindingView.refreshLayout.finishRefresh()
            bindingView.refreshLayout.finishLoadMore()
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                .setEnableLoadMore(it)
            // The footer and empty view are each added once; the hasFooterLayout and hasEmptyView
            // checks stop duplicates on later emissions.
            if (!it && !adapter.hasFooterLayout()) {
                val footView: View = LayoutInflater.from(context).inflate(R.layout.widget_foot, null)
                adapter.addFooterView(footView)
            }
            if (!adapter.hasEmptyView()) {
                val emptyView: View = LayoutInflater.from(context).inflate(R.layout.view_work_order_empty, null)
                emptyView.findViewById<TextView>(R.id.emptyText).text = "暂无已超时的工单"
                adapter.setEmptyView(emptyView)
            }
        }
        // 观察错误状态
        viewModel.errorLiveData.observe(this) { t: Boolean ->
            bindingView.netErrorLayout.visibility = if (t) View.VISIBLE else View.GONE
            // The list and the error layout are always toggled opposite to each other, so only one
            // is visible.
            bindingView.recyclerView.visibility = if (t) View.GONE else View.VISIBLE
        }
    }

    // 加载更多回调
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Passing false requests the next page rather than restarting from the first.
        viewModel.loadData(false, salesmanId)
    }

    // 下拉刷新回调
    override fun onRefresh(refreshLayout: RefreshLayout) {
        // On the main page with no location yet, the refresh does not load; it asks the host
        // activity, cast to NewWorkOrderListActivity, to run onAfterCreate.
        if (viewModel.location == null && isMainPage) {
            (getActivity() as NewWorkOrderListActivity).onAfterCreate()
            return
        }
        viewModel.loadData(true, salesmanId)
    }


    // EventBus事件处理：刷新工单
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: IndexedValue<*>) {
        // Only events with index 4006 reload the list; all others are ignored.
        if (event.index == 4006) {
            viewModel.loadData(true, salesmanId)
        }
    }

    companion object {

        // 创建Fragment实例，传递业务员ID参数
        fun newInstance(
            isMainPage: Boolean,
            salesmanId: String?
        ): WorkOrderEndFragment2 {
            // Stores the flags under the "isMain" and "ywryid" keys that initView reads; a null
            // salesmanId becomes "" there.
            val fragment = WorkOrderEndFragment2()
            val arguments = Bundle()
            arguments.putBoolean("isMain", isMainPage)
            arguments.putString("ywryid", salesmanId)
            fragment.arguments = arguments
            return fragment
        }
    }
}

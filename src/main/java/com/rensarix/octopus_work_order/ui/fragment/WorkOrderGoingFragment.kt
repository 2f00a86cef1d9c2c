/*
 * Shows a location-dependent work-order screen with two modes in one RecyclerView. Tab 0 lists
 * recommended route groups: street or store rows, each expandable into a nested store list. The
 * other sort tabs list single work orders, narrowed by a second row of time tabs. tabIndex decides
 * which adapter the list holds and which view-model query the refresh, load-more and list-loaded
 * callbacks use. The view model owns the lists, the location, the sort type and the time-filter
 * positions, while this fragment observes its LiveData and switches the error, location and panel
 * layouts to match.
 */
package com.rensarix.octopus_work_order.ui.fragment

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Typeface
import android.location.Address
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.reflect.TypeToken
import com.quaravel.libs.common.bean.BaseReq
import com.quaravel.libs.common.bean.CommonListResp
import com.quaravel.libs.common.binding.clicks
import com.quaravel.libs.common.eventbus.IndexedValue
import com.quaravel.libs.common.kotlin.adapter.KotlinAdapter
import com.quaravel.libs.common.kotlin.net.toCount
import com.quaravel.libs.common.utils.GpsSettingsUtils
import com.quaravel.libs.common.utils.RouterUtils
import com.quaravel.libs.common.utils.ScreenUtils
import com.quaravel.libs.kotlin.base.BaseCoroutineScopeFragment
import com.rensarix.lib_widget.dialog.LoadingDialog
import com.rensarix.octopus_common.helper.LocationHelper
import com.rensarix.octopus_common.helper.LocationPermissionChecker
import com.rensarix.octopus_common.helper.WorkOrderUtil
import com.rensarix.octopus_common.repository.CommonModel
import com.rensarix.octopus_work_order.R
import com.rensarix.octopus_work_order.bean.WorkOrderItem
import com.rensarix.octopus_work_order.bean.WorkOrderRecommendBean
import com.rensarix.octopus_work_order.bean.WorkOrderRecommendDetailBean
import com.rensarix.octopus_work_order.data.api.SignModel
import com.rensarix.octopus_work_order.databinding.RecommendBinding
import com.rensarix.octopus_work_order.ui.activity.NewWorkOrderListActivity
import com.rensarix.octopus_work_order.ui.adapter.WorkOrderGoingAdapter
import com.rensarix.octopus_work_order.ui.viewmodel.WorkOrderListViewModel
import com.rensarix.octopus_work_order.widget.WordOrderListDialog
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_work_order_going.*
import kotlinx.coroutines.launch
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as its own refresh and load-more listener, and both callbacks pick the recommend query or
 * the work-order query by tabIndex.
 */
class WorkOrderGoingFragment : BaseCoroutineScopeFragment<WorkOrderListViewModel, RecommendBinding>(),
    OnRefreshLoadMoreListener {

    /**
     * Built on the first numText click and then reused; each later click replaces its data through
     * setData before showing it.
     */
    private val orderListDialog by lazy { WordOrderListDialog(requireActivity()) }
    /**
     * Gets the view model's workOrderItems once. Later changes to that list reach the screen
     * through notifyDataSetChanged in onListLoaded, not through new data being set.
     */
    val goingAdapter by lazy {
        WorkOrderGoingAdapter().apply {
            setNewInstance(viewModel.workOrderItems)
        }
    }
    /**
     * Each recommend row builds a new nested store adapter every time it binds. Expand state lives
     * only in the row's views, so a rebind shows the row collapsed unless it is row 0 while
     * firstExpanded is still true.
     */
    private val recommendAdapter by lazy {
        KotlinAdapter.Builder<WorkOrderRecommendBean>(R.layout.item_work_order_recommend)
            .bindItem { holder, item ->
                holder.setImageResource(
                    R.id.iconImg,
                    if (item.isStreet) R.drawable.ic_work_order_street else R.drawable.ic_work_order_store
                )
                // A null gdzs prints nothing before the suffix, so the count is blank rather than
                // 0.
                holder.setText(R.id.numText, "${item.gdzs ?: ""}个工单")
                holder.setText(R.id.titleText, item.mc)
                holder.setText(R.id.addressText, item.dz)
                // Hides the whole gd_layout block when both jjgdsl and zygdsl count as zero.
                // Otherwise each label and number pair shows only for a non-zero count; for
                // example, jjgdsl 2 with zygdsl 0 shows only the tv_jj pair.
                if (item.jjgdsl.toCount() == 0 && item.zygdsl.toCount() == 0) {
                    holder.setGone(R.id.gd_layout, true)
                } else {
                    holder.setGone(R.id.gd_layout, false)
                    if (item.jjgdsl.toCount() == 0) {
                        holder.setGone(R.id.tv_jj, true)
                        holder.setGone(R.id.tv_jj_num, true)
                    } else {
                        holder.setGone(R.id.tv_jj, false)
                        holder.setGone(R.id.tv_jj_num, false)
                    }
                    if (item.zygdsl.toCount() == 0) {
                        holder.setGone(R.id.tv_zy, true)
                        holder.setGone(R.id.tv_zy_num, true)
                    } else {
                        holder.setGone(R.id.tv_zy, false)
                        holder.setGone(R.id.tv_zy_num, false)
                    }
                }
                // Both numbers are written even when their views are hidden; a null count prints
                // as "(0)".
                holder.setText(R.id.tv_jj_num, "(${item.jjgdsl ?: "0"})")
                holder.setText(R.id.tv_zy_num, "(${item.zygdsl ?: "0"})")

                val recyclerView = holder.getView<RecyclerView>(R.id.recyclerView)

                // The same count rules as the outer row apply here. A store with no counted orders
                // also swaps toService for toService2, and both buttons lead to the same service
                // flow below.
                val storeAdapter = KotlinAdapter.Builder<WorkOrderRecommendDetailBean>(R.layout.item_work_order_recommend_detail)
                    .bindItem { holder, storeItem ->
                        if (storeItem.jjgdsl.toCount() == 0 && storeItem.zygdsl.toCount() == 0) {
                            holder.setGone(R.id.gd_layout, true)
                            holder.setGone(R.id.toService, true)
                            holder.setGone(R.id.toService2, false)
                        } else {
                            holder.setGone(R.id.gd_layout, false)
                            holder.setGone(R.id.toService, false)
                            holder.setGone(R.id.toService2, true)
                            if (storeItem.jjgdsl.toCount() == 0) {
                                holder.setGone(R.id.tv_jj, true)
                                holder.setGone(R.id.tv_jj_num, true)
                            } else {
                                holder.setGone(R.id.tv_jj, false)
                                holder.setGone(R.id.tv_jj_num, false)
                            }
                            if (storeItem.zygdsl.toCount() == 0) {
                                holder.setGone(R.id.tv_zy, true)
                                holder.setGone(R.id.tv_zy_num, true)
                            } else {
                                holder.setGone(R.id.tv_zy, false)
                                holder.setGone(R.id.tv_zy_num, false)
                            }
                        }
                        holder.setText(R.id.tv_jj_num, "(${storeItem.jjgdsl ?: "0"})")
                        holder.setText(R.id.tv_zy_num, "(${storeItem.zygdsl ?: "0"})")
                        holder.setText(R.id.titleText, storeItem.mc)
                        // Shows the size of dclgdlb, or 0 when it is null. The numText click below
                        // opens the dialog only when dclgdlb is non-null.
                        holder.setText(R.id.numText, "${storeItem.dclgdlb?.size ?: 0}个待处理工单")
                    }
                    .addChildClickViews(R.id.toService, R.id.toService2, R.id.to_dp_msg, R.id.numText)
                    .onItemChildClick { viewId, storeItem ->
                        when (viewId) {
                            R.id.to_dp_msg -> {
                                // Opens the store detail screen with the store id as dpid.
                                RouterUtils.buildPostcard("/home/MerchantAndStallDetailActivity")
                                    .withString("dpid", storeItem.id)
                                    .navigation()
                            }

                            R.id.numText -> {
                                storeItem.dclgdlb?.let {
                                    orderListDialog.setData(it).show()
                                }
                            }

                            R.id.toService, R.id.toService2 -> {
                                // Without a known location, the host activity is asked to run its
                                // location setup again instead of starting a service. The cast
                                // requires the host to be NewWorkOrderListActivity.
                                if (viewModel.location == null) {
                                    (activity as NewWorkOrderListActivity).onAfterCreate()
                                } else {
                                    activity?.let {
                                        LocationPermissionChecker.checkLocationPermission(it, object : LocationPermissionChecker.LocationPermissionListener {
                                            override fun onPermissionResult(isGranted: Boolean) {
                                                if (isGranted) {
                                                    // Starts service for the store with its id, name and
                                                    // address. The last argument is empty here, while
                                                    // the work-order list passes gdid there.
                                                    WorkOrderUtil.startService(activity, storeItem.id, storeItem.mc, storeItem.dz, "")
                                                } else {
                                                    // When permission is refused, the location settings
                                                    // screen opens instead.
                                                    LocationHelper.openLocationSettings(requireContext())
                                                }
                                            }
                                        })
                                    }
                                }
                            }
                        }
                    }
                    .build()
                recyclerView.adapter = storeAdapter

                with(holder) {
                    val arrowImg = getView<ImageView>(R.id.arrowImg)
                    val expandMore = getView<TextView>(R.id.expandMore)

                    // Rows with more than four stores show only the first four and offer
                    // expandMore. For example, seven stores show four, and expandMore then swaps
                    // in all seven.
                    if ((item.storeList?.size ?: 0) > 4) {
                        storeAdapter.setNewInstance(item.storeList?.subList(0, 4))
                        expandMore.visibility = View.VISIBLE
                    } else {
                        storeAdapter.setNewInstance(item.storeList)
                        expandMore.visibility = View.GONE
                    }

                    // Only row 0 can start expanded, and only while firstExpanded is true and it
                    // has stores. Any row click clears the flag, so every later rebind shows all
                    // rows collapsed.
                    if (adapterPosition == 0 && firstExpanded) {
                        if (!item.storeList.isNullOrEmpty()) {
                            recyclerView.visibility = View.VISIBLE
                            setGone(R.id.iv_d, false)
                            arrowImg.setImageResource(R.drawable.ic_common_blue_arrow_up)
                        } else {
                            recyclerView.visibility = View.GONE
                            setGone(R.id.iv_d, true)
                            arrowImg.setImageResource(R.drawable.ic_common_blue_arrow_down)
                        }
                    } else {
                        recyclerView.visibility = View.GONE
                        setGone(R.id.iv_d, true)
                        arrowImg.setImageResource(R.drawable.ic_common_blue_arrow_down)
                    }

                    // Toggles the nested list. Street rows with no stores fetch them first, and
                    // store rows fetch pending orders for their first store in parallel with the
                    // toggle.
                    itemView.setOnClickListener {
                        // Cleared on every click so that rebinding no longer forces row 0 open.
                        firstExpanded = false
                        if (item.isStreet) {
                            if (item.storeList.isNullOrEmpty()) {
                                // 街道下的店铺列表首次展开时再请求
                                lifecycleScope.launch {
                                    // The dialog is closed in finally, so a request that throws
                                    // still dismisses it.
                                    LoadingDialog.show(context)
                                    try {

                                    // The ids fall back to empty strings when null. page 1 with
                                    // max 100 fetches at most 100 stores in one call, and no
                                    // further page is ever requested.
                                    val param = BaseReq.getBaseReqMap().apply {
                                        put("lzjid", item.id ?: "")
                                        put("jddm", item.jddm ?: "")
                                        put("cxsj", "")
                                        put("page", "1")
                                        put("max", "100")
                                    }
                                    // The TypeToken carries the generic response type so the
                                    // parser can build
                                    // CommonListResp<WorkOrderRecommendDetailBean>. The cast
                                    // result may be null.
                                    val type = object : TypeToken<CommonListResp<WorkOrderRecommendDetailBean>>() {}.type
                                    (CommonModel.requestWithCallback("https://msvr-test.example/msvr-app/0502221128000002", param, type, null)
                                            as CommonListResp<WorkOrderRecommendDetailBean>?)?.result?.dataList?.let {
                                                // Only a non-null dataList is stored and expands the
                                                // row. A null result leaves storeList unset, and an
                                                // empty list leaves it empty, so the next click
                                                // sends the request again.
                                                item.storeList = it
                                                if ((item.storeList?.size ?: 0) > 4) {
                                                    storeAdapter.setNewInstance(item.storeList?.subList(0, 4))
                                                    expandMore.visibility = View.VISIBLE
                                                } else {
                                                    storeAdapter.setNewInstance(item.storeList)
                                                    expandMore.visibility = View.GONE
                                                }
                                                recyclerView.visibility = View.VISIBLE
                                                setGone(R.id.iv_d, false)
                                                arrowImg.setImageResource(R.drawable.ic_common_blue_arrow_up)
                                            }

                                    } finally {
                                        LoadingDialog.close()
                                    }
                                }
                            } else if (recyclerView.visibility == View.VISIBLE) {
                                // The row was open, so it collapses and the expandMore link is
                                // hidden along with it.
                                recyclerView.visibility = View.GONE
                                setGone(R.id.iv_d, true)
                                arrowImg.setImageResource(R.drawable.ic_common_blue_arrow_down)
                                expandMore.visibility = View.GONE
                            } else {
                                // Reopens the row. expandMore returns only when the adapter still
                                // shows fewer stores than storeList, such as 4 shown out of 7.
                                recyclerView.visibility = View.VISIBLE
                                setGone(R.id.iv_d, false)
                                arrowImg.setImageResource(R.drawable.ic_common_blue_arrow_up)
                                expandMore.visibility = if ((item.storeList?.size ?: 0) > storeAdapter.itemCount) View.VISIBLE else View.GONE
                            }
                        } else {
                            // Store rows lazily load the pending orders (dclgdlb) of their first
                            // store entry when that list is null or empty. The toggle below runs
                            // at once, and the entry is redrawn through notifyItemChanged(0) when
                            // the data arrives.
                            if (item.storeList?.get(0)?.dclgdlb.isNullOrEmpty()) {
                                lifecycleScope.launch {
                                    LoadingDialog.show(context)
                                    try {
                                    // Requests by the row's own id, and stores the result only
                                    // when dataList is non-null.
                                    SignModel.getWorkOrderInStore(item.id)?.dataList?.let {
                                        item.storeList?.get(0)?.dclgdlb = it
                                        storeAdapter.notifyItemChanged(0)
                                    }
                                    } finally {
                                        LoadingDialog.close()
                                    }
                                }
                            }

                            // The toggle does not wait for the request above, so the row may open
                            // before its count updates.
                            if (recyclerView.visibility == View.VISIBLE) {
                                recyclerView.visibility = View.GONE
                                setGone(R.id.iv_d, true)
                                arrowImg.setImageResource(R.drawable.ic_common_blue_arrow_down)
                                expandMore.visibility = View.GONE
                            } else {
                                recyclerView.visibility = View.VISIBLE
                                setGone(R.id.iv_d, false)
                                arrowImg.setImageResource(R.drawable.ic_common_blue_arrow_up)
                                expandMore.visibility = if ((item.storeList?.size ?: 0) > storeAdapter.itemCount) View.VISIBLE else View.GONE
                            }
                        }
                    }

                    // Shows the full store list and hides the link. This lasts only until the row
                    // rebinds, which cuts the list back to four.
                    expandMore.setOnClickListener {
                        storeAdapter.setNewInstance(item.storeList)
                        expandMore.visibility = View.GONE
                    }
                }
            }
            .build()
    }

    /**
     * 0 is the recommend tab. Sort tabs 1 and 2 also become the view model's sortType, as the
     * strings "1" and "2".
     */
    private var tabIndex = 0
    /**
     * Public so that the host can set it. It is read only by the first query in onDataReady.
     */
    var lzjid = ""
    /**
     * Also public. Read by onDataReady and by row binding, and set to false by any row click.
     */
    var firstExpanded = false

    override fun getLayoutId(): Int = R.layout.fragment_work_order_going

    /**
     * The recommend adapter is attached first, so tab 0 is what shows at start. The sort tabs are
     * visible and the time tabs are hidden until a sort tab is chosen.
     */
    override fun initView() {
        refreshLayout.setOnRefreshLoadMoreListener(this)
        bindingView.recyclerView.adapter = recommendAdapter
        recommendAdapter.setNewInstance(viewModel.recommendList)

        initSortTabs()
        initTimeTabs()
        bindingView.magicIndicator.visibility = View.VISIBLE
        bindingView.timeMagicIndicator.visibility = View.GONE
    }

    override fun onDataReady() {
        // Only this first query passes firstExpanded and lzjid. Refresh and tab clicks call
        // queryRecommend without them.
        viewModel.queryRecommend(true, firstExpanded, lzjid)
    }

    /**
     * Child clicks on the work-order list go to onItemChildClick. The reload and location texts
     * are wired through the clicks helper with this fragment as owner.
     */
    override fun initData() {
        goingAdapter.setOnItemChildClickListener { adapter, view, position ->
            onItemChildClick(adapter, view, position)
        }

        tv_reload.clicks(this) { onReloadClick() }

        bindingView.locationText.clicks(this) { onLocationClick() }
    }

    /**
     * Observers are tied to this fragment's lifecycle and feed onListLoaded, the adapter's
     * threshold and the error layout.
     */
    override fun onViewReady() {
        viewModel.hasMore.observe (this) { onListLoaded(it) }

        viewModel.remainingDays.observe(this) { onRemainingDaysChanged(it) }

        viewModel.requestFailed.observe(this) { onLoadingChanged(it) }
    }

    /**
     * Only tvMaintain and tvDetail are handled; any other child view is ignored.
     */
    private fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (view.id) {
            R.id.tvMaintain -> {
                val item = adapter.getItem(position) as WorkOrderItem
                activity?.let {
                    LocationPermissionChecker.checkLocationPermission(it, object : LocationPermissionChecker.LocationPermissionListener {
                        override fun onPermissionResult(isGranted: Boolean) {
                            if (isGranted) {
                                // Unlike the store rows in the recommend list, this passes the
                                // work order's gdid as the last argument.
                                WorkOrderUtil.startService(
                                    context, item.dpid, item.dpmc, item.dpdz,
                                    item.gdid
                                )
                            } else {
                                LocationHelper.openLocationSettings(requireContext())
                            }
                        }
                    })
                }
            }

            R.id.tvDetail -> {
                val item = adapter.getItem(position) as WorkOrderItem
                RouterUtils.buildPostcard("/home/MerchantAndStallDetailActivity")
                    .withString("dpid", item.dpid)
                    .navigation()
            }
        }
    }

    /**
     * Delegates to onRetry from the base class.
     */
    private fun onReloadClick() {
        onRetry()
    }

    /**
     * With location services on but coarse permission missing, this marks the host for refresh and
     * opens location settings. With services off, it opens GPS settings and marks the host. When
     * both are already fine, the click does nothing.
     */
    private fun onLocationClick() {
        if (LocationHelper.isLocationEnabled()) {
            if (ActivityCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                (activity as NewWorkOrderListActivity).setNeedRefresh(true)
                LocationHelper.openLocationSettings(requireContext())
            }
        } else {
            GpsSettingsUtils.openGpsSettings(requireContext())
            (activity as NewWorkOrderListActivity).setNeedRefresh(true)
        }
    }

    /**
     * Called with the resolved address, or with null when none is available. Null hides the list
     * panels and shows only the location-error layout.
     */
    fun updateLocation(address: Address?) {
        viewModel.location = address
        if (address == null) {
            bindingView.netErrorLayout.visibility = View.GONE
            bindingView.recommendBackLayout.visibility = View.GONE
            bindingView.magicIndicator.visibility = View.GONE
            bindingView.locationErrorLayout.visibility = View.VISIBLE
        } else {
            bindingView.netErrorLayout.visibility = View.GONE
            bindingView.recommendBackLayout.visibility = View.VISIBLE
            bindingView.magicIndicator.visibility = View.VISIBLE
            bindingView.locationErrorLayout.visibility = View.GONE

            // On tab 0 the existing recommend rows are only redrawn, with no new query. The other
            // tabs show the time filter again and reload the work orders from the first page.
            if (tabIndex == 0) {
                recommendAdapter.notifyDataSetChanged()
            } else {
                bindingView.timeMagicIndicator.visibility = View.VISIBLE
                viewModel.fetchData(true)
            }
        }
    }

    /**
     * Runs after every list load. It redraws the active adapter and ends both the refresh and
     * load-more animations. Further loading is allowed only when hasMore is true.
     */
    private fun onListLoaded(hasMore: Boolean) {
        if (tabIndex == 0) {
            recommendAdapter.notifyDataSetChanged()
        } else {
            goingAdapter.notifyDataSetChanged()
        }

        bindingView.refreshLayout.finishRefresh()
        bindingView.refreshLayout.finishLoadMore()
        refreshLayout.setEnableLoadMore(hasMore)

        // Removing footers first keeps at most one end-of-list footer on goingAdapter. The
        // recommend list never gets one.
        goingAdapter.removeAllFooterView()
        if (!hasMore) {
            // 没有更多数据时添加 footer
            val footView = LayoutInflater.from(context).inflate(R.layout.widget_foot, null)
            goingAdapter.addFooterView(footView)
        }

        // Each empty view is set only once. The recommend one is inflated separately so that its
        // text can be changed without affecting the other.
        if (!goingAdapter.hasEmptyView()) {
            goingAdapter.setEmptyView(R.layout.view_work_order_empty)
        }

        if (!recommendAdapter.hasEmptyView()) {
            val emptyView =
                LayoutInflater.from(context).inflate(R.layout.view_work_order_empty, null)
            emptyView.findViewById<TextView>(R.id.emptyText).text = "暂无推荐路线"
            recommendAdapter.setEmptyView(emptyView)
        }

        // The recommend panel shows only when recommendList has entries and tab 0 is selected.
        if (viewModel.recommendList.isEmpty()) {
            setPanelVisible(false)
        } else {
            setPanelVisible(tabIndex == 0)
        }
    }

    /**
     * Passes the days string to the adapter as its threshold.
     */
    private fun onRemainingDaysChanged(days: String) {
        goingAdapter.setThreshold(days)
    }

    /**
     * A failed request shows the network-error layout and hides the list and the panel. Success
     * shows the list, with the panel visible only on tab 0, as decided by the final if/else.
     */
    private fun onLoadingChanged(requestFailed: Boolean) {
        bindingView.netErrorLayout.visibility = if (requestFailed) {
            View.VISIBLE
        } else {
            View.GONE
        }

        bindingView.recyclerView.visibility = if (!requestFailed) {
            View.VISIBLE
        } else {
            View.GONE
        }

        setPanelVisible(!requestFailed)
        if (requestFailed) {
            setPanelVisible(false)
        } else {
            setPanelVisible(tabIndex == 0)
        }
    }

    private fun setPanelVisible(visible: Boolean) {
        if (visible) {
            bindingView.recommendLayout.visibility = View.VISIBLE
        } else {
            bindingView.recommendLayout.visibility = View.GONE
        }
    }

    /**
     * Each sort type keeps its own time-filter position. "1" uses jjlxNormal and any other type
     * uses jjlxOther, so switching sorts moves the time indicator back to that sort's saved tab.
     */
    private fun switchOrderType(type: String) {
        viewModel.sortType = type

        if (type == "1") {
            bindingView.timeMagicIndicator.onPageSelected(viewModel.jjlxNormal)
            bindingView.timeMagicIndicator.onPageScrolled(viewModel.jjlxNormal, 0f, 0)
        } else {
            bindingView.timeMagicIndicator.onPageSelected(viewModel.jjlxOther)
            bindingView.timeMagicIndicator.onPageScrolled(viewModel.jjlxOther, 0f, 0)
        }

        // Without a location nothing is fetched and the adapter stays as it was. A later
        // updateLocation call fetches because tabIndex is no longer 0.
        if (viewModel.location != null) {
            viewModel.fetchData(true)
            bindingView.recyclerView.adapter = goingAdapter
            bindingView.magicIndicator.visibility = View.VISIBLE
            bindingView.timeMagicIndicator.visibility = View.VISIBLE
        }
    }

    /**
     * Moves the sort indicator to the tapped tab without animation by selecting it and scrolling
     * it to offset zero.
     */
    private fun onTabClick(pos: Int, v: View?) {
        tabIndex = pos
        magicIndicator.onPageSelected(pos)
        magicIndicator.onPageScrolled(pos, 0f, 0)

        // 第一个标签显示推荐列表，其余标签显示工单列表
        if (pos == 0) {
            bindingView.timeMagicIndicator.visibility = View.GONE
            recyclerView.adapter = recommendAdapter
            // Requests the recommend list from its first page, without the firstExpanded and lzjid
            // values that the first query used.
            viewModel.queryRecommend(true)
        } else {
            // Tab position 1 becomes sort type "1" and position 2 becomes "2". The panel is hidden
            // because it belongs to tab 0.
            switchOrderType(pos.toString())
            setPanelVisible(false)
        }
    }

    /**
     * Saves the tapped position under the current sort type. It reloads only when the position
     * changed, so tapping the already selected time tab only reselects the indicator.
     */
    private fun onTimeTabClick(pos: Int, v: View?) {
        time_magicIndicator.onPageSelected(pos)
        time_magicIndicator.onPageScrolled(pos, 0f, 0)

        var changed = false
        if (viewModel.sortType == "1") {
            if (viewModel.jjlxNormal != pos) {
                changed = true
            }
            viewModel.jjlxNormal = pos
        } else {
            if (viewModel.jjlxOther != pos) {
                changed = true
            }
            viewModel.jjlxOther = pos
        }

        if (changed) {
            viewModel.fetchData(true)
        }
    }

    /**
     * Builds three equal-width sort tabs with no indicator line; selection shows only through text
     * colour and the selector background. Each title's click goes to onTabClick with its index.
     */
    private fun initSortTabs() {
        val tabs = arrayListOf("综合推荐", "剩余时间优先", "距离优先")
        val commonNavigator = CommonNavigator(context)
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return tabs.size
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                return null
            }

            // A new TextView is made for each title. The selected and deselected callbacks
            // recolour that same view, while the apply block sets its text, size, click handler
            // and margins.
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val tv = TextView(context)
                return object : CommonPagerTitleView(context) {
                    override fun onSelected(index: Int, totalCount: Int) {
                        super.onSelected(index, totalCount)
                        tv.isSelected = true
                        tv.setTextColor(Color.parseColor("#FFFFFF"))
                    }

                    override fun onDeselected(index: Int, totalCount: Int) {
                        super.onDeselected(index, totalCount)
                        tv.isSelected = false
                        tv.setTextColor(Color.parseColor("#FF46505F"))
                    }
                }.apply {
                    tv.text = tabs[index]
                    tv.textSize = 12f
                    tv.gravity = Gravity.CENTER
                    tv.setBackgroundResource(R.drawable.widget_selector_bg)
                    tv.setOnClickListener { onTabClick(index, it) }
                    val lp = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                    lp.setMargins(
                        ScreenUtils.dpToPx(context, 10f),
                        ScreenUtils.dpToPx(context, 8f),
                        ScreenUtils.dpToPx(context, 10f),
                        ScreenUtils.dpToPx(context, 8f)
                    )
                    setContentView(tv, lp)
                }
            }
        }
        magicIndicator.navigator = commonNavigator
        // Set after the navigator is assigned, because assigning it attaches the navigator and
        // builds the title container.
        commonNavigator.titleContainer.showDividers = LinearLayout.SHOW_DIVIDER_NONE
    }

    /**
     * Same structure as the sort tabs. Here the selected title is also bolded, and clicks go to
     * onTimeTabClick.
     */
    private fun initTimeTabs() {
        val tabs = arrayListOf("全部", "紧急工单", "重要工单")
        val commonNavigator = CommonNavigator(context)
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return tabs.size
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                return null
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val tv = TextView(context)
                return object : CommonPagerTitleView(context) {
                    override fun onSelected(index: Int, totalCount: Int) {
                        super.onSelected(index, totalCount)
                        tv.isSelected = true
                        tv.setTextColor(Color.parseColor("#FF1882FB"))
                        tv.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    }

                    override fun onDeselected(index: Int, totalCount: Int) {
                        super.onDeselected(index, totalCount)
                        tv.isSelected = false
                        tv.setTextColor(Color.parseColor("#FF8E949D"))
                        tv.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    }
                }.apply {
                    tv.text = tabs[index]
                    tv.textSize = 12f
                    tv.gravity = Gravity.CENTER
                    tv.setBackgroundResource(R.drawable.widget_selector2_bg)
                    tv.setOnClickListener { onTimeTabClick(index, it) }
                    val lp = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                    lp.setMargins(
                        ScreenUtils.dpToPx(context, 15f),
                        0,
                        ScreenUtils.dpToPx(context, 15f),
                        0
                    )
                    setContentView(tv, lp)
                }
            }
        }
        // The divider setting again comes after the navigator is attached, for the same reason as
        // in initSortTabs.
        time_magicIndicator.navigator = commonNavigator
        commonNavigator.titleContainer.showDividers = LinearLayout.SHOW_DIVIDER_NONE
    }

    /**
     * Loads the next page, passing false, for whichever list the current tab shows.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (tabIndex == 0) {
            viewModel.queryRecommend(false)
        } else {
            viewModel.fetchData(false)
        }
    }

    /**
     * Refreshing needs both location services and coarse permission. Without either, the location
     * is cleared, the spinner stops, loading more is disabled and only the location-error layout
     * shows.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        if (LocationHelper.isLocationEnabled()) {
            if (ActivityCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                bindingView.netErrorLayout.visibility = View.GONE
                bindingView.recommendBackLayout.visibility = View.VISIBLE
                bindingView.magicIndicator.visibility = View.VISIBLE
                bindingView.locationErrorLayout.visibility = View.GONE

                if (tabIndex == 0) {
                    // On tab 0 the recommend query runs even when the host has just been asked to
                    // get a location. Other tabs fetch only once a location exists.
                    if (viewModel.location == null) {
                        (activity as NewWorkOrderListActivity).onAfterCreate()
                    }
                    viewModel.queryRecommend(true)
                } else {
                    if (viewModel.location == null) {
                        (activity as NewWorkOrderListActivity).onAfterCreate()
                    } else {
                        viewModel.fetchData(true)
                    }

                    bindingView.timeMagicIndicator.visibility = View.VISIBLE
                }
            } else {
                viewModel.location = null
                bindingView.refreshLayout.finishRefresh()
                bindingView.refreshLayout.setEnableLoadMore(false)

                bindingView.netErrorLayout.visibility = View.GONE
                bindingView.timeMagicIndicator.visibility = View.GONE

                bindingView.recommendBackLayout.visibility = View.GONE
                bindingView.magicIndicator.visibility = View.GONE
                bindingView.locationErrorLayout.visibility = View.VISIBLE
            }
        } else {
            viewModel.location = null
            bindingView.refreshLayout.finishRefresh()
            bindingView.refreshLayout.setEnableLoadMore(false)

            bindingView.netErrorLayout.visibility = View.GONE

            bindingView.recommendBackLayout.visibility = View.GONE
            bindingView.timeMagicIndicator.visibility = View.GONE
            bindingView.magicIndicator.visibility = View.GONE
            bindingView.locationErrorLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Runs on the main thread for events carrying an index. Index 4006 reloads the work-order list
     * from the first page, but only when a sort tab is active.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: IndexedValue<*>) {
        if (event.index == 4006) {
            if (tabIndex != 0) {
                viewModel.fetchData(true)
            }
        }
    }
}

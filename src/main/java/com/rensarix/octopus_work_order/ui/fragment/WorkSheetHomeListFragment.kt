/*
 * Shows the work-order home list as a sectioned RecyclerView inside a pull-to-refresh layout, and
 * gates every full load on network, location permission and location service checks. initView
 * wires the adapter to the view model's sections list, and initExtra observes the view model's
 * LiveData to switch between loading, content, empty and error states. The list is reloaded
 * through viewModel.loadDataList once fetchLocation gets an address. needLocationRefresh is shared
 * between onRetry and onResume, so returning from a settings screen retries the location fetch.
 * Filter changes come back through EventBus events handled in onMessage, and an AppBarLayout
 * offset listener fades in a compact title bar as the header collapses.
 */
package com.rensarix.octopus_work_order.ui.fragment

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.Address
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.gyf.immersionbar.ImmersionBar
import com.google.android.material.appbar.AppBarLayout
import com.quaravel.libs.common.binding.clicks
import com.quaravel.libs.common.eventbus.IndexedValue
import com.quaravel.libs.common.kotlin.base.BaseDataBindingCoroutineScopeFragment
import com.quaravel.libs.common.utils.DateUtils
import com.quaravel.libs.common.utils.GpsSettingsUtils
import com.quaravel.libs.common.utils.MmkvStore
import com.quaravel.libs.common.utils.NetUtils
import com.quaravel.libs.common.utils.PermissionUtils
import com.quaravel.libs.common.utils.RouterUtils
import com.quaravel.libs.kotlin.interfaces.DrawerManager
import com.rensarix.commonui.dialog.PermissionTipDialog
import com.rensarix.lib_widget.recyclerview.DividerGridItemDecoration
import com.rensarix.octopus_common.helper.LocationHelper
import com.rensarix.octopus_work_order.R
import com.rensarix.octopus_work_order.bean.WorkListBean
import com.rensarix.octopus_work_order.databinding.WorkSheetHomeBinding
import com.rensarix.octopus_work_order.ui.activity.SignExpandDetailActivity
import com.rensarix.octopus_work_order.ui.activity.SignServiceDetailActivity
import com.rensarix.octopus_work_order.ui.activity.WorkSheetDetailActivity
import com.rensarix.octopus_work_order.ui.adapter.WorkSheetListQuickAdapter
import com.rensarix.octopus_work_order.ui.viewmodel.WorkSheetHomeListViewModel as WorkSheetListViewModel
import com.rensarix.octopus_work_order.bean.ListSection
import com.rensarix.octopus_work_order.ui.view.WorkHeaderView
import com.rensarix.octopus_work_order.util.setViewTextColor
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as its own item click listener and its own refresh/load-more listener; initView registers
 * both.
 */
class WorkSheetHomeListFragment : BaseDataBindingCoroutineScopeFragment<WorkSheetListViewModel, WorkSheetHomeBinding>(),OnItemClickListener, OnRefreshLoadMoreListener{
    private val pageSize = 200
    private lateinit var adapter: WorkSheetListQuickAdapter
    /**
     * Set when the user is sent to a settings screen. onResume checks it to fetch location on
     * return, and a non-null location result clears it.
     */
    private var needLocationRefresh = false
    var titleLayoutHeight = 0       // 标题布局的测量高度

    override fun getLayoutId(): Int = R.layout.fragment_home_worksheet_list

    /**
     * The base class's state view (loading, empty, retry) is placed inside the content frame, so
     * views outside that frame stay where they are.
     */
    override fun stateViewParent(): ViewGroup? {
        return requireView().findViewById<FrameLayout>(R.id.content)
    }

    override fun initView() {
        initImmersionBar()
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshLoadMoreListener(this)
        // The adapter is built over viewModel.sections, the same list instance the view model
        // fills. Later notifyDataSetChanged calls therefore show its new contents without a new
        // list being handed over.
        adapter = WorkSheetListQuickAdapter(R.layout.item_work_sheet_section_header, R.layout.item_work_sheet_section_content, viewModel.sections as MutableList<com.chad.library.adapter.base.entity.SectionEntity>)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.recycler_view).addItemDecoration(dividerDecoration)
        adapter.setOnItemClickListener(this)
        requireView().findViewById<WorkHeaderView>(R.id.workHeaderView).setActivity(activity)
        // Choosing a map in the header asks the view model for the user's address update
        // application. The result arrives through addressResult, which initExtra observes.
        requireView().findViewById<WorkHeaderView>(R.id.workHeaderView).selectMapListener = object :
            WorkHeaderView.SelectMapListener {
            override fun onSelected() {
                viewModel.queryUserAddressUpdApply()
            }

        }
        ImmersionBar.setStatusBarView(activity, requireView().findViewById<View>(R.id.view_status_bar))
    }

    /**
     * Built lazily on first use in initView; the transparent divider drawable is set only when a
     * context exists.
     */
    val dividerDecoration by lazy {
        DividerGridItemDecoration(context).apply {
            context?.run { ContextCompat.getDrawable(requireContext(), R.drawable.divider_linear_layout_manager_transparent)?.let { setDrawable(it) } }
        }
    }

    override fun initListener() {
        // Both filter controls behave the same way. When the context implements DrawerManager they
        // open the host's drawer and post the current extras with the event; otherwise a tap does
        // nothing.
        requireView().findViewById<ImageView>(R.id.iv_filter).clicks(this) {
            if (context is DrawerManager) {
                (context as DrawerManager).openDrawer()
                EventBus.getDefault().post(IndexedValue(4001, viewModel.extras))
            }
        }
        requireView().findViewById<TextView>(R.id.tv_filter).clicks(this) {
            if (context is DrawerManager) {
                (context as DrawerManager).openDrawer()
                EventBus.getDefault().post(IndexedValue(4001, viewModel.extras))
            }
        }
    }


    override fun initExtra() {
        // A non-null address result opens the address review screen through the router, with the
        // data under the "data" key; a null result is ignored.
        viewModel.addressResult.observe(this) { data ->
            if (data != null) {
                val bundle = Bundle()
                bundle.putSerializable("data", data)
                RouterUtils.navigate("/mine/MineAddressReviewActivity", bundle)
            }
        }
        // A pageNumber change redraws the whole adapter from the shared sections list and ends any
        // pending pull-to-refresh.
        viewModel.pageNumber.observe(this){
            adapter.notifyDataSetChanged()
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        }
        viewModel.loading.observe(this) { isLoading ->
            if (isLoading) {
                stateView?.showLoading()
                requireView().findViewById<RecyclerView>(R.id.recycler_view).visibility = View.GONE
            } else {
                stateView?.showContent()
                // The offset listener is attached here, when content is shown, and detached in
                // showErrorState. The title fade therefore runs only while the list is visible.
                requireView().findViewById<AppBarLayout>(R.id.appbar).addOnOffsetChangedListener(offsetListener)
                requireView().findViewById<RecyclerView>(R.id.recycler_view).visibility = View.VISIBLE
                requireView().findViewById<WorkHeaderView>(R.id.workHeaderView).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.listHead).visibility = View.VISIBLE
                // For the early pages the app bar is expanded and the compact title hidden, which
                // resets the header; later pages keep the current scroll position.
                if (viewModel.pageIndex<=2) {
                    requireView().findViewById<AppBarLayout>(R.id.appbar).setExpanded(true)
                    requireView().findViewById<LinearLayout>(R.id.titleLayout).visibility = View.GONE
                }
            }
        }
        viewModel.refreshFailed.observe(this) { isError ->
            if (isError) {
                // Passes false for both flags, so showErrorState shows the generic load-failure
                // message.
                showErrorState(locationOff = false, false)
            }
        }
        viewModel.empty.observe(this) { isEmpty ->
            if (isEmpty) {
                stateView?.setEmptyResource(R.layout.octopus_work_order_empty_data_layout)
                stateView?.showEmpty()
                requireView().findViewById<RecyclerView>(R.id.recycler_view).visibility = View.GONE
                requireView().findViewById<AppBarLayout>(R.id.appbar).setExpanded(true)
                requireView().findViewById<LinearLayout>(R.id.listHead).visibility = View.VISIBLE
                requireView().findViewById<WorkHeaderView>(R.id.workHeaderView).visibility = View.VISIBLE
                // Load-more is turned off for an empty result, so the footer cannot request
                // another page after nothing was found.
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
            }
        }
        // Each load-more is finished first. Load-more then stays enabled only while the view model
        // reports that more pages exist.
        viewModel.noMoreData.observe(this) { noMoreData ->
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
            if (noMoreData) requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)       /** 没有更多数据*/
            else requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(true)
        }
        // The filter text and icon switch between a neutral look and a highlighted look, depending
        // on whether any filter extras are set.
        viewModel.extrasEmpty.observe(this) {
            if (it) {
                requireView().findViewById<TextView>(R.id.tv_filter).setViewTextColor(Color.parseColor("#46505F"))
                requireView().findViewById<ImageView>(R.id.iv_filter).setImageResource(R.mipmap.work_list_filter)
            } else {
                requireView().findViewById<TextView>(R.id.tv_filter).setViewTextColor(Color.parseColor("#1882FB"))
                requireView().findViewById<ImageView>(R.id.iv_filter).setImageResource(R.mipmap.work_list_filter_has_selected)
            }
        }
    }

    /**
     * Retry button handler; with no network it does nothing. With location on, the stored
     * "homeLocationReject" flag decides the path. A past rejection with permission now granted
     * clears the flag and fetches; a past rejection without permission opens settings; otherwise a
     * tip dialog asks for permission.
     */
    override fun onRetry() {
        if (NetUtils.isNetworkAvailable(context)) {
            if (LocationHelper.isLocationEnabled()) {
                val reject = MmkvStore.getDefaultStore().decodeBool("homeLocationReject", false)
                if (reject) {
                    if (PermissionUtils.hasPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        MmkvStore.getDefaultStore().encode("homeLocationReject", false)
                        fetchLocation()
                    } else {
                        // Opens settings and sets needLocationRefresh, so onResume fetches
                        // location on return if the permission and the location service are then
                        // available.
                        GpsSettingsUtils.openSettings(context)
                        needLocationRefresh = true
                    }
                } else {
                    PermissionTipDialog(requireContext(), "为章鱼贝贝开启定位权限用于附近店铺推荐、店铺地址等场景") {
                        // The grant result is stored so a later retry knows whether the user
                        // refused before. A refusal, or a disabled location service, shows the
                        // location-off error.
                        requestLocationPermission { granted, _ ->
                            if (granted) { // 同意
                                MmkvStore.getDefaultStore().encode("homeLocationReject", false)
                                if (LocationHelper.isLocationEnabled()) fetchLocation() else showErrorState(locationOff = true, false)
                            } else { // 拒绝
                                MmkvStore.getDefaultStore().encode("homeLocationReject", true)
                                showErrorState(locationOff = true, false)
                            }
                        }
                    }.show()
                }
            } else {
                // Location service is off: open its settings and let onResume retry the fetch.
                LocationHelper.openLocationSettings(requireContext())
                needLocationRefresh = true
            }
        }
    }

    override fun initData() {
        // First load: without network the network error is shown; otherwise loadWithLocationCheck
        // decides.
        if (NetUtils.isNetworkAvailable(context)) loadWithLocationCheck()
        else showErrorState(locationOff = false, true)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Requests the next page with false as the first argument, unlike the true used by every
        // full reload in this class.
        viewModel.loadDataList(false)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Pull-to-refresh runs the same checks as the first load. It then reloads the header info
        // whether or not the network is available.
        if (NetUtils.isNetworkAvailable(context)) loadWithLocationCheck()
        else showErrorState(locationOff = false, true)
        requireView().findViewById<WorkHeaderView>(R.id.workHeaderView)?.loadHeadInfo()
    }

    /**
     * Headers, and items whose content is not a WorkListBean, do nothing. For zt "02" the qdlx
     * code picks the detail screen, and unlisted codes do nothing. For any other zt, every qdlx
     * except "001", "002" and "600" opens WorkSheetDetailActivity with the bean as the "workbean"
     * extra.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        (this.adapter.data[position] as ListSection).also { item->
            if (item.isHeader) return
            val workBean = item.content as? WorkListBean ?: return
            if (workBean.zt == "02") {
                when(workBean.qdlx){
                    "100" -> {
                        // A null qdid is passed as an empty string.
                        activity?.let { SignServiceDetailActivity.start(it, workBean.qdid ?:"")}
                    }
                    "200" -> {
                        // Items of this type open only when their qdsj time, in milliseconds, is
                        // not earlier than the fixed cutoff; older items do nothing.
                        if (DateUtils.toMillis(workBean.qdsj) >= DateUtils.toMillis("2021/03/13 00:00:00")){
                            activity?.let { SignExpandDetailActivity.start(it, workBean.qdid ?:"")}
                        }
                    }
                    "500" ->{
                        val intent = Intent(context, WorkSheetDetailActivity::class.java)
                        intent.putExtra("workbean", workBean)
                        startActivity(intent)
                    }
                }
            } else if (workBean.qdlx != "001" && workBean.qdlx != "002" && workBean.qdlx != "600") {
                val intent = Intent(context, WorkSheetDetailActivity::class.java)
                intent.putExtra("workbean", workBean)
                startActivity(intent)
            }
        }
    }


    override fun onResume() {
        super.onResume()
        // Completes a retry started from a settings screen. Location is fetched only when the flag
        // is set and both the permission and the location service are now available.
        if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && LocationHelper.isLocationEnabled() && needLocationRefresh) fetchLocation()

    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Reapplies the status bar settings each time the fragment becomes visible again.
        if (!hidden) initImmersionBar()
    }

    private fun initImmersionBar() {
        try {
            // The bar is configured once and kept in the base class field; every call then
            // reapplies the dark status-bar font. Any exception is printed and otherwise ignored.
            if (immersionBar == null) {
                immersionBar = ImmersionBar.with(this)
                immersionBar!!.keyboardEnable(false, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN).statusBarColor(R.color.transparent).fitsSystemWindows(false)
            }
            immersionBar!!.statusBarDarkFont(true, 0f).init()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Fades in titleLayout over the last 2 × titleLayoutHeight of collapse. Example: height 50,
     * range 300 and offset -250 leave 50 ≤ 100, so alpha = |10 × (100 − 50) / 100| / 10 = 0.5. At
     * offset -300 alpha is 1; at offset 0, or with more than 100 left, the title is hidden.
     */
    private val offsetListener by lazy {
        AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val totalScrollRange = appBarLayout.totalScrollRange
            if (titleLayoutHeight == 0) {
                // Measured once on the first callback that finds it zero, then cached in the
                // public field; later size changes are not picked up.
                titleLayoutHeight = requireView().findViewById<LinearLayout>(R.id.titleLayout).measuredHeight
            }
            if (verticalOffset != 0&& (totalScrollRange + verticalOffset) <= titleLayoutHeight * 2) {
                val titleLayoutAlpha = Math.abs(10f * (titleLayoutHeight * 2 - (totalScrollRange + verticalOffset)) / (titleLayoutHeight * 2)) / 10f
                requireView().findViewById<LinearLayout>(R.id.titleLayout).alpha = titleLayoutAlpha
                requireView().findViewById<LinearLayout>(R.id.titleLayout).visibility = View.VISIBLE
            } else {
                requireView().findViewById<LinearLayout>(R.id.titleLayout).alpha = 0f
                requireView().findViewById<LinearLayout>(R.id.titleLayout).visibility = View.GONE

            }
        }
    }
    /** 有定位权限且定位服务开启时才定位并加载列表*/
    private fun loadWithLocationCheck() {
        // Without coarse location permission, or with the location service off, the location error
        // state is shown instead of loading.
        if (PermissionUtils.hasPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
            if (LocationHelper.isLocationEnabled()) fetchLocation()
            else showErrorState(locationOff = true, false)
        } else showErrorState(locationOff = true, false)
    }

    private fun fetchLocation() {
        // The callback handles each location result. A non-null address clears the pending flag,
        // re-enables load-more and starts a full reload with the loading state; a null address
        // shows the generic failure.
        LocationHelper.addCallback(object : LocationHelper.LocationCallback {
            override fun onResult(address: Address?) {
                // The view lookups below need the fragment to be attached, so results that arrive
                // after detachment are dropped.
                if (!isAdded) return
                if (address != null) {
                    needLocationRefresh = false
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(true)
                    viewModel.loadDataList(true, showLoading = true)
                } else {
                    showErrorState(locationOff = false, false)

                }
            }
        })
        LocationHelper.startUpdates()
    }

    /**
     * locationOff means location is unavailable and takes precedence over netError; with both false
     * a generic load failure is shown.
     */
    private fun showErrorState(locationOff: Boolean, netError: Boolean) {
        // Collapses the header down to the compact title at full alpha, and hides both the list
        // and the header view. It also ends any refresh after 100 ms and disables load-more before
        // the retry view is configured.
        requireView().findViewById<LinearLayout>(R.id.listHead).visibility = View.GONE
        requireView().findViewById<AppBarLayout>(R.id.appbar).setExpanded(false)
        requireView().findViewById<LinearLayout>(R.id.titleLayout).alpha = 1f
        requireView().findViewById<LinearLayout>(R.id.titleLayout).visibility = View.VISIBLE
        requireView().findViewById<WorkHeaderView>(R.id.workHeaderView).visibility = View.GONE
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(100)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).visibility = View.GONE
        stateView?.showRetry()
        if (locationOff) {                //未开启定位
            stateView?.setLoadFailureMessage("未开启定位服务")
            stateView?.setLoadFailureImage(R.drawable.work_order_icon_location)
            stateView?.setLoadFailureButtonMessage("前往设置")
        } else if (netError) {
            stateView?.setLoadFailureMessage("当前网络异常，请检查网络设置")
            stateView?.setLoadFailureImage(R.drawable.widget_net_none)
            stateView?.setLoadFailureButtonMessage("重新加载")
        } else {
            stateView?.setLoadFailureMessage(getString(R.string.common_load_failure))
            stateView?.setLoadFailureImage(R.drawable.widget_net_error)
            stateView?.setLoadFailureButtonMessage("重新加载")
        }
        // Detaching the offset listener keeps the forced title visible until loading finishes and
        // reattaches it.
        requireView().findViewById<AppBarLayout>(R.id.appbar).removeOnOffsetChangedListener(offsetListener)
    }

    override fun onDestroyView() {
        // Unbinds the header view's keep service before the base class tears down the view, while
        // requireView still returns it.
        requireView().findViewById<WorkHeaderView>(R.id.workHeaderView).unbindKeepService()
        super.onDestroyView()
    }

    /**
     * Receives filter and header events on the main thread; events with any other index are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: IndexedValue<Map<String, String>>) {
        when (event.index) {
            4000 -> {
                // The new filter extras replace the view model's extras, and then a full reload
                // with the loading state runs.
                val extras = event.value as Map<String, String>
                viewModel.extras = extras
                viewModel.loadDataList(true,true)
            }
            4006 -> {
                // Reloads both the header info and the list.
                requireView().findViewById<WorkHeaderView>(R.id.workHeaderView).loadHeadInfo()
                viewModel.loadDataList(true,true)
            }
        }

    }
}

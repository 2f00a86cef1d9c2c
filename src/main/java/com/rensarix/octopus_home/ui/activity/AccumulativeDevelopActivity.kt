/*
 * Shows a paged list of merchants fetched through MyMerchantPresenter, and each query carries the
 * device's city, district and coordinates. After creation the activity checks the network, asks
 * for location permission and waits for a LocationHelper result. It then copies that location into
 * the shared MerchantReqInfo and requests page 1. Pull-to-refresh repeats the page 1 request, and
 * load-more asks for the next page, computed from loadedCount. The HtStateView layer switches
 * between loading, content, empty and retry screens, and merchantReqInfo, loadedCount and
 * hasLocation are the state these steps share.
 */
package com.rensarix.octopus_home.ui.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Address
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaravel.lib_bean.bean.home.MerchantInfo
import com.quaravel.lib_bean.bean.home.MerchantReqInfo
import com.quaravel.libs.common.api.user.room.UserInfoProvider
import com.quaravel.libs.common.base.BaseActivity
import com.quaravel.libs.common.base.PermissionCallback
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.layer.HtStateView
import com.quaravel.libs.common.utils.GpsSettingsUtils
import com.quaravel.libs.common.utils.ListUtils
import com.quaravel.libs.common.utils.NetUtils
import com.rensarix.octopus_common.helper.FormatUtils
import com.rensarix.octopus_common.helper.LocationHelper
import com.rensarix.octopus_home.R
import com.rensarix.octopus_home.removeTestMerchants
import com.rensarix.octopus_home.adapter.HomeBKMerchantAdapter
import com.rensarix.octopus_home.adapter.HomeMerchantAdapter
import com.rensarix.octopus_home.presenter.MyMerchantPresenter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

/**
 * 累计开发商户
 */
class AccumulativeDevelopActivity : BaseActivity<MyMerchantPresenter>() {
    override fun getLayoutId(): Int = R.layout.activity_accumulative_develop

    override fun initListeners() {
        // The presenter is created here. loadMerchants and loadMore reach it through a safe call,
        // so without it no request is sent and the refresh header is never closed.
        presenter = MyMerchantPresenter()
    }

    override fun initView() {
        setSwipeBackEnable(false)
        setToolbarTitle(R.string.octopus_home_accumulative_develop)
        findViewById<RecyclerView>(R.id.mRecyclerView)?.layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
    }

    override fun initStateView() {
        // The state layer is injected into mContainerLayout with separate layouts for loading,
        // retry and empty. Every later failure path reuses the retry layout and only swaps its
        // message, image and button text.
        stateView = HtStateView.inject(findViewById<RelativeLayout>(R.id.mContainerLayout))
        stateView.setRetryResource(R.layout.octopus_home_common_load_fail)
        stateView.setLoadingResource(R.layout.widget_base_loading)
        stateView.setEmptyResource(R.layout.octopus_home_empty_data_layout)
        stateView.setOnRetryClickListener {
            onStateRetry()
        }
        // Loading is shown at once because the first data only arrives after the location callback
        // and the page 1 request.
        stateView.showLoading()
    }

    override fun initData() {
        super.initData()
        // Refresh and load-more share one listener. Load-more stays disabled until a page 1 with
        // rows arrives.
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadMore()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Refresh goes through loadMerchants, which turns into a new location request
                // while hasLocation is false.
                if (NetUtils.isNetworkAvailable(this@AccumulativeDevelopActivity)) {
                    loadMerchants()
                } else {
                    findViewById<ImageView>(R.id.mSearchImage).visibility = View.GONE
                    stateView.showRetry()
                    stateView.setLoadFailureMessage("当前网络异常，请检查网络设置")
                    stateView.setLoadFailureImage(R.drawable.widget_net_none)
                    stateView.setLoadFailureButtonMessage("重新加载")
                    findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setEnableLoadMore(false)
                    // The 100 passed to finishRefresh is a delay in milliseconds before the header
                    // closes, since no request is made on this offline path.
                    findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishRefresh(100)
                }
            }
        })
        // The search screen gets the last location stored by applyLocation. These values are null
        // before any address arrives, and the icon is hidden on the offline paths.
        ViewEvents.clicks(findViewById<ImageView>(R.id.mSearchImage), this) {
            MerchantSearchActivity.start(this, cityName, districtName, latitude, longitude, true)
        }
    }

    override fun onAfterCreate() {
        super.onAfterCreate()
        // The request object is built only once, so a later call keeps its earlier paging and
        // location fields. cxlx and mysl are fixed at "1" and "10".
        if (merchantReqInfo == null) {
            merchantReqInfo = MerchantReqInfo()
            merchantReqInfo?.cxlx = "1"
            merchantReqInfo?.mysl = "10"
        }
        // The header is inflated with no parent and added to the adapter. Its updateText shows the
        // update time from the latest page 1 response.
        val rootView = LayoutInflater.from(this).inflate(R.layout.octopus_home_header_update_time_layout, null)
        updateTimeText = rootView.findViewById(R.id.updateText)
        // The adapter is picked once: HomeBKMerchantAdapter when UserInfoProvider.isTaiCang()
        // returns true, otherwise HomeMerchantAdapter. Both fit the BaseQuickAdapter field type.
        merchantAdapter = if (UserInfoProvider.isTaiCang()) HomeBKMerchantAdapter() else HomeMerchantAdapter()
        findViewById<RecyclerView>(R.id.mRecyclerView)?.adapter = merchantAdapter
        merchantAdapter?.addHeaderView(rootView)
        // A click on a merchant row opens its detail screen by sjid and ztid. A null item does
        // nothing.
        merchantAdapter?.setOnItemClickListener { adapter, _, position ->
            (adapter.getItem(position) as MerchantInfo?)?.let { merchantInfo ->
                MerchantAndStallDetailActivity.startBySjid(this, merchantInfo.sjid, merchantInfo.ztid, false)
            }
        }
        // Without a network the retry screen is shown, and no location or merchant request is made
        // until the user taps retry.
        if (NetUtils.isNetworkAvailable(this)) {
            requestLocation()
        } else {
            findViewById<ImageView>(R.id.mSearchImage).visibility = View.GONE
            stateView.showRetry()
            stateView.setLoadFailureMessage("当前网络异常，请检查网络设置")
            stateView.setLoadFailureImage(R.drawable.widget_net_none)
            stateView.setLoadFailureButtonMessage("重新加载")
            findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setEnableLoadMore(false)
        }
    }

    override fun onStateRetry() {
        // Retry does nothing while offline. Otherwise it restarts the location request only when
        // location services are on and coarse location is granted, and in the other two cases it
        // opens the matching settings screen.
        if (NetUtils.isNetworkAvailable(this)) {
            if (LocationHelper.isLocationEnabled()) {
                if (ActivityCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    requestLocation()
                } else {
                    GpsSettingsUtils.openSettings(this)
                }
            } else {
                LocationHelper.openLocationSettings(this)
            }
        }
    }

    /**
     * Stores the location for the search screen, copies it into the request and then loads page 1.
     * Coordinates are written only when both are non-empty, so an empty pair leaves the earlier wd
     * and jd in place.
     */
    private fun applyLocation(city: String?, area: String?, lat: String?, lng: String?) {
        cityName = city
        districtName = area
        latitude = lat
        longitude = lng
        // 同步到查询请求参数
        merchantReqInfo?.city = city
        merchantReqInfo?.qx = area
        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
            merchantReqInfo?.wd = lat
            merchantReqInfo?.jd = lng
        }
        // When this runs from the location callback, hasLocation is already true, so loadMerchants
        // sends its request instead of looping back into requestLocation.
        loadMerchants()
    }

    private fun requestLocation() {
        // Each call shows loading, asks for permission, registers a LocationHelper callback and
        // starts updates. The result comes back asynchronously.
        stateView.showLoading()
        isLocating = true
        requestLocationPermission(object : PermissionCallback {
            override fun onPermissionBack(isPass: Boolean, isFinish: Boolean) {
                if (isPass) {
                    LocationHelper.addCallback(object : LocationHelper.LocationCallback {
                        override fun onResult(address: Address?) {
                            // hasLocation is set before applyLocation so that the page 1 request
                            // it triggers is not blocked.
                            hasLocation = address != null
                            isLocating = false
                            if (address != null) {
                                applyLocation(
                                    address.locality,
                                    address.subLocality,
                                    address.latitude.toString(),
                                    address.longitude.toString()
                                )
                                findViewById<ImageView>(R.id.mSearchImage).visibility = View.VISIBLE
                            } else {
                                // A null address is handled like a turned-off location service:
                                // the refresh is closed, load-more is disabled and the retry
                                // button is labelled for settings, which onStateRetry then opens.
                                findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)?.finishRefresh()
                                stateView.showRetry()
                                stateView.setLoadFailureMessage("未开启定位服务")
                                stateView.setLoadFailureImage(R.drawable.octopus_home_location_failure_icon)
                                stateView.setLoadFailureButtonMessage("前往设置")
                                findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setEnableLoadMore(false)
                            }
                        }
                    })
                    LocationHelper.startUpdates()
                } else {
                    findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)?.finishRefresh()
                    stateView.showRetry()
                    stateView.setLoadFailureMessage("未开启定位服务")
                    stateView.setLoadFailureImage(R.drawable.octopus_home_location_failure_icon)
                    stateView.setLoadFailureButtonMessage("前往设置")
                    findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setEnableLoadMore(false)
                }
            }
        })
    }

    private fun loadMerchants() {
        // Without a location no merchant request is sent. The call becomes a location request,
        // which loads page 1 once an address arrives.
        if (!hasLocation) {
            requestLocation()
            return
        }
        // Page 1 is requested with an empty cxsj, so the value kept from an earlier response is
        // cleared before a fresh first page.
        merchantReqInfo?.cxys = "1"
        merchantReqInfo?.cxsj = ""
        presenter?.loadMerchantArray(merchantReqInfo) { isSuccess, data ->
            findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishRefresh()
            val list = data?.datalist
            if (isSuccess) {
                if (ListUtils.getSize(list) > 0) {
                    // The cxsj from this response stays in merchantReqInfo, so later loadMore
                    // requests send it along with their page number.
                    merchantReqInfo?.cxsj = data?.cxsj
                    updateTimeText?.text = "数据更新时间：" + FormatUtils.stripLastSegment(data!!.cxsj)
                    findViewById<RecyclerView>(R.id.mRecyclerView).visibility = View.VISIBLE
                    val allListSize = ListUtils.getSize(list)
                    // loadedCount takes the size before removeTestMerchants filters the list, so
                    // paging follows the server's row count rather than the rows shown.
                    loadedCount = allListSize
                    removeTestMerchants(list!!)
                    merchantAdapter?.setList(list)
                    stateView.showContent()
                    findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setEnableLoadMore(true)
                    // Fewer than 10 rows means this is the only page, so load-more is ended right
                    // after being enabled. With exactly 10 rows another page is tried.
                    if (allListSize < 10) {
                        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishLoadMoreWithNoMoreData()
                    }
                } else {
                    findViewById<RecyclerView>(R.id.mRecyclerView).visibility = View.GONE
                    merchantAdapter?.setList(ArrayList())
                    stateView.showEmpty()
                    findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setEnableLoadMore(false)
                }
            } else {
                // A failed request with rows already on screen keeps those rows and shows no
                // error. Only an empty list turns into the retry screen.
                if (ListUtils.getSize(merchantAdapter?.data) == 0) {
                    findViewById<RecyclerView>(R.id.mRecyclerView).visibility = View.GONE
                    merchantAdapter?.setList(ArrayList())
                    stateView.showRetry()
                    stateView.setLoadFailureMessage("加载失败，稍后再试")
                    stateView.setLoadFailureImage(R.drawable.octopus_home_load_failure_icon)
                    stateView.setLoadFailureButtonMessage("重新加载")
                    findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setEnableLoadMore(false)
                }
            }
        }
    }

    /**
     * Requests the next page and appends it. With loadedCount 10 the page is 9/10+2 = 2, and with
     * 20 it is 19/10+2 = 3. Unlike loadMerchants, this does not reset cxsj.
     */
    private fun loadMore() {
        // 每页10条，按已加载条数计算下一页页码
        merchantReqInfo?.cxys = ((loadedCount - 1) / 10 + 2).toString()
        presenter?.refreshMerchantArray(merchantReqInfo) { isSuccess, data ->
            if (isSuccess) {
                if (ListUtils.getSize(data?.datalist) > 0) {
                    val pageSize = ListUtils.getSize(data?.datalist)
                    loadedCount += pageSize
                    // As on page 1, loadedCount already counts the rows before removeTestMerchants
                    // drops any.
                    removeTestMerchants(data!!.datalist)
                    merchantAdapter?.addData(data.datalist)
                    // A page shorter than 10 rows, or an empty one, marks the end so the footer
                    // stops asking. A full page keeps load-more open.
                    if (pageSize < 10) {
                        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)?.finishLoadMoreWithNoMoreData()
                    } else {
                        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)?.finishLoadMore()
                    }
                } else {
                    findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)?.finishLoadMoreWithNoMoreData()
                }
            } else {
                // A failed page only closes the footer. loadedCount stays unchanged, so the next
                // pull asks for the same page again.
                findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)?.finishLoadMore()
            }
        }
    }

    /**
     * Typed as the base adapter so either merchant adapter chosen in onAfterCreate fits. It is
     * null until then, hence the safe calls.
     */
    private var merchantAdapter: BaseQuickAdapter<MerchantInfo, BaseViewHolder>? = null
    /**
     * Shared by loadMerchants and loadMore. It holds the location filters, the page number in cxys
     * and the cxsj from the last page 1 response.
     */
    private var merchantReqInfo: MerchantReqInfo? = null
    // Rows the server sent, before the special-user filter; next pages are counted from it.
    private var loadedCount = 0
    private var cityName: String? = null
    private var districtName: String? = null
    private var latitude: String? = null
    private var longitude: String? = null
    private var updateTimeText: TextView? = null
    /**
     * Gates loadMerchants. Only the location callback sets it, and it is true only while the last
     * result had an address.
     */
    private var hasLocation: Boolean = false
    private var isLocating: Boolean = false

    companion object {
        fun start(context: Context?) {
            // A null context starts nothing.
            context ?: return
            val intent = Intent(context, AccumulativeDevelopActivity::class.java)
            context?.startActivity(intent)
        }
    }
}

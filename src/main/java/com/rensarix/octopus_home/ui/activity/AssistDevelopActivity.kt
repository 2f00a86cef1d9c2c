/*
 * Shows a pull-to-refresh, paged list of merchants that is filtered by the device's location, with
 * a search entry point that is given the same location. Location comes first: onAfterCreate calls
 * requestLocation, and the location callback passes the address to applyLocation. applyLocation
 * writes it into the shared reqInfo and starts the first loadMerchants. loadMerchants resets
 * paging and replaces the list; loadMore reuses the same reqInfo to append pages. The state view
 * switches between loading, content, empty and retry, and the refresh layout's load-more switch is
 * turned on only after a non-empty first page.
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
import com.rensarix.octopus_home.adapter.HomeMerchantAdapter
import com.rensarix.octopus_home.adapter.MyHomeBKMerchantAdapter
import com.rensarix.octopus_home.presenter.MyMerchantPresenter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class AssistDevelopActivity : BaseActivity<MyMerchantPresenter>() {

    /**
     * Chosen once in onAfterCreate; both load paths write into it, so it stays null until then.
     */
    private var merchantAdapter: BaseQuickAdapter<MerchantInfo, BaseViewHolder>? = null
    /**
     * One request object shared by refresh and load-more, so the location and the cxsj from the
     * first page carry over to later pages.
     */
    private var reqInfo: MerchantReqInfo? = null
    // Rows the server sent, before the special-user filter; next pages are counted from it.
    private var loadedCount = 0
    /**
     * city, district, latitude and longitude are filled only by applyLocation and forwarded to the
     * search screen.
     */
    private var city: String? = null
    private var district: String? = null
    private var latitude: String? = null
    private var longitude: String? = null
    private var updateTimeView: TextView? = null
    /**
     * Set from whether the last location result had an address; loadMerchants asks for a location
     * again while it is false.
     */
    private var hasLocation = false
    private var locating = false

    companion object {
        fun start(context: Context?) {
            // A null context makes this a no-op.
            context ?: return
            val intent = Intent(context, AssistDevelopActivity::class.java)
            context?.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_assist_develop
    }

    override fun initListeners() {
        // The presenter is created here; both load methods reach it with presenter?., so they do
        // nothing if it is missing.
        this.presenter = MyMerchantPresenter()
    }

    override fun initView() {
        setSwipeBackEnable(false)
        setToolbarTitle(R.string.octopus_home_assist_develop)
        findViewById<RecyclerView>(R.id.mRecyclerView)?.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
    }

    override fun initStateView() {
        stateView = HtStateView.inject(findViewById<RelativeLayout>(R.id.mContainerLayout))
        stateView.setRetryResource(R.layout.octopus_home_common_load_fail)
        stateView.setLoadingResource(R.layout.widget_base_loading)
        stateView.setEmptyResource(R.layout.octopus_home_empty_data_layout)
        stateView.setOnRetryClickListener {
            onStateRetry()
        }
        stateView.showLoading()
    }

    override fun initData() {
        super.initData()
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadMore()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Without a network, refresh shows the retry state instead of loading.
                // finishRefresh(100) closes the pull animation after a short delay.
                if (NetUtils.isNetworkAvailable(this@AssistDevelopActivity)) {
                    loadMerchants()
                } else {
                    findViewById<ImageView>(R.id.mSearchImage).visibility = View.GONE
                    stateView.showRetry()
                    stateView.setLoadFailureMessage("当前网络异常，请检查网络设置")
                    stateView.setLoadFailureImage(R.drawable.widget_net_none)
                    stateView.setLoadFailureButtonMessage("重新加载")
                    findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setEnableLoadMore(false)
                    findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishRefresh(100)
                }
            }
        })

        ViewEvents.clicks(findViewById<ImageView>(R.id.mSearchImage), this) {
            // Search gets the last applied city, district and coordinates, which stay null until a
            // location has arrived.
            MerchantSearchActivity.startAssist(this, city, district, latitude, longitude, false, true)
        }
    }

    override fun onAfterCreate() {
        super.onAfterCreate()

        // The paging arithmetic and the "< 10" end-of-list checks below assume pages of 10 rows.
        if (reqInfo == null) {
            reqInfo = MerchantReqInfo()
            reqInfo?.mysl = "10"
            reqInfo?.wbtzbs = "Y"
        }

        // Inflated with no parent and added as the adapter's header, so the update time scrolls
        // with the list.
        val view = LayoutInflater.from(this).inflate(R.layout.octopus_home_header_update_time_layout, null)
        updateTimeView = view.findViewById(R.id.updateText)

        // The row adapter depends on UserInfoProvider.isTaiCang(); both kinds are used through the
        // same BaseQuickAdapter type.
        merchantAdapter = if (UserInfoProvider.isTaiCang()) {
            MyHomeBKMerchantAdapter()
        } else {
            HomeMerchantAdapter()
        }
        findViewById<RecyclerView>(R.id.mRecyclerView)?.adapter = merchantAdapter
        merchantAdapter?.addHeaderView(view)
        merchantAdapter?.setOnItemClickListener { adapter, _, position ->
            (adapter.getItem(position) as MerchantInfo?)?.let {
                MerchantAndStallDetailActivity.startBySjid(this, it.sjid, it.ztid, false)
            }
        }

        // With no network, the location request and the first load are skipped, and the retry
        // button leads to onStateRetry.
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
        // Retry does nothing offline. If location services are off, it opens the location
        // settings. If the coarse-location permission is missing, it opens GpsSettingsUtils'
        // settings. Only when all three checks pass does it request a location again.
        if (NetUtils.isNetworkAvailable(this)) {
            if (LocationHelper.isLocationEnabled()) {
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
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
     * The first list load happens only when an address arrives.
     */
    private fun requestLocation() {
        stateView.showLoading()
        locating = true

        requestLocationPermission(object : PermissionCallback {
            override fun onPermissionBack(granted: Boolean, refresh: Boolean) {
                if (granted) {
                    // Each call registers a new callback before startUpdates. A null address
                    // leaves hasLocation false and shows the location-failure retry state.
                    LocationHelper.addCallback(object : LocationHelper.LocationCallback {
                        override fun onResult(address: Address?) {
                            hasLocation = address != null

                            locating = false
                            if (address != null) {
                                // Coordinates are passed as the decimal strings of the Address
                                // doubles.
                                applyLocation(address.locality, address.subLocality, address.latitude.toString(), address.longitude.toString())
                                findViewById<ImageView>(R.id.mSearchImage).visibility = View.VISIBLE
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
                    LocationHelper.startUpdates()
                } else {
                    // A denied permission gives the same failure state as a missing address.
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
        // A pull-to-refresh that comes before any location was found turns into a location
        // request; the list then loads through applyLocation.
        if (!hasLocation) {
            requestLocation()
            return
        }

        // Refresh always asks for page 1 with an empty cxsj. The cxsj in the response is stored
        // back into reqInfo for load-more to send.
        reqInfo?.cxys = "1"
        reqInfo?.cxsj = ""
        reqInfo?.wbtzbs = "Y"
        presenter?.refreshMerchantArray(reqInfo) { isSuccess, data ->
            findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishRefresh()
            if (isSuccess) {
                if (ListUtils.size(data?.datalist) > 0) {
                    reqInfo?.cxsj = data!!.cxsj
                    // The header shows the response's cxsj after FormatUtils.stripLastSegment.
                    updateTimeView?.text = "数据更新时间：${FormatUtils.stripLastSegment(data!!.cxsj)}"
                    findViewById<RecyclerView>(R.id.mRecyclerView).visibility = View.VISIBLE
                    val pageSize = ListUtils.size(data!!.datalist)
                    loadedCount = pageSize
                    removeTestMerchants(data.datalist)
                    merchantAdapter?.setList(data.datalist)
                    stateView.showContent()
                    findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setEnableLoadMore(true)
                    // A first page with fewer than 10 rows marks the list as complete right away,
                    // so load-more does not fire.
                    if (pageSize < 10) {
                        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishLoadMoreWithNoMoreData()
                    }
                } else {
                    findViewById<RecyclerView>(R.id.mRecyclerView).visibility = View.GONE
                    // An empty successful result clears old rows and shows the empty layout.
                    merchantAdapter?.setList(ArrayList<MerchantInfo>())
                    stateView.showEmpty()
                    findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setEnableLoadMore(false)
                }
            } else {
                // On failure with rows already shown, the old list stays and only the refresh
                // animation is closed; the retry state appears only when nothing is loaded.
                if (ListUtils.size(merchantAdapter?.data) == 0) {
                    findViewById<RecyclerView>(R.id.mRecyclerView).visibility = View.GONE
                    merchantAdapter?.setList(ArrayList<MerchantInfo>())
                    stateView.showRetry()
                    stateView.setLoadFailureMessage("加载失败，稍后再试")
                    stateView.setLoadFailureImage(R.drawable.octopus_home_load_failure_icon)
                    stateView.setLoadFailureButtonMessage("重新加载")
                    findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setEnableLoadMore(false)
                }
            }
        }
    }

    private fun loadMore() {
        // next page number from the loaded item count, 10 items per page
        reqInfo?.cxys = (((loadedCount - 1) / 10 + 2).toString())
        // No cxys rollback on failure: a failed call leaves loadedCount unchanged, so the next
        // attempt computes the same page.
        presenter?.loadMerchantArray(reqInfo) { isSuccess, data ->
            if (isSuccess) {
                if (ListUtils.size(data?.datalist) > 0) {
                    // Counted before the special-user filter, as on refresh.
                    val pageSize = ListUtils.size(data!!.datalist)
                    loadedCount += pageSize
                    removeTestMerchants(data.datalist)
                    merchantAdapter?.addData(data.datalist)
                    // A short page ends paging; a full page of 10 keeps load-more open.
                    if (pageSize < 10) {
                        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)?.finishLoadMoreWithNoMoreData()
                    } else {
                        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)?.finishLoadMore()
                    }
                } else {
                    // A successful but empty page also ends paging.
                    findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)?.finishLoadMoreWithNoMoreData()
                }
            } else {
                findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)?.finishLoadMore()
            }
        }
    }

    /**
     * Stores the location both on the activity, for search, and in reqInfo, for requests, then
     * starts a fresh first-page load.
     */
    private fun applyLocation(city: String?, district: String?, latitude: String?, longitude: String?) {
        this.city = city
        this.district = district
        this.latitude = latitude
        this.longitude = longitude
        this.reqInfo?.city = city
        this.reqInfo?.qx = district
        // Coordinates in reqInfo are overwritten only when both are non-empty; otherwise earlier
        // wd/jd values stay.
        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
            this.reqInfo?.wd = latitude
            this.reqInfo?.jd = longitude
        }
        loadMerchants()
    }
}

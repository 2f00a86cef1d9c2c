/*
 * Shows a paged list of package codes fetched for the device's current location, with
 * pull-to-refresh, load-more, a search entry and a scan entry. Creation and refresh both go
 * through checkPermissionAndLocate, then fetchLocation; a non-null address calls
 * loadPackageCode(true), which resets paging and replaces the list. Load-more calls
 * loadPackageCode(false), which appends the next page using the stored location and queryTime. The
 * fields location, queryTime, page and totalPages are shared across these calls, so load-more
 * depends on an earlier first-page load. Failures end in showLoadFailure, and locatePending lets
 * onResume retry location after the user returns from settings or after an event.
 */
package com.rensarix.octopus_mine.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Address
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.app.ActivityCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.quaravel.libs.common.api.user.room.UserInfoProvider
import com.quaravel.libs.common.base.BaseActivity
import com.quaravel.libs.common.base.BasePresenter
import com.quaravel.libs.common.base.PermissionCallback
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.binding.ClickHandler
import com.quaravel.libs.common.eventbus.IndexedValue
import com.quaravel.libs.common.kotlin.net.logError
import com.quaravel.libs.common.kotlin.net.parseIntOrZero
import com.quaravel.libs.common.utils.GpsSettingsUtils
import com.quaravel.libs.common.utils.NetUtils
import com.rensarix.octopus_common.helper.LocationHelper
import com.rensarix.octopus_common.helper.ScanCodeRouter
import com.rensarix.octopus_mine.R
import com.rensarix.octopus_mine.bean.PackageCodeBean
import com.rensarix.octopus_mine.repository.MineModel
import com.rensarix.octopus_mine.ui.adapter.PackageCodeAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PackageCodeListActivity : BaseActivity<BasePresenter>() {
    /**
     * Passed to ScanCodeRouter.startScan and matched in onActivityResult, so only results from
     * this scan are routed.
     */
    private val requestCode = 200
    /**
     * Reset to empty for a first-page request, then set from the first response's cxsj and sent
     * unchanged with every later page of the same listing.
     */
    var queryTime = ""

    /**
     * Next page to request, starting at 1; it advances after each successful load.
     */
    var page: Int = 1
    /**
     * Set from zys only on a first-page load; load-more stays enabled while it is at least page.
     */
    var totalPages: Int = 0

    /**
     * The adapter is given this same list instance, so it is changed in place and each change is
     * followed by notifyDataSetChanged.
     */
    private val packageCodes = mutableListOf<PackageCodeBean>()
    private val adapter: PackageCodeAdapter by lazy { PackageCodeAdapter() }
    /**
     * Last non-null address from LocationHelper, also handed to the search screen; it is still
     * null until the first fix arrives.
     */
    private var location: Address? = null
    /**
     * True when location should be fetched again on the next onResume; cleared once a non-null
     * address arrives.
     */
    private var locatePending = false

    override fun getLayoutId(): Int {
        return R.layout.activity_mine_red_package_code
    }

    override fun initView() {
        setToolbarTitle("红包码")
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        adapter.setNewInstance(packageCodes)
    }

    override fun initData() {
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Refresh repeats the whole permission and location sequence instead of reusing
                // the stored address.
                checkPermissionAndLocate();
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadPackageCode(false)
            }
        })
        ViewEvents.clicks(findViewById<TextView>(R.id.searchText), this, object : ClickHandler {
            override fun handleClick() {
                PackageCodeSearchActivity.start(this@PackageCodeListActivity, location)
            }
        })
        adapter.setOnItemClickListener { _, _, position ->
            PackageCodeDetailActivity.launch(this, adapter.getItem(position))
        }
        ViewEvents.clicks(findViewById<AppCompatButton>(R.id.activeBtn), this, object : ClickHandler {
            override fun handleClick() {
                ScanCodeRouter.startScan(this@PackageCodeListActivity, requestCode)
            }
        })
    }

    override fun onAfterCreate() {
        checkPermissionAndLocate()
    }

    private fun checkPermissionAndLocate() {
        requestLocationPermission(object : PermissionCallback {
            // A denied permission and disabled location services both lead to the
            // location-disabled failure screen; neverAskAgain is not used.
            override fun onPermissionBack(granted: Boolean, neverAskAgain: Boolean) {
                if (granted) {
                    if (LocationHelper.isLocationEnabled()) {
                        fetchLocation()
                    } else {
                        showLoadFailure(true)
                    }
                } else {
                    showLoadFailure(true)
                }
            }
        })
    }

    private fun fetchLocation() {
        // The loading state stays up until the callback delivers a result.
        stateView?.showLoading()//加载中...
        LocationHelper.addCallback(object : LocationHelper.LocationCallback {
            override fun onResult(address: Address?) {
                // A null address is handled the same way as disabled location.
                if (address != null) {
                    locatePending = false
                    location = address
                    loadPackageCode(true)
                } else {
                    showLoadFailure(true)
                }
            }
        })
        // Updates start only after the callback is registered, so the callback is in place before
        // any result is delivered.
        LocationHelper.startUpdates()
    }

    //@param locationDisabled true: 定位不可用 false: 数据加载失败
    private fun showLoadFailure(locationDisabled: Boolean) {
        // The list is emptied and the empty view removed, so no empty-list placeholder shows
        // beneath the retry state. Both refresh and load-more are finished because either one may
        // have led here. The search and scan controls stay hidden until a first page loads again.
        stateView?.showRetry()//加载失败
        packageCodes.clear()
        adapter.removeEmptyView()
        adapter.notifyDataSetChanged()
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
        findViewById<TextView>(R.id.searchText).visibility = View.GONE
        findViewById<AppCompatButton>(R.id.activeBtn).visibility = View.GONE

        // The two cases differ only in message, image and button text.
        if (locationDisabled) {
            stateView?.setLoadFailureMessage("未开启定位服务")
            stateView?.setLoadFailureImage(R.drawable.work_order_icon_location)
            stateView?.setLoadFailureButtonMessage("前往设置")
        } else {
            stateView?.setLoadFailureMessage(getString(R.string.common_load_failure))
            stateView?.setLoadFailureImage(R.drawable.widget_net_error)
            stateView?.setLoadFailureButtonMessage("重新加载")
        }
    }

    override fun onStateRetry() {
        // Does nothing without a network. With location on, it restarts the permission flow.
        // Otherwise it opens the GPS settings and sets locatePending, so onResume fetches location
        // when the user comes back.
        if (NetUtils.isNetworkAvailable(this)) {
            //先判断gps
            if (LocationHelper.isLocationEnabled()) {
                checkPermissionAndLocate()
            } else {
                //未打开GPS
                GpsSettingsUtils.openGpsSettings(this)
                locatePending = true
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // All three conditions must hold, so an ordinary resume without a pending request does not
        // fetch location again.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && LocationHelper.isLocationEnabled() && locatePending) {
            fetchLocation()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: IndexedValue<*>) {
        // Other IndexedValue events are ignored; the fetch itself happens in onResume, not here.
        if (event.index == 3004) {//下次 onResume 时重新定位
            locatePending = true
        }
    }

    override fun onActivityResult(reqCode: Int, resCode: Int, intent: Intent?) {
        super.onActivityResult(reqCode, resCode, intent)
        // A cancelled scan or a missing intent is dropped.
        if (resCode == Activity.RESULT_OK && intent != null) {
            if (reqCode == requestCode) {
                ScanCodeRouter.routeScanResult(this, intent)
            }
        }
    }

    /**
     * clear=true loads the first page and replaces the list. Example: the first load sends page 1
     * and an empty queryTime; if zys is "3", totalPages is 3 and page becomes 2, so load-more is
     * enabled (3 >= 2). After the third page, page is 4 and load-more is turned off.
     */
    private fun loadPackageCode(clear: Boolean) {
        lifecycleScope.launch {
            try {
                if (clear) {
                    queryTime  = ""
                    page = 1
                }

                val result = MineModel.queryPackageCode(location, queryTime, page.toString())
                // queryTime and totalPages change only here, so later pages keep the values from
                // the first response.
                if (clear) {
                    //第一页返回的时候
                    queryTime = result?.cxsj ?: ""
                    totalPages = result?.zys.parseIntOrZero()
                    packageCodes.clear()

                    // Search is shown only when the first page has items, but the scan button is
                    // shown after every successful first page.
                    if (result?.dataList.isNullOrEmpty()) {
                        //没有数据
                        findViewById<TextView>(R.id.searchText).visibility = View.GONE
                    } else {
                        //有数据
                        findViewById<TextView>(R.id.searchText).visibility = View.VISIBLE
                    }
                    findViewById<AppCompatButton>(R.id.activeBtn).visibility = View.VISIBLE
                    // The guard stops the empty view from being set again on later refreshes.
                    if (!adapter.hasEmptyView()) {
                        adapter.setEmptyView(R.layout.empty_mine_red_package)
                    }
                }
                // The filter removes matching items from the response list itself through its
                // iterator, before they are added to packageCodes.
                result?.dataList?.let { codes ->
                    if (UserInfoProvider.isSpecialUser()) {
                        //如果是特殊用户,则不显示'测试'红包
                        val iterator = codes.iterator()
                        while (iterator.hasNext()) {
                            // An item with a null hbmName counts as no match and is kept.
                            if (iterator.next().hbmName?.contains("测试") ?: false) {
                                iterator.remove()
                            }
                        }
                    }
                    packageCodes.addAll(codes)
                }
                stateView?.showContent()//加载完成
                adapter.notifyDataSetChanged()

                // The page counter advances even when dataList was null or empty.
                page += 1
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableLoadMore(totalPages >= page)
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
            } catch (e: Exception) {
                e.logError()
                // A failed load-more keeps the current list on screen with load-more turned off;
                // only a first-page failure shows the network failure screen.
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableLoadMore(false)
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
                if (clear) {
                    showLoadFailure(false)
                }
            }
        }
    }
}

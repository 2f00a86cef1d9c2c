/*
 * Shows a home screen that lists merchants near the device's current location, with three summary
 * figures and shortcuts to merchant lists and a QR scanner. onResume and pull-to-refresh call
 * refreshLocation. When location services and coarse-location permission are both available, it
 * registers a LocationHelper callback that saves city, district and coordinates in the public
 * fields and asks MerchantViewModel for the first page. Load-more reuses those saved fields for
 * later pages. The view model answers through hasMore, whose observer ends the refresh, swaps the
 * adapter list and updates the footer tip. Tapping the no-location prompt runs
 * checkLocationPermission, where a persisted "homeLocationReject" flag decides between prompting
 * again and opening settings.
 */
package com.rensarix.octopus_home.ui.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Address
import android.util.Log
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.rensarix.octopus_home.R
import com.quaravel.lib_bean.bean.home.MerchantInfo
import com.quaravel.libs.common.api.user.room.UserInfoProvider
import com.quaravel.libs.common.binding.clicks
import com.quaravel.libs.common.utils.GpsSettingsUtils
import com.quaravel.libs.common.utils.MmkvStore
import com.quaravel.libs.kotlin.base.BaseCoroutineScopeFragment
import com.rensarix.octopus_common.helper.LocationHelper
import com.rensarix.octopus_common.helper.ScanCodeRouter
import com.rensarix.octopus_home.adapter.HomeBKMerchantAdapter
import com.rensarix.octopus_home.binding.HomeBinding
import com.rensarix.octopus_home.ui.activity.AccumulativeDevelopActivity
import com.rensarix.octopus_home.ui.activity.BKMerchantAndStallDetailActivity
import com.rensarix.octopus_home.ui.activity.DevelopMaintainMerchantActivity
import com.rensarix.octopus_home.ui.viewmodel.MerchantViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale

class BkHomeFragment : BaseCoroutineScopeFragment<MerchantViewModel, HomeBinding>() {
    private var merchantAdapter: HomeBKMerchantAdapter? = null
    /**
     * Request code passed to ScanCodeRouter.startScan; onActivityResult only routes results that
     * come back with this same value.
     */
    private val requestCode = 100
    /**
     * These four fields hold the last resolved location and stay empty until the first address
     * arrives. onLoadMore sends them unchanged, so later pages use the same place as the first
     * page.
     */
    var city = ""
    var district = ""
    var latitude = ""
    var longitude = ""
    override fun getLayoutId() = R.layout.fragment_bk_home_layout

    override fun initView() {
        merchantAdapter = HomeBKMerchantAdapter()
        bindingView.merchantList.run {
            layoutManager = LinearLayoutManager(this@BkHomeFragment.context, LinearLayoutManager.VERTICAL, false)
            adapter = merchantAdapter
        }
    }

    override fun initData() {

        bindingView.openLocationView.clicks(requireActivity()) {
            checkLocationPermission()
        }

        bindingView.accumulativeDevelopView.clicks(requireActivity()) {
            AccumulativeDevelopActivity.start(requireContext())

        }
        bindingView.maintainMerchantView.clicks(requireActivity()) {
            val monthFirstLast = dateRange
            val firstDayOfCurrentMonth = monthFirstLast?.get(0)
            val lastDayOfCurrentMonth = monthFirstLast?.get(1)
            DevelopMaintainMerchantActivity.launch(
                requireContext(),
                12,
                "",
                "",
                true
            )


        }
        bindingView.monthDevelopView.clicks(requireActivity()) {
            val monthFirstLast = dateRange
            val firstDayOfCurrentMonth = monthFirstLast?.get(0)
            val lastDayOfCurrentMonth = monthFirstLast?.get(1)
            // Passes the dateRange pair, so this list covers the 1st of the current month up to
            // today.
            DevelopMaintainMerchantActivity.launch(
                requireContext(), 1,
                firstDayOfCurrentMonth,
                lastDayOfCurrentMonth
            )

        }

        bindingView.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {

            override fun onRefresh(refreshLayout: RefreshLayout) {
                refreshLocation()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The trailing false asks for the next page rather than a reload. A reload happens
                // only through refreshLocation and the permission callback, which pass true.
                viewModel.loadMerchants(city, district, latitude, longitude, false)
            }
        })
        // The item is cast to a nullable MerchantInfo, so a missing item opens nothing. Otherwise
        // its sjid and ztid open the detail screen.
        merchantAdapter?.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as MerchantInfo?
            item?.let {
                BKMerchantAndStallDetailActivity.start(requireContext(), it.sjid, it.ztid)
            }
        }

        bindingView.scanImg.clicks(context as? LifecycleOwner) {
            ScanCodeRouter.startScan(requireActivity(), requestCode)
        }
    }

    override fun onViewReady() {
        super.onViewReady()
        // This one observer serves both refresh and load-more, so it ends both indicators
        // whichever one started. Load-more stays enabled only while the view model reports more
        // data.
        viewModel.hasMore.observe(this) {
            bindingView.refreshLayout.finishLoadMore()
            bindingView.refreshLayout.finishRefresh()
            bindingView.refreshLayout.setEnableLoadMore(it)
            // The whole list is replaced with viewModel.merchants each time, so that list must
            // already hold every page loaded so far.
            merchantAdapter?.setList(viewModel.merchants)
            merchantAdapter?.let { adap ->
                if (!adap.hasEmptyView()) {
                    // The empty view is attached once, on the first emission, and the adapter
                    // shows it whenever the list is empty.
                    adap.setEmptyView(R.layout.octopus_home_empty_data_layout)
                }
            }
            // The footer tip is hidden when no merchants are loaded. Otherwise it reads either
            // "load more" or "no more data", following the hasMore value.
            if (viewModel.merchants.size == 0) {
                bindingView.loadMoreTip.visibility = View.GONE
            } else {
                bindingView.loadMoreTip.visibility = View.VISIBLE
            }
            if (it) {
                bindingView.loadMoreTip.text = "- 加载更多 -"
            } else {
                bindingView.loadMoreTip.text = "- 没有更多数据了 -"
            }
        }

        viewModel.tcYwInfo.observe(this) {
            // A null summary is ignored, and the three text views keep their previous values.
            it?.let {
                bindingView.xtzText.text = it.xtz
                bindingView.ljtzText.text = it.ljtz
                bindingView.wtslText.text = it.wtsl
            }
        }
    }


    override fun onDataReady() {
        super.onDataReady()
        // A null user id is sent as an empty string.
        val zyid = UserInfoProvider.getZyid()
        val userId = UserInfoProvider.getYwryid()
        viewModel.queryTcYwInfo(
            zyid,
            userId.orEmpty()
        )
    }

    override fun onResume() {
        super.onResume()
        Log.e("main", "----1111")
        refreshLocation()
    }

    /**
     * If location services are off or coarse permission is missing, this only shows the
     * no-location layout and loads nothing. Each successful call registers another callback and
     * starts updates again. A null address leaves the fields and the list unchanged.
     */
    fun refreshLocation() {
        Log.e("main", "----222")
        val locationEnabled = LocationHelper.isLocationEnabled()
        if (locationEnabled) {
            if (ActivityCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
                == PackageManager.PERMISSION_GRANTED
            ) {
                showLoading(true)
                LocationHelper.addCallback(object : LocationHelper.LocationCallback {
                    override fun onResult(address: Address?) {
                        Log.e("main", "----333")
                        address?.let { ad ->
                            city = ad.locality ?: ""
                            district = ad.subLocality ?: ""
                            latitude = ad.latitude.toString()
                            longitude = ad.longitude.toString()
                            viewModel.loadMerchants(
                                ad.locality.orEmpty(),
                                ad.subLocality.orEmpty(),
                                ad.latitude.toString(),
                                ad.longitude.toString(),
                                true
                            )
                        }
                    }
                })
                LocationHelper.startUpdates()
            } else {
                showLoading(false)
            }
        } else {
            showLoading(false)
        }

    }

    /**
     * Services off: opens the system location settings. Permission already granted: still goes
     * through requestLocationPermission. Permission missing after an earlier refusal: opens the
     * app settings instead of prompting again.
     */
    fun checkLocationPermission() {
        val locationEnabled = LocationHelper.isLocationEnabled()
        if (locationEnabled) {
            if (ActivityCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
                == PackageManager.PERMISSION_GRANTED
            ) {
                showLoading(true)
                requestLocationPermission()
            } else {
                val homeLocationReject = MmkvStore.getDefaultStore().decodeBool("homeLocationReject", false)
                if (homeLocationReject) {
                    GpsSettingsUtils.openSettings(context)
                } else {
                    requestLocationPermission()
                }
            }
        } else {
            LocationHelper.openLocationSettings(requireContext())
        }
    }

    fun requestLocationPermission() {
        // A grant clears the refusal flag and registers the same kind of location callback as
        // refreshLocation. A refusal sets the flag, so the next tap on the prompt goes straight to
        // settings.
        requestLocationPermissions(back = { granted, _ ->
          if(granted) {
              MmkvStore.getDefaultStore().encode("homeLocationReject", false)
              // 使用回调方式
              LocationHelper.addCallback(object : LocationHelper.LocationCallback {

                  override fun onResult(address: Address?) {
                      address?.let {
                          showLoading(true)
                          city = it.locality ?: ""
                          district = it.subLocality ?: ""
                          latitude = it.latitude.toString()
                          longitude = it.longitude.toString()
                          viewModel.loadMerchants(
                              it.locality.orEmpty(),
                              it.subLocality.orEmpty(),
                              it.latitude.toString(),
                              it.longitude.toString(),
                              true
                          )
                      }
                  }
              })

              // 开始获取位置
              LocationHelper.startUpdates()

          } else {
              MmkvStore.getDefaultStore().encode("homeLocationReject", true)
              showLoading(false)
          }
        })
    }


    /**
     * True shows the content and hides the no-location view. False reverses that and also calls
     * finishLoadMore() and finishRefresh() on refreshLayout.
     */
    fun showLoading(isLoading: Boolean) {
        if (isLoading) {
            bindingView.contentLayout.visibility = View.VISIBLE
            bindingView.noLocationLayout.visibility = View.GONE
        } else {
            bindingView.refreshLayout.finishLoadMore()
            bindingView.refreshLayout.finishRefresh()
            bindingView.contentLayout.visibility = View.GONE
            bindingView.noLocationLayout.visibility = View.VISIBLE
        }
    }

    private val dateRange: Array<String>
        get() {
            val sdf = SimpleDateFormat("yyyy/MM/dd", Locale.CHINA)
            val monthFirstLast = arrayOf("", "")
            val instance = Calendar.getInstance()
            instance.add(Calendar.DAY_OF_WEEK, 0)
            val currentDate = instance.time
            instance.time = currentDate
            // The Kotlin indexed set calls Calendar.set(year, month, date). month is 1-based, so
            // month - 1 gives the 0-based field, and the time of day is kept from now.
            instance[year, month - 1] = 1
            // When this early return fires, both entries stay as empty strings.
            if (instance.time > currentDate) return monthFirstLast

            //当月的第一天
            val firstDayOfCurrentMonth = sdf.format(instance.time)
            monthFirstLast[0] = firstDayOfCurrentMonth
            // Taken after the date is moved to the 1st, so it is the length of the current month.
            val lastDayOfMonth = instance.getActualMaximum(Calendar.DAY_OF_MONTH)
            //设置月份的最后一天
            instance[year, month - 1] = lastDayOfMonth
            //当月的最后一天，晚于今天时取今天
            if (instance.time > currentDate) {
                monthFirstLast[1] = sdf.format(currentDate)
            } else {
                monthFirstLast[1] = sdf.format(instance.time)
            }
            return monthFirstLast
        }

    //获取当前日期年份
    private val year: Int
        get() {
            val date = Date()
            val calendar = Calendar.getInstance() as GregorianCalendar
            calendar.time = date
            return calendar[Calendar.YEAR]
        }

    //获取当前日期月份，注意，Calendar对象默认一月为0
    private val month: Int
        private get() {
            val date = Date()
            val calendar = Calendar.getInstance() as GregorianCalendar
            calendar.time = date
            // Adds 1 so the value is 1-based, and dateRange subtracts it again.
            return calendar[Calendar.MONTH] + 1
        }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // scan qr code route
        if (resultCode == Activity.RESULT_OK && requestCode == this.requestCode) {
            ScanCodeRouter.routeScanResult(requireActivity(), data)
        }
    }
}

/*
 * Shows a paged, pull-to-refresh list of rows from RightViewModel, loaded with the device's
 * coordinates, and opens a distribution screen for a tapped row. Startup checks the network, then
 * location permission, then whether location services are on, and then registers a LocationHelper
 * callback. Each non-null address from that callback is stored in `location` and reloads page one.
 * Refresh, event 4101 and onNewIntent also reload page one with the stored location, while
 * load-more asks for the next page. Three ViewModel observers drive the state layout, the list
 * footer and the refresh widget, and onRetry walks the same checks again.
 */
package com.rensarix.octopus_mine.ui.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Address
import android.view.LayoutInflater
import androidx.core.app.ActivityCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaravel.libs.common.eventbus.IndexedValue
import com.quaravel.libs.common.kotlin.base.BaseDataBindingCoroutineScopeActivity
import com.quaravel.libs.common.utils.GpsSettingsUtils
import com.quaravel.libs.common.utils.NetUtils
import com.quaravel.libs.common.utils.ToastUtils
import com.rensarix.octopus_common.helper.LocationHelper
import com.rensarix.octopus_mine.R
import com.rensarix.octopus_mine.bean.RightListItemBean
import com.rensarix.octopus_mine.binding.ActivityRightListBinding
import com.rensarix.octopus_mine.viewmodel.RightViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_right_list.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.math.BigDecimal

class RightListActivity: BaseDataBindingCoroutineScopeActivity<RightViewModel, ActivityRightListBinding>() {
    /**
     * Lazy, so viewModel is ready when the adapter is first used; the rows are read from
     * viewModel.rightList.
     */
    private val adapter by lazy { RightAdapter(viewModel.rightList) }
    /**
     * Null until the location callback delivers an address, and while it is null every load sends
     * null longitude and latitude.
     */
    private var location: Address? = null

    override fun getLayoutId() = R.layout.activity_right_list

    override fun initView() {
        titleText.text = "权益派发"
        recyclerView.adapter = adapter
        stateLayout.setEmptyResource(R.layout.right_list_empty_view)
    }

    override fun initData() {
        // With no network, the failure state is shown and neither permission nor location is
        // requested; onRetry restarts this chain.
        if (!NetUtils.isNetworkAvailable(this)) {
            stateLayout.showFailure()
            return
        }
        checkLocationPermission()
    }

    override fun initListener() {
        smartRefresh.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Passing false asks for the next page rather than a reset, using the last stored
                // coordinates.
                viewModel.loadRightList(false, location?.longitude?.toString(), location?.latitude?.toString())
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                loadListByLocation()
            }

        })
        // Only distributeText is registered for child clicks in RightAdapter's init, so only that
        // view triggers this. The row's dpid and pcid are sent, and the callback result is passed
        // on to RightDistributeActivity with the same ids.
        adapter.setOnItemChildClickListener { _, _, position ->
            viewModel.getRightDistribute(adapter.data[position]?.dpid, adapter.data[position]?.pcid,
                callBack = {
                    RightDistributeActivity.Launcher.start(this, adapter.data[position]?.dpid, adapter.data[position]?.pcid, it)
                })
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: IndexedValue<Any?>) {
        // Index 4101 reloads page one and 4103 closes the screen; any other index is ignored.
        when (event.index) {
            4101 -> loadListByLocation()
            4103 -> this.finish()
        }
    }

    override fun initExtra() {
        // The empty layout is shown only when the value is true, but either value disables
        // load-more and stops both the refresh and load-more spinners.
        viewModel.emptyState.observe(this) {
            if (it) {
                stateLayout.showEmpty()
            }
            smartRefresh.setEnableLoadMore(false)
            smartRefresh.finishRefresh()
            smartRefresh.finishLoadMore()
        }
        viewModel.lastPageState.observe(this) {
            // The footer is cleared first so that repeated emissions never stack footers. A true
            // value marks the last page, adds foot_right_list and disables load-more; false keeps
            // load-more enabled.
            adapter.removeAllFooterView()
            if(it) {
                val view = LayoutInflater.from(this).inflate(R.layout.foot_right_list, null)
                adapter.addFooterView(view)
            }
            stateLayout.showContent()
            adapter.notifyDataSetChanged()
            smartRefresh.setEnableLoadMore(!it)
            smartRefresh.finishRefresh()
            smartRefresh.finishLoadMore()
        }
        viewModel.errorState.observe(this) {
            if (it) {
                stateLayout.showFailure()
                stateLayout.setLoadFailureImage(R.drawable.widget_net_error)
                stateLayout.setLoadFailureMessage("加载失败，稍后再试")
                stateLayout.setLoadFailureButtonMessage("重新加载")
            }
        }
    }

    private fun loadListByLocation() {
        viewModel.loadRightList(true, location?.longitude?.toString(), location?.latitude?.toString())
    }

    /**
     * A denied permission and disabled location services both show the same failure screen with a
     * settings button.
     */
    private fun checkLocationPermission() {
        requestLocationPermission { allGranted, _ ->
            if (allGranted) {
                if (LocationHelper.isLocationEnabled()) {
                    requestLocation()
                } else {
                    stateLayout.showFailure()
                    stateLayout.setLoadFailureImage(R.drawable.widget_location_error)
                    stateLayout.setLoadFailureMessage("未开启定位服务")
                    stateLayout.setLoadFailureButtonMessage("前往设置")
                }
            } else {
                stateLayout.showFailure()
                stateLayout.setLoadFailureImage(R.drawable.widget_location_error)
                stateLayout.setLoadFailureMessage("未开启定位服务")
                stateLayout.setLoadFailureButtonMessage("前往设置")
            }
        }
    }

    private fun requestLocation() {
        // A null address only shows a toast and keeps any earlier location, so the list is not
        // reloaded.
        LocationHelper.addCallback { address ->
            address?.let {
                location = address
                loadListByLocation()
            } ?: run {
                ToastUtils.showToastResId(R.string.location_fail)
            }
        }
        LocationHelper.startUpdates()
    }

    override fun onRetry() {
        if (NetUtils.isNetworkAvailable(this)) {
            // If location services are off, retry opens the settings page instead of showing
            // loading; with no network, retry does nothing.
            if (LocationHelper.isLocationEnabled()) {
                stateLayout.showLoading()
                // Only coarse location is checked. If it is granted, location is requested
                // directly; otherwise the permission prompt runs again.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    requestLocation()
                } else {
                    checkLocationPermission()
                }
            } else {
                LocationHelper.openLocationSettings(this)
            }
        }
    }

    inner class RightAdapter(list: MutableList<RightListItemBean>): BaseQuickAdapter<RightListItemBean, BaseViewHolder>(R.layout.item_right, list) {
        init {
            addChildClickViewIds(R.id.distributeText)
        }

        override fun convert(holder: BaseViewHolder, item: RightListItemBean) {
            bindItem(holder, item)
        }

        protected fun bindItem(holder: BaseViewHolder, item: RightListItemBean?){
            holder.setText(R.id.nameText, item?.dpmc)
            // The address line reads "distance | address", with the distance formatted from jlc.
            holder.setText(R.id.addressText, "${formatDistance(item?.jlc)} | ${item?.dzxx}")
        }

        /**
         * Truncates to whole metres. Below 1000 it shows metres; otherwise it divides by 1000 and
         * rounds half up to one decimal. For example, "850.7" gives "850m", "999.9" gives "999m",
         * "1560" gives 1.56 and then "1.6km", and "2000" gives "2.0km". A null value gives "0m",
         * and an unparseable value throws, is caught and returns "0m".
         */
        private fun formatDistance(str: String?): String{
            try{
                val value = str?.toDouble() ?: 0.0
                return if(value.toInt() < 1000){
                    "${value.toInt()}m"
                }else{
                    "${BigDecimal(value.toInt() / 1000.0).setScale(1, BigDecimal.ROUND_HALF_UP).toDouble()}km"
                }
            }catch (e: Exception) {
                e.printStackTrace()
                return "0m"
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Reloads page one with the stored location, not a freshly requested one.
        loadListByLocation()
    }
}

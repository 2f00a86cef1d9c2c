/*
 * Shows a paged, pull-to-refresh list of streets for the user's location or a picked city, with a
 * sort popup and an on/off toggle as filters. Startup and refresh check the network first, then
 * location permission, then whether location services are on, then ask LocationHelper for an
 * address. updateCityFromAddress copies that address into viewModel.request and calls
 * loadStreets(true). Picking a city, choosing a sort or flipping the toggle also edits
 * viewModel.request and calls loadStreets(true), so that request object is the state every path
 * writes before a load. The view model's loadFailed and hasMore values then decide whether the
 * retry state or the list is shown and how the refresh footer behaves.
 */
package com.rensarix.octopus_street.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Address
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.lifecycle.LifecycleOwner
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.quaravel.libs.common.binding.clicks
import com.quaravel.libs.common.glide.ImageLoader
import com.quaravel.libs.common.kotlin.base.BaseDataBindingCoroutineScopeFragment
import com.quaravel.libs.common.kotlin.net.parseFloat
import com.quaravel.libs.common.utils.AmountUtils
import com.quaravel.libs.common.utils.GpsSettingsUtils
import com.quaravel.libs.common.utils.NetUtils
import com.quaravel.libs.common.utils.PermissionUtils
import com.rensarix.commonui.dialog.PermissionTipDialog
import com.rensarix.octopus_common.bean.CityInfo
import com.rensarix.octopus_common.helper.FormatUtils
import com.rensarix.octopus_common.helper.LocationHelper
import com.rensarix.octopus_common.ui.CommonCitySelectActivity
import com.rensarix.octopus_street.R
import com.rensarix.octopus_street.activity.LanzhiStreetDetailsActivity
import com.rensarix.octopus_street.activity.StreetSearchActivity
import com.rensarix.octopus_street.binding.BaseDataBinding
import com.rensarix.octopus_street.data.bean.StreetBean
import com.rensarix.octopus_street.data.bean.StreetCityBean
import com.rensarix.octopus_street.dialog.CityCurrentDialog
import com.rensarix.octopus_street.viewmodel.StreetViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class StreetHomeFragment : BaseDataBindingCoroutineScopeFragment<StreetViewModel, BaseDataBinding>() {

    /**
     * Links the city picker launched from textView2 to the result handled in onActivityResult;
     * both sides must use this same value.
     */
    private val cityRequestCode = 200

    /**
     * Given viewModel.streets as its data list in initView, so it reads from the same list the
     * view model fills and showLoadFailure clears.
     */
    private val adapter: StreetAdapter by lazy { StreetAdapter() }
    /**
     * Last address from LocationHelper. While it is null, the distance sort option is hidden, and
     * null is passed to the city picker, search and details screens.
     */
    private var address: Address? = null
    /**
     * City and coordinate strings currently used for the list; its city is passed to the search
     * screen.
     */
    private var cityBean: StreetCityBean? = null
    private var cityDialog: CityCurrentDialog? = null
    /**
     * Set when onRetry sends the user to system location settings, so onResume fetches location on
     * return; updateCityFromAddress clears it once an address is applied.
     */
    private var awaitingPermission: Boolean = false
    private var popupWindow: PopupWindow? = null
    /**
     * The three sort options inside the popup are kept as fields so their check marks can be
     * updated each time the popup opens.
     */
    private var distanceCheck: TextView? = null
    private var indexCheck: TextView? = null
    private var countCheck: TextView? = null

    override fun getLayoutId(): Int = R.layout.fragment_street_home

    override fun initView() {
        ImmersionBar.setStatusBarView(activity, binding.view)
        binding.recyclerView.adapter = adapter
        // BaseQuickAdapter.setNewInstance keeps this list instance, so the observers only need
        // notifyDataSetChanged after the view model changes it.
        adapter.setNewInstance(viewModel.streets)
        // The toggle starts selected; its click handler maps selected to ywlx "1" and unselected
        // to "0".
        binding.textView3.isSelected = true
    }

    override fun initData() {
        if (NetUtils.isNetworkAvailable(context)) {
            checkPermissionAndLoad(true)
        } else {
            // No network: show the retry state with the network message and the "no network"
            // image.
            showLoadFailure(false, true)
        }
    }

    override fun initListener() {
        binding.smartRefreshLayout.setOnRefreshLoadMoreListener(object: OnRefreshLoadMoreListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                if (NetUtils.isNetworkAvailable(context)) {
                    // Redoes the permission and location check but passes showLoading false, so
                    // the full-page loader is not shown while the pull header is showing progress.
                    checkPermissionAndLoad(false)
                } else {
                    showLoadFailure(false, true)
                }
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Load more skips the location step and reuses the request values as they are,
                // passing false instead of true.
                viewModel.loadStreets(false)
            }
        })
        binding.textView2.clicks(context as? LifecycleOwner) {
            // Started from this fragment so the result returns to onActivityResult with
            // cityRequestCode.
            CommonCitySelectActivity.start(this, address, cityRequestCode)
        }
        binding.linearLayout2.clicks(context as? LifecycleOwner) {
            StreetSearchActivity.start(requireContext(), cityBean?.city, address)
        }
        binding.textView1.clicks(context as? LifecycleOwner) {
            showSortPopupWindow()
        }
        binding.textView3.clicks(context as? LifecycleOwner) {
            // Flips the toggle, writes the matching ywlx, and reloads behind the full-page loader.
            binding.textView3.isSelected = !binding.textView3.isSelected
            viewModel.request.ywlx = if (binding.textView3.isSelected) "1" else "0"
            stateView?.showLoading()
            viewModel.loadStreets(true)
        }
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            // An item with a null lzjid opens the details screen with an empty id.
            LanzhiStreetDetailsActivity.Launcher.start(requireContext(), item.lzjid ?: "", address)
        }
    }

    override fun initExtra() {
        // True shows the generic failure state. False brings back the header rows that
        // showLoadFailure hid and shows the list.
        viewModel.loadFailed.observe(this) {
            if (it) {
                showLoadFailure(permission = false, network = false)
            } else {
                binding.linearLayout1.visibility = View.VISIBLE
                binding.relativeLayout2.visibility = View.VISIBLE
                stateView?.showContent()
            }
        }
        // Runs after each load: it stops both the refresh and load-more spinners and enables load
        // more only while more results exist. The empty view is attached only here, after a result
        // arrives, and showLoadFailure removes it, so it is absent while the retry state is shown.
        viewModel.hasMore.observe(this){
            binding.smartRefreshLayout.setEnableLoadMore(it)
            binding.smartRefreshLayout.finishRefresh()
            binding.smartRefreshLayout.finishLoadMore()
            adapter.notifyDataSetChanged()
            if (!adapter.hasEmptyView()) {
                adapter.setEmptyView(R.layout.empty_street_home)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Only acts after the trip to settings from onRetry, and only when coarse location
        // permission is granted and location services are now on.
        if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
            && LocationHelper.isLocationEnabled() && awaitingPermission) {
            fetchLocation(showLoading = true)
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Example: picking "杭州市" while the list city is "杭州" strips both to "杭州", so the method
        // returns without reloading.
        if (resultCode == Activity.RESULT_OK && requestCode == cityRequestCode && data != null) {
            val info = data.getSerializableExtra("key_common_data") as CityInfo
            // City names are compared without the "市" suffix
            val pickedCity = info.mch.replace("市", "")
            val currentCity = cityBean?.city?.replace("市", "") ?: ""
            val gpsCity = address?.locality?.replace("市", "")
            if (pickedCity == currentCity) return
            // A city other than the GPS locality needs confirmation in the dialog and is geocoded
            // for its own coordinates. Picking the GPS city reuses the current address
            // coordinates. Both branches reset pxlx to "0", ywlx to "1" and the toggle to selected
            // before reloading.
            if (pickedCity != gpsCity) {
                // The dialog is created on first use and then reused for later picks.
                if (cityDialog == null) {
                    cityDialog = CityCurrentDialog(requireContext())
                }
                cityDialog?.show(pickedCity, currentCity) {
                    // If geocodeCity returns null, jd and wd become null and the city name is sent
                    // without coordinates.
                    val address = LocationHelper.geocodeCity(pickedCity)
                    cityBean = StreetCityBean(info.mch, address?.longitude?.toString(), address?.latitude?.toString())
                    binding.textView2.text = info.mch
                    binding.textView3.isSelected = true
                    viewModel.request.pxlx = "0"
                    viewModel.request.ywlx = "1"
                    viewModel.request.city = info.mch
                    viewModel.request.jd = address?.longitude?.toString()
                    viewModel.request.wd = address?.latitude?.toString()
                    viewModel.loadStreets(true)
                }
                cityDialog?.show()
            } else {
                // The picked city is the GPS city, so the current address coordinates still apply.
                cityBean = StreetCityBean(info.mch, address?.longitude?.toString(), address?.latitude?.toString())
                binding.textView2.text = info.mch
                binding.textView3.isSelected = true
                viewModel.request.pxlx = "0"
                viewModel.request.ywlx = "1"
                viewModel.request.city = info.mch
                viewModel.request.jd = address?.longitude?.toString()
                viewModel.request.wd = address?.latitude?.toString()
                viewModel.loadStreets(true)
            }
        }
    }

    override fun stateViewParent(): ViewGroup {
        // Loading, retry and content states are drawn inside relativeLayout3.
        return binding.relativeLayout3
    }

    /**
     * Retry button handler; with no network it does nothing. With location services off it opens
     * system settings and sets awaitingPermission so onResume picks up from there. If fine
     * location permission is missing and no rationale is to be shown, as after a "don't ask again"
     * denial, it opens settings; otherwise it asks again through checkPermissionAndLoad.
     */
    override fun onRetry() {
        if (!NetUtils.isNetworkAvailable(requireContext())) {
            return
        }
        if (LocationHelper.isLocationEnabled()) {
            if (PermissionUtils.hasPermissions(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                fetchLocation(showLoading = true)
            } else {
                val shouldShow = PermissionUtils.shouldShowRationale(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                if (!shouldShow) {
                    GpsSettingsUtils.openSettings(context)
                } else {
                    checkPermissionAndLoad(showLoading = true)
                }
            }
        } else {
            LocationHelper.openLocationSettings(requireContext())
            awaitingPermission = true
        }
    }

    /**
     * Used on startup and refresh. If permission is missing, a tip dialog explains it before the
     * system request. A denial or disabled location services both lead to the location retry
     * state, whose button leads to settings.
     */
    private fun checkPermissionAndLoad(showLoading: Boolean) {
        if (PermissionUtils.hasPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
            if (LocationHelper.isLocationEnabled()) {
                fetchLocation(showLoading)
            } else {
                showLoadFailure(permission = true, network = false)
            }
        } else {
            PermissionTipDialog(requireContext(),
                "为章鱼贝贝开启定位权限用于附近店铺推荐、店铺地址等场景"
            ) {
                requestLocationPermission { granted, _ ->
                    if (granted) {
                        if (LocationHelper.isLocationEnabled()) {
                            fetchLocation(showLoading)
                        } else {
                            showLoadFailure(permission = true, network = false)
                        }
                    } else {
                        showLoadFailure(permission = true, network = false)
                    }
                }
            }.show()
        }
    }

    /**
     * Registers a one-result callback, then starts updates. A null address leads to the location
     * retry state.
     */
    private fun fetchLocation(showLoading: Boolean) {
        if (showLoading) {
            stateView?.showLoading()
        }
        LocationHelper.addCallback(object : LocationHelper.LocationCallback {
            override fun onResult(address: Address?) {
                // Ignores results that arrive after the fragment is detached, when its views and
                // requireContext can no longer be used.
                if (!isAdded) return
                if (address != null) {
                    this@StreetHomeFragment.address = address
                    updateCityFromAddress()
                } else {
                    showLoadFailure(permission = true, network = false)
                }
            }
        })
        LocationHelper.startUpdates()
    }

    /**
     * Replaces city, jd (longitude) and wd (latitude) in the request with the GPS values and
     * reloads. pxlx and ywlx are left as they were.
     */
    private fun updateCityFromAddress() {
        awaitingPermission = false
        viewModel.request.jd = address?.longitude.toString()
        viewModel.request.wd = address?.latitude.toString()
        viewModel.request.city = address?.locality ?: ""
        cityBean = StreetCityBean(address?.locality ?: "",
            address?.longitude.toString(),
            address?.latitude.toString()
        )
        binding.textView2.text = address?.locality
        viewModel.loadStreets(true)
    }

    /**
     * Clears the list and hides the header rows, which the loadFailed observer shows again on
     * success. permission takes precedence over network; with both false the generic message is
     * used. Example: (false, true) gives the network message with the widget_net_none image.
     */
    private fun showLoadFailure(permission: Boolean, network: Boolean) {
        stateView?.showRetry()
        viewModel.streets.clear()
        adapter.removeEmptyView()
        adapter.notifyDataSetChanged()
        binding.smartRefreshLayout.finishRefresh()
        binding.smartRefreshLayout.finishLoadMore()
        binding.linearLayout1.visibility = View.GONE
        binding.relativeLayout2.visibility = View.GONE
        if (permission) {
            stateView?.setLoadFailureMessage("未开启定位服务")
            stateView?.setLoadFailureImage(R.drawable.work_order_icon_location)
            stateView?.setLoadFailureButtonMessage("前往设置")
        } else if (network) {
            stateView?.setLoadFailureMessage("当前网络异常，请检查网络设置")
            stateView?.setLoadFailureImage(R.drawable.widget_net_none)
            stateView?.setLoadFailureButtonMessage("重新加载")
        } else {
            stateView?.setLoadFailureMessage(getString(R.string.common_load_failure))
            stateView?.setLoadFailureImage(R.drawable.widget_net_error)
            stateView?.setLoadFailureButtonMessage("重新加载")
        }
    }

    /**
     * The popup and its listeners are built once. Each time it opens, the check mark is placed
     * again from pxlx: "1" marks index, "2" marks count, and any other value, including null,
     * marks distance.
     */
    private fun showSortPopupWindow() {
        if (popupWindow == null) {
            val layoutInflater = LayoutInflater.from(context)
            val contentView = layoutInflater.inflate(R.layout.pop_street_home_check, null)
            val location = IntArray(2)
            binding.textView1.getLocationOnScreen(location)
            popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            distanceCheck = contentView.findViewById(R.id.checkDistance)
            distanceCheck?.setOnClickListener {
                // Each option writes its pxlx code, updates the sort label, reloads behind the
                // loader and closes the popup.
                viewModel.request.pxlx = "0"
                binding.textView1.text = "距离优先"
                stateView?.showLoading()
                viewModel.loadStreets(true)
                popupWindow?.dismiss()
            }
            indexCheck = contentView.findViewById(R.id.checkIndex)
            indexCheck?.setOnClickListener {
                viewModel.request.pxlx = "1"
                binding.textView1.text = "网格指数优先"
                stateView?.showLoading()
                viewModel.loadStreets(true)
                popupWindow?.dismiss()
            }
            countCheck = contentView.findViewById(R.id.checkCount)
            countCheck?.setOnClickListener {
                viewModel.request.pxlx = "2"
                binding.textView1.text = "店铺数量优先"
                stateView?.showLoading()
                viewModel.loadStreets(true)
                popupWindow?.dismiss()
            }
            // Tapping the shaded area below the options closes the popup without changing the
            // sort.
            contentView.findViewById<View>(R.id.shadow).setOnClickListener {
                popupWindow?.dismiss()
            }
        }
        if (viewModel.request.pxlx == "1") {
            distanceCheck?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            indexCheck?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_map_poi_check, 0)
            countCheck?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        } else if (viewModel.request.pxlx == "2") {
            distanceCheck?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            indexCheck?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            countCheck?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_map_poi_check, 0)
        } else {
            distanceCheck?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_map_poi_check, 0)
            indexCheck?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            countCheck?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
        // Distance sorting needs coordinates, so the option is hidden until an address exists.
        distanceCheck?.visibility = if (address == null) View.GONE else View.VISIBLE
        popupWindow?.isOutsideTouchable = true
        popupWindow?.showAsDropDown(binding.textView1)
    }

    /**
     * Binds one street row per StreetBean from viewModel.streets.
     */
    inner class StreetAdapter : BaseQuickAdapter<StreetBean, BaseViewHolder>(R.layout.item_street_home) {

        override fun convert(holder: BaseViewHolder, item: StreetBean) {
            bindItem(holder, item)
        }

        protected fun bindItem(holder: BaseViewHolder, item: StreetBean) {
            // The mark is visible only when ywbs is exactly "1".
            holder.setGone(R.id.myMark, item.ywbs != "1")
            ImageLoader.loadWithPlaceholder(item.jbjtp, holder.getView(R.id.streetIcon), R.drawable.icon_street_default)
            holder.setText(R.id.nameText, item.jmc)
            // Store count label, with " ｜ " and wzms appended only when wzms is non-empty.
            holder.setText(R.id.labelText, if (item.wzms.isNullOrEmpty()) "${item.dpsl}家蓝知店已入驻" else "${item.dpsl}家蓝知店已入驻 ｜ ${item.wzms}")
            // The distance is hidden when jl is null or empty; otherwise FormatUtils formats it.
            holder.setGone(R.id.distanceText, item.jl.isNullOrEmpty())
            holder.setText(R.id.distanceText, FormatUtils.formatDistance(item.jl))
            holder.setText(R.id.indexText, AmountUtils.formatStringAmount(item.wgzs))
            // The index is hidden when wgzs parses to zero or less, for example "0.00".
            holder.setGone(R.id.indexText, item.wgzs.parseFloat() <= 0f)
        }
    }
}

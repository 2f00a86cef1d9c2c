/*
 * Shows a merchant list hosted in a DevelopMaintainFragment, filtered by two toggle chips and a
 * date range, and only reveals it once a location is known. Launcher.start puts the type and date
 * range into the intent, and onAfterCreate reads them back, lights the initial chip and, when
 * online, calls loadShops. loadShops hands the date range and shop type to the fragment, shows
 * loading and asks for location permission. LocationCallback then either shows the content and
 * passes the address to the fragment, or shows a retry screen whose button leads to onStateRetry.
 * shopType and the two chip flags are shared by onAfterCreate, toggleFilter and the search click.
 */
package com.rensarix.octopus_home.ui.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.Address
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.app.ActivityCompat

import com.quaravel.libs.common.base.BaseActivity
import com.quaravel.libs.common.base.PermissionCallback
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.layer.HtStateView
import com.quaravel.libs.common.utils.DateUtils
import com.quaravel.libs.common.utils.GpsSettingsUtils
import com.quaravel.libs.common.utils.NetUtils
import com.rensarix.lib_widget.view.MarqueeTextView
import com.rensarix.octopus_common.helper.LocationHelper
import com.rensarix.octopus_home.R
import com.rensarix.octopus_home.presenter.DevelopMaintainMerchantPresenter
import com.rensarix.octopus_home.ui.fragment.DevelopMaintainFragment

/**
 * 有交易/已维护
 */
class JyOrWhShopListActivity : BaseActivity<DevelopMaintainMerchantPresenter>() {

    /**
     * Chip states. After onAfterCreate, at least one of the two is true, and toggleFilter keeps it
     * that way.
     */
    private var filter1Selected = false

    private var filter2Selected = false

    private var shopType = ""
    private var startDate = ""
    private var endDate = ""

    /**
     * Publicly readable but assigned only in initView.
     */
    var listFragment: DevelopMaintainFragment? = null
        private set

    /**
     * 记录定位到的地点
     */
    private var location: Address? = null

    /**
     * One callback for every load, so a retry does not add another; it is dropped when the page
     * is destroyed.
     */
    private val locationCallback = LocationCallback()

    override fun initListeners() {
        // The presenter is created here, before any load runs.
        presenter = DevelopMaintainMerchantPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_jy_or_wh_shop_list
    }

    override fun initView() {
        setToolbarTitle("有交易/已维护")
        hideNaviLine()
        // Created with no arguments. Its date range, shop type and location are pushed in later
        // through setters.
        listFragment = DevelopMaintainFragment.newInstance(null)
        val mTransaction = supportFragmentManager.beginTransaction()
        listFragment?.let {
            mTransaction.add(R.id.fragment_layout, it)
            mTransaction.commit()
        }
        findViewById<TextView>(R.id.checktv_1).setOnClickListener {
            toggleFilter("1")
        }
        findViewById<TextView>(R.id.checktv_2).setOnClickListener {
            toggleFilter("2")
        }
        findViewById<MarqueeTextView>(R.id.updateText).setText("数据更新时间：" + DateUtils.formatTimeMillis(System.currentTimeMillis(), "yyyy/MM/dd HH:mm"))

        ViewEvents.clicks(findViewById(R.id.mSearchImage), this) {
            val endDate = DateUtils.formatTimeMillis(System.currentTimeMillis(), "yyyy/MM/dd HH:mm:ss")
            // The 30-day offset is 30 × 86,400,000 = 2,592,000,000 ms. That is above Int's maximum
            // of 2,147,483,647, so the `30L` keeps the multiplication in Long.
            val startDate = DateUtils.formatTimeMillis(System.currentTimeMillis() - 30L * 24 * 60 * 60 * 1000, "yyyy/MM/dd HH:mm:ss")
            // For example, shopType "11" gives 3, and an empty or "12" shopType falls through to
            // 12.
            val merchantType = when (shopType) {
                "10" -> 2
                "11" -> 3
                else -> 12
            }
            // Until a location arrives, tapping search does nothing.
            location?.let {
                DevelopMaintainSearchActivity.Launcher.start(this, merchantType, startDate, endDate, false, it)
            }
        }
    }

    /**
     * An empty time is ignored, so the timestamp written in initView stays.
     */
    fun updateTime(time: String) {
        if (time.isNotEmpty()) {
            findViewById<MarqueeTextView>(R.id.updateText).setText("数据更新时间：$time")
        }
    }

    /**
     * 切换筛选条件，始终保留至少一项选中
     */
    fun toggleFilter(code: String) {
        // A chip flips only while the other chip is selected, so the last selected chip cannot be
        // turned off. Trace: with chip 1 alone on, tapping "1" changes nothing. Tapping "2" turns
        // chip 2 on, giving "12". Tapping "1" after that turns chip 1 off, giving "11".
        if (code == "1") {
            if (filter2Selected) {
                filter1Selected = !filter1Selected
            }
        } else if (filter1Selected) {
            filter2Selected = !filter2Selected
        }
        if (filter2Selected && filter1Selected) {
            this.shopType = "12"
        } else if (filter2Selected) {
            this.shopType = "11"
        } else if (filter1Selected) {
            this.shopType = "10"
        }
        if (filter1Selected) {
            findViewById<TextView>(R.id.checktv_1).setBackgroundResource(R.drawable.bg_blue_tm_k_4dp)
            findViewById<TextView>(R.id.checktv_1).setTextColor(Color.parseColor("#1882FB"))
        } else {
            findViewById<TextView>(R.id.checktv_1).setBackgroundResource(R.drawable.bg_gray_4dp)
            findViewById<TextView>(R.id.checktv_1).setTextColor(Color.parseColor("#46505F"))
        }
        if (filter2Selected) {
            findViewById<TextView>(R.id.checktv_2).setBackgroundResource(R.drawable.bg_blue_tm_k_4dp)
            findViewById<TextView>(R.id.checktv_2).setTextColor(Color.parseColor("#1882FB"))
        } else {
            findViewById<TextView>(R.id.checktv_2).setBackgroundResource(R.drawable.bg_gray_4dp)
            findViewById<TextView>(R.id.checktv_2).setTextColor(Color.parseColor("#46505F"))
        }
        // The recomputed type goes straight to the fragment, with no new location request.
        listFragment?.setShopType(shopType)
    }

    override fun onAfterCreate() {
        super.onAfterCreate()
        // A missing extra becomes an empty string.
        shopType = intent?.getStringExtra("type") ?: ""
        startDate = intent.getStringExtra("ksrq") ?: ""
        endDate = intent.getStringExtra("jzrq") ?: ""
        // Any type other than "10", including an empty one, lights chip 2 alone. shopType itself
        // stays as passed until toggleFilter recomputes it.
        if (shopType == "10") {
            filter1Selected = true
            findViewById<TextView>(R.id.checktv_1).setBackgroundResource(R.drawable.bg_blue_tm_k_4dp)
            findViewById<TextView>(R.id.checktv_1).setTextColor(Color.parseColor("#1882FB"))
        } else {
            filter2Selected = true
            findViewById<TextView>(R.id.checktv_2).setBackgroundResource(R.drawable.bg_blue_tm_k_4dp)
            findViewById<TextView>(R.id.checktv_2).setTextColor(Color.parseColor("#1882FB"))
        }
        // When offline, the search icon is hidden and the retry screen is shown instead of
        // loading. The retry button then routes through onStateRetry.
        if (!NetUtils.isNetworkAvailable(this)) {
            findViewById<ImageView>(R.id.mSearchImage).visibility = View.GONE
            stateView.showRetry()
            stateView.setLoadFailureMessage("当前网络异常，请检查网络设置")
            stateView.setLoadFailureImage(R.drawable.widget_net_none)
            stateView.setLoadFailureButtonMessage("重新加载")
        } else {
            loadShops()
        }
    }

    override fun initStateView() {
        // The state layer wraps content_layout and starts in the loading state. Its retry button
        // is wired to onStateRetry.
        stateView = HtStateView.inject(findViewById<RelativeLayout>(R.id.content_layout))
        stateView.setRetryResource(R.layout.octopus_home_common_load_fail)
        stateView.setLoadingResource(R.layout.widget_base_loading)
        stateView.setEmptyResource(R.layout.octopus_home_empty_data_layout)
        stateView.setOnRetryClickListener { onStateRetry() }
        stateView.showLoading()
    }

    override fun onStateRetry() {
        // A retry does nothing while offline. It reloads only when location is enabled and coarse
        // permission is already granted. Otherwise it opens the matching settings screen and waits
        // for the user to tap again.
        if (NetUtils.isNetworkAvailable(this)) {
            // 是否已经开启定位
            if (LocationHelper.isLocationEnabled()) {
                // 判断是否有定位权限
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    loadShops()
                } else {
                    // Here location is enabled but the coarse permission is missing; the app's own
                    // settings page is where it can be granted.
                    GpsSettingsUtils.openSettings(this)
                }
            } else {
                LocationHelper.openLocationSettings(this)
            }
        }
    }

    /**
     * 设置查询条件并申请定位权限
     */
    private fun loadShops() {
        // The date range and shop type are set before the permission request, so the fragment has
        // both by the time the location arrives.
        listFragment?.setDateRange(startDate, endDate)
        listFragment?.setShopType(shopType)
        stateView.showLoading()
        requestLocationPermission(object : PermissionCallback {
            override fun onPermissionBack(isPass: Boolean, isForever: Boolean) {
                // When permission is refused, the screen matches the null-address failure in
                // LocationCallback, so both end at the same "前往设置" retry path.
                if (isPass) {
                    LocationHelper.addCallback(locationCallback)
                    LocationHelper.startUpdates()
                } else {
                    findViewById<ImageView>(R.id.mSearchImage).visibility = View.GONE
                    stateView.showRetry()
                    stateView.setLoadFailureMessage("未开启定位服务")
                    stateView.setLoadFailureImage(R.drawable.octopus_home_location_failure_icon)
                    stateView.setLoadFailureButtonMessage("前往设置")
                }
            }
        })
    }

    /**
     * The callback is unregistered before super.onDestroy, so a late location result does not
     * reach this page's views.
     */
    override fun onDestroy() {
        LocationHelper.removeCallback(locationCallback)
        super.onDestroy()
    }

    /**
     * A non-null address is stored for the search click, makes search visible, shows content and
     * is forwarded to the fragment. A null address hides search and shows the location failure
     * screen.
     */
    inner class LocationCallback : LocationHelper.LocationCallback {
        override fun onResult(address: Address?) {
            if (address != null) {
                location = address
                findViewById<ImageView>(R.id.mSearchImage).visibility = View.VISIBLE
                stateView.showContent()
                listFragment?.setLocation(location)
            } else {
                findViewById<ImageView>(R.id.mSearchImage).visibility = View.GONE
                stateView.showRetry()
                stateView.setLoadFailureMessage("未开启定位服务")
                stateView.setLoadFailureImage(R.drawable.octopus_home_location_failure_icon)
                stateView.setLoadFailureButtonMessage("前往设置")
            }
        }
    }

    companion object Launcher {
        fun start(context: Context?, type: String, ksrq: String?, jzrq: String?) {
            // A null context makes the call a no-op.
            context ?: return
            val intent = Intent(context, JyOrWhShopListActivity::class.java)
            var ksrq = ksrq
            var jzrq = jzrq
            // A 10-character, date-only start value gets " 00:00:00" appended, and a 10-character
            // end value gets " 23:59:59", so the range covers whole days. Values of any other
            // length, and nulls, are passed through unchanged.
            if (ksrq != null && ksrq.length == 10) {
                ksrq += " 00:00:00"
            }
            if (jzrq != null && jzrq.length == 10) {
                jzrq += " 23:59:59"
            }
            intent.putExtra("type", type)
            intent.putExtra("ksrq", ksrq)
            intent.putExtra("jzrq", jzrq)
            context?.startActivity(intent)
        }
    }
}

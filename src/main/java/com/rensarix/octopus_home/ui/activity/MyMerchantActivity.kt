/*
 * Shows a paged list of merchants for the user's current or chosen area, with a right-hand filter
 * drawer, filter tags, search and a city picker. On start it builds one shared MerchantReqInfo and
 * asks for location. A located address or a picked city goes through applyLocation, which writes
 * the area into that request and calls loadMerchants for page 1. loadMore then appends further
 * pages, using loadedCount to pick the page number. The intent extra "autoCode" chooses a launch
 * mode: "1" opens the city picker and "2" opens search on the first resume. firstResume,
 * needAutoLoad and cityPicked decide when location runs in each mode.
 */
package com.rensarix.octopus_home.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.Address
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.ActivityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.hubert.guide.util.ScreenUtils as GuideScreenUtils
import com.gyf.immersionbar.ImmersionBar
import com.rensarix.lib_widget.flowlayout.FlowLayout
import com.rensarix.lib_widget.flowlayout.TagAdapter
import com.rensarix.lib_widget.flowlayout.TagFlowLayout
import com.rensarix.octopus_common.helper.LocationHelper
import com.rensarix.octopus_home.R
import com.rensarix.octopus_home.removeTestMerchants
import com.rensarix.octopus_home.adapter.MyMerchantAdapter
import com.rensarix.octopus_home.bean.MerchantFilterDataInfo
import com.rensarix.octopus_home.presenter.MyMerchantPresenter
import com.rensarix.octopus_home.widget.MerchantFilterView
import com.quaravel.lib_bean.bean.SelectedCityInfo
import com.quaravel.lib_bean.bean.home.MerchantInfo
import com.quaravel.lib_bean.bean.home.MerchantReqInfo
import com.quaravel.libs.common.api.user.room.UserInfoProvider
import com.quaravel.libs.common.base.BaseActivity
import com.quaravel.libs.common.base.PermissionCallback
import com.quaravel.libs.common.binding.clicks
import com.quaravel.libs.common.layer.HtStateView
import com.quaravel.libs.common.utils.GpsSettingsUtils
import com.quaravel.libs.common.utils.ListUtils
import com.quaravel.libs.common.utils.NetUtils
import com.quaravel.libs.common.utils.ScreenUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

/**
 * 我的商户
 */
class MyMerchantActivity : BaseActivity<MyMerchantPresenter>() {
    /**
     * Created in onAfterCreate, so it stays null until then; every later use goes through safe
     * calls.
     */
    private var adapter: MyMerchantAdapter? = null
    /**
     * One request object is reused for every query, and the filter, area and paging fields are all
     * written into it. Because of this, filter choices survive a change of area and a refresh.
     */
    private var merchantReqInfo: MerchantReqInfo? = null
    /**
     * city, district, lat and lng hold the last applied area and are passed to the search screen;
     * they stay null until the first location or pick.
     */
    private var city: String? = null
    private var district: String? = null
    private var lat: String? = null
    private var lng: String? = null
    /**
     * Becomes true after an address is found or a city is picked. It decides whether the city
     * selector opens the picker or locates again, and whether retry can load at once.
     */
    private var hasLocation: Boolean = false
    /**
     * Set while a location request is pending; city selector taps are ignored during that time.
     */
    private var locating: Boolean = false
    private var tagAdapter: TagAdapter<String>? = null
    /**
     * Cleared on the first onResume. While it is still true, requestLocation returns early for
     * autoCode "1" or "2".
     */
    private var firstResume = true
    /**
     * Lets the reload on a later resume run only once.
     */
    private var needAutoLoad = true
    /**
     * Set by a city pick in onActivityResult, so the next resume does not locate again and
     * overwrite the picked city.
     */
    private var cityPicked = false
    /**
     * Counts rows received from the server, counted before removeTestMerchants runs; both the next
     * page number and the last-page checks use it.
     */
    private var loadedCount = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_my_merchant
    }

    override fun initListeners() {
        presenter = MyMerchantPresenter()
    }

    /**
     * The drawer is locked closed, so it only opens through code: the filter icon or the
     * isOpenSlide extra.
     */
    override fun initView() {
        setSwipeBackEnable(false)
        setToolbarTitle(R.string.octopus_home_my_merchant)
        findViewById<View>(R.id.navi_line).visibility = View.GONE
        findViewById<RecyclerView>(R.id.mRecyclerView)?.run {
            layoutManager = LinearLayoutManager(this@MyMerchantActivity, RecyclerView.VERTICAL, false)
        }
        findViewById<DrawerLayout>(R.id.mDrawerLayout).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        ImmersionBar.setStatusBarView(this, findViewById<View>(R.id.mStatusBarView))
        val screenWidth: Int = GuideScreenUtils.getScreenWidth(this)
        val layoutParams: ViewGroup.LayoutParams = findViewById<LinearLayout>(R.id.layoutSlide).layoutParams
        // The slide panel is set to 84% of the screen width; for example, 1080 px gives (1080 *
        // 0.84).toInt() = 907 px.
        layoutParams.width = (screenWidth * 0.84).toInt()
        if (intent.getBooleanExtra("isOpenSlide", false)) {
            // The drawer opens 300 ms later, posted through the list view, and any exception from
            // opening it is ignored.
            findViewById<RecyclerView>(R.id.mRecyclerView).postDelayed({
                try {
                    findViewById<DrawerLayout>(R.id.mDrawerLayout).openDrawer(Gravity.RIGHT)
                } catch (e: Exception) {
                }
            }, 300)
        }
    }

    override fun initStateView() {
        // The state view wraps the list container and starts in loading. Its retry button goes to
        // onStateRetry.
        stateView = HtStateView.inject(findViewById<RelativeLayout>(R.id.mContainerLayout))
        stateView.setRetryResource(R.layout.octopus_home_common_load_fail)
        stateView.setLoadingResource(R.layout.widget_base_loading)
        stateView.setEmptyResource(R.layout.octopus_home_empty_data_layout)
        stateView.setOnRetryClickListener { onStateRetry() }
        stateView.showLoading()
    }

    override fun initData() {
        super.initData()
        // With no location yet, a tap tries locating again. Otherwise it opens the city picker
        // with request code 17, which onActivityResult handles.
        findViewById<LinearLayout>(R.id.layoutCitySelect).clicks(this) {
            if (locating) return@clicks
            if (!hasLocation) {
                requestLocation()
            } else {
                CitySelectActivity.start(this@MyMerchantActivity, 17)
            }
        }
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)?.run {
            setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    loadMore()
                }

                // Pull-to-refresh locates again instead of reloading directly, so a refresh always
                // passes through applyLocation and loadMerchants and starts again at page 1.
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    if (NetUtils.isNetworkAvailable(this@MyMerchantActivity)) {
                        requestLocation()
                    } else {
                        stateView.showRetry()
                        stateView.setLoadFailureMessage("当前网络异常，请检查网络设置")
                        stateView.setLoadFailureImage(R.drawable.widget_net_none)
                        stateView.setLoadFailureButtonMessage("重新加载")
                        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setEnableLoadMore(false)
                        // The refresh animation is ended after 100 ms, because no request is sent
                        // while offline.
                        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishRefresh(100)
                    }
                }
            })
        }
        findViewById<ImageView>(R.id.mFilterIcon).clicks(this) {
            findViewById<DrawerLayout>(R.id.mDrawerLayout).openDrawer(Gravity.RIGHT)
        }
        findViewById<AppCompatTextView>(R.id.tvSearch).clicks(this) {
            // Passes the last applied area, which is still null if nothing has been located or
            // picked.
            MerchantSearchActivity.start(this@MyMerchantActivity, city, district, lat, lng, false)
        }
        findViewById<MerchantFilterView>(R.id.merchantFilterView).setCallBack(object : MerchantFilterView.FilterResultListener {
            override fun onFilterResult(merchantFilterDataInfo: MerchantFilterDataInfo) {
                findViewById<DrawerLayout>(R.id.mDrawerLayout).closeDrawer(Gravity.RIGHT)
                // The filter values are copied into the shared request. The icon shows the
                // selected state only when hasFilterData reports active filters.
                merchantReqInfo?.run {
                    dqqbz = merchantFilterDataInfo.dqqBz
                    ksrq = merchantFilterDataInfo.startTime
                    jzrq = merchantFilterDataInfo.endTime
                    jybs1 = merchantFilterDataInfo.jybsxx
                    jybs2 = merchantFilterDataInfo.jybssx
                    jyje1 = merchantFilterDataInfo.jyjexx
                    jyje2 = merchantFilterDataInfo.jyjesx
                    zjycxlx = merchantFilterDataInfo.zjycxlx
                    yjycxlx = merchantFilterDataInfo.yjycxlx
                    sssybs = merchantFilterDataInfo.sssybs
                    dcmbs = merchantFilterDataInfo.dcmbs
                    ydcbs = merchantFilterDataInfo.ydcbs
                    ssyxbs = merchantFilterDataInfo.ssyxbs
                    if (merchantFilterDataInfo.hasFilterData()) {
                        findViewById<ImageView>(R.id.mFilterIcon).setImageResource(R.drawable.octopus_home_filter_selected_icon)
                    } else {
                        findViewById<ImageView>(R.id.mFilterIcon).setImageResource(R.drawable.octopus_home_filter_icon)
                    }
                }
                stateView.showLoading()
                // The chosen filters are shown as tags, and the list reloads from page 1 with
                // them.
                showLabels(merchantFilterDataInfo.getLabelList().toMutableList())
                loadMerchants()
            }
        })
    }

    /**
     * On the first resume, autoCode "1" opens the city picker and "2" opens search with the area
     * from the extras. On the next resume only, "2" always locates again, while other modes locate
     * unless a city was picked; a pick has already loaded through onActivityResult.
     */
    override fun onResume() {
        super.onResume()
        val autoCode: String = intent.getStringExtra("autoCode") ?: ""
        if (firstResume) {
            firstResume = false
            if (autoCode == "1") {
                CitySelectActivity.start(this, 17)
            } else if (autoCode == "2") {
                MerchantSearchActivity.start(this, intent.getStringExtra("city") ?: "", intent.getStringExtra("district") ?: "", intent.getStringExtra("lat") ?: "", intent.getStringExtra("lng") ?: "", false)
            }
        } else if (needAutoLoad) {
            needAutoLoad = false
            if (autoCode == "2") {
                requestLocation()
            } else if (!cityPicked) {
                requestLocation()
            }
        }
    }

    override fun onAfterCreate() {
        super.onAfterCreate()
        // The page size of 10 set here must match the constant 10 used in loadMore and in the
        // last-page checks.
        if (null == merchantReqInfo) {
            merchantReqInfo = MerchantReqInfo()
            merchantReqInfo?.mysl = "10"
        }
        adapter = MyMerchantAdapter()
        findViewById<RecyclerView>(R.id.mRecyclerView)?.run {
            setAdapter(this@MyMerchantActivity.adapter)
        }
        adapter?.run {
            // Null items are skipped. A tap opens the detail screen by the item's sjid and ztid.
            setOnItemClickListener { adapter, view, position ->
                val item: MerchantInfo = adapter.getItem(position) as MerchantInfo?
                        ?: return@setOnItemClickListener
                MerchantAndStallDetailActivity.startBySjid(this@MyMerchantActivity, item.sjid, item.ztid, false)
            }
        }
        // Online, the page locates and then loads. Offline, it shows the network retry state with
        // load-more off, and onStateRetry handles the next attempt.
        if (NetUtils.isNetworkAvailable(this)) {
            stateView.showLoading()
            requestLocation()
        } else {
            stateView.showRetry()
            stateView.setLoadFailureMessage("当前网络异常，请检查网络设置")
            stateView.setLoadFailureImage(R.drawable.widget_net_none)
            stateView.setLoadFailureButtonMessage("重新加载")
            findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setEnableLoadMore(false)
        }
    }

    /**
     * Does nothing while offline. With a location it reloads page 1. Without one, it locates again
     * only if location service is on and coarse permission is granted; otherwise it opens the app
     * settings or the location settings.
     */
    override fun onStateRetry() {
        if (NetUtils.isNetworkAvailable(this)) {
            if (hasLocation) {
                loadMerchants()
            } else {
                if (LocationHelper.isLocationEnabled()) {
                    if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        requestLocation()
                    } else {
                        GpsSettingsUtils.openSettings(this)
                    }
                } else {
                    LocationHelper.openLocationSettings(this)
                }
            }
        }
    }

    /**
     * A null or empty list hides the tag row.
     */
    private fun showLabels(list: MutableList<String>?) {
        if (list.isNullOrEmpty()) {
            findViewById<TagFlowLayout>(R.id.tagFlowLayout)?.visibility = View.GONE
            return
        }
        // The tag adapter is built only once, with padding and margins converted from dp. Later
        // calls just swap its list through replaceList.
        if (null == tagAdapter) {
            val paddingVertical: Int = ScreenUtils.dpToPx(this, 5F)
            val paddingHorizontal: Int = ScreenUtils.dpToPx(this, 10F)
            val marginVertical: Int = ScreenUtils.dpToPx(this, 2.5F)
            val marginHorizontal: Int = ScreenUtils.dpToPx(this, 5F)
            // Each tag is a centred 13 sp blue TextView on a rounded background, with wrap-content
            // size and its own margins.
            tagAdapter = object : TagAdapter<String>(list) {
                override fun getView(parent: FlowLayout, position: Int, t: String): View {
                    return createTagView(parent, position, t)
                }

                private fun createTagView(parent: FlowLayout, position: Int, t: String): View {
                    val label = TextView(this@MyMerchantActivity)
                    label.textSize = 13F
                    label.gravity = Gravity.CENTER
                    label.setTextColor(Color.parseColor("#FF1882FB"))
                    label.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical)
                    label.setBackgroundResource(R.drawable.shape_store_search_label_sel)
                    label.text = t
                    val layoutParams = ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    layoutParams.setMargins(marginHorizontal, marginVertical, marginHorizontal, marginVertical)
                    label.layoutParams = layoutParams
                    return label
                }
            }
            findViewById<TagFlowLayout>(R.id.tagFlowLayout).adapter = tagAdapter
        }
        tagAdapter?.replaceList(list)
        findViewById<TagFlowLayout>(R.id.tagFlowLayout)?.visibility = View.VISIBLE
    }

    /**
     * Returns at once while the first resume is still pending in autoCode "1" or "2", so those
     * modes show their first screen before any location is requested.
     */
    private fun requestLocation() {
        val autoCode: String = intent.getStringExtra("autoCode") ?: ""
        if (firstResume && (autoCode == "1" || autoCode == "2")) {
            return
        }
        locating = true
        findViewById<TextView>(R.id.mCurCity).setText(R.string.octopus_home_locating)
        // Permission is asked through the base activity. When granted, a one-result callback is
        // registered with LocationHelper before updates start.
        requestLocationPermission(object : PermissionCallback {
            override fun onPermissionBack(isAgree: Boolean, isForever: Boolean) {
                if (isAgree) {
                    LocationHelper.addCallback(object : LocationHelper.LocationCallback {
                        override fun onResult(address: Address?) {
                            // Follows only the latest result, so a failed lookup clears an earlier
                            // location.
                            hasLocation = (address != null)
                            locating = false
                            if (address != null) {
                                // The coordinates are turned into strings for the request. The
                                // search bar appears only after a successful lookup.
                                applyLocation(address.locality, address.subLocality, address.latitude.toString(), address.longitude.toString())
                                findViewById<LinearLayout>(R.id.layoutSearch).visibility = View.VISIBLE
                            } else {
                                // A failed lookup empties the list and shows a retry state that
                                // points to settings, with load-more off.
                                adapter?.setList(ArrayList<MerchantInfo>())
                                findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishRefresh()
                                findViewById<TextView>(R.id.mCurCity)?.setText(R.string.octopus_home_location_failure)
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
                    // A refused permission leads to the same failure state as a failed lookup.
                    adapter?.setList(ArrayList<MerchantInfo>())
                    findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishRefresh()
                    findViewById<TextView>(R.id.mCurCity)?.setText(R.string.octopus_home_location_failure)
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
        // Every call resets to page 1 and clears cxsj. The cxsj returned with page 1 is then kept
        // for later loadMore requests, which never change it.
        merchantReqInfo?.cxys = "1"
        merchantReqInfo?.cxsj = ""
        presenter?.loadMerchantArray(merchantReqInfo) { status, info ->
            findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishRefresh()
            if (status) {
                // On success the response is treated as non-null.
                if (ListUtils.size(info!!.datalist) > 0) {
                    findViewById<View>(R.id.mNavLine).visibility = View.VISIBLE
                    merchantReqInfo?.cxsj = info.cxsj
                    // loadedCount is taken before test merchants are removed. For example, 10 rows
                    // with 2 removed gives loadedCount 10 and 8 shown rows, and load-more stays
                    // open.
                    loadedCount = ListUtils.size(info.datalist)
                    removeTestMerchants(info.datalist)
                    adapter?.setList(info.datalist)
                    stateView.showContent()
                    // A page shorter than 10 rows is treated as the last page. A full page leaves
                    // load-more open for loadMore.
                    if (loadedCount < 10) {
                        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishLoadMoreWithNoMoreData()
                    } else {
                        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishLoadMore()
                        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).resetNoMoreData()
                        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setEnableLoadMore(true)
                    }
                } else {
                    // An empty first page clears the list and shows the empty state.
                    adapter?.setList(ArrayList<MerchantInfo>())
                    stateView.showEmpty()
                    findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setEnableLoadMore(false)
                }
            } else {
                // On failure, rows already shown are kept; the retry state appears only when the
                // list is empty.
                if (ListUtils.size(adapter?.data) == 0) {
                    adapter?.setList(ArrayList<MerchantInfo>())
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
        merchantReqInfo?.run {
            // The next page number comes from rows already received from the server, with 10 rows
            // per page to match mysl. For example, 20 rows gives 20 / 10 + 1 = page 3, and 25 rows
            // gives 25 / 10 + 1 = page 3 as well.
            var i = (loadedCount / 10)
            i +=1
            this.cxys = "$i"
        }
        // On failure, load-more simply ends and loadedCount does not change, so the next attempt
        // asks for the same page.
        presenter?.refreshMerchantArray(merchantReqInfo) { status, info ->
            if (status) {
                if (ListUtils.size(info!!.datalist) > 0) {
                    val pageSize = ListUtils.size(info.datalist)
                    // For example, 10 rows plus a page of 7 gives loadedCount 17, and 7 < 10 ends
                    // paging.
                    loadedCount += pageSize
                    removeTestMerchants(info.datalist)
                    adapter?.addData(info.datalist)
                    val layout = findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)
                    if (pageSize < 10) {
                        layout?.finishLoadMoreWithNoMoreData()
                    } else {
                        layout?.finishLoadMore()
                    }
                } else {
                    // An empty page also ends paging.
                    findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)?.finishLoadMoreWithNoMoreData()
                }
            } else {
                findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)?.finishLoadMore()
            }
        }
    }

    private fun applyLocation(city: String?, district: String?, lat: String?, lng: String?) {
        // The label shows the district when there is one, and the city otherwise.
        if (TextUtils.isEmpty(district)) {
            findViewById<TextView>(R.id.mCurCity).text = city
        } else {
            findViewById<TextView>(R.id.mCurCity).text = district
        }
        this.city = city
        this.district = district
        // city and qx are always overwritten, even with null.
        merchantReqInfo?.city = city
        merchantReqInfo?.qx = district
        // The coordinates change only when both are non-empty, so a pick without coordinates keeps
        // the earlier ones.
        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
            this.lat = lat
            this.lng = lng
            merchantReqInfo?.wd = lat
            merchantReqInfo?.jd = lng
        }
        // The applied area is returned to a caller that started this screen for a result, such as
        // through startCitySelectForResult, and is set again on every apply.
        val data = Intent()
        data.putExtra("city", city)
        data.putExtra("district", district)
        data.putExtra("lat", lat)
        data.putExtra("lng", lng)
        setResult(RESULT_OK, data)
        loadMerchants()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Code 17 is the city picker. A null data intent is ignored.
        if (resultCode == RESULT_OK && requestCode == 17) {
            data?.let {
                // These flags are set before applyLocation runs, so the following resume does not
                // locate again.
                cityPicked = true
                hasLocation = true
                // The picked city arrives as a SelectedCityInfo under "key_common_data".
                val info: SelectedCityInfo = it.getSerializableExtra("key_common_data") as SelectedCityInfo
                applyLocation(info.city, info.district, info.lat, info.lng)
            }
        }
    }

    companion object {
        @JvmStatic
        fun startWithSlide(context: Context, isOpenSlide: Boolean?) {
            val intent = Intent(context, MyMerchantActivity::class.java)
            intent.putExtra("isOpenSlide", isOpenSlide)
            context.startActivity(intent)
        }

        @JvmStatic
        fun startCitySelectForResult(context: Activity) {
            val intent = Intent(context, MyMerchantActivity::class.java)
            intent.putExtra("autoCode", "1")
            context.startActivityForResult(intent, 17)
        }

        @JvmStatic
        fun startWithCity(context: Context, city: String?, district: String?, lat: String?, lng: String?) {
            val intent = Intent(context, MyMerchantActivity::class.java)
            intent.putExtra("city", city)
            intent.putExtra("district", district)
            intent.putExtra("lat", lat)
            intent.putExtra("lng", lng)
            intent.putExtra("autoCode", "2")
            context.startActivity(intent)
        }
    }

    /**
     * The status bar is drawn transparent; the status bar view set in initView makes room for it.
     */
    override fun isTransparentStatusBar(): Boolean {
        return true
    }

    /**
     * Sets a transparent status bar with dark icons and fitsSystemWindows off. Any failure is
     * printed, and the page still opens.
     */
    override fun initImmersionBarDefault() {
        try {
            immersionBar = ImmersionBar.with(this)
            immersionBar.keyboardEnable(false, 32)
                    .statusBarColor(R.color.transparent)
                    .fitsSystemWindows(false)
                    .statusBarDarkFont(true, 0F)
                    .init()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
}

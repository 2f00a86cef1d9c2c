/*
 * Lets the user pick a spot on a Baidu or AMap map, lists nearby places for it, checks whether a
 * red package code already exists there, and returns the choice or offers to replace that code.
 * Startup runs setupMap and then requestPermission. A location fix goes to reverseGeocode, whose
 * callback fills the province, city and district fields, replaces the place list, marks and
 * centers the first place, and calls queryCode. Keyword search goes from performSearch through
 * mapHelper, and results come back in onPoisReceived. The confirm button reads the selected list
 * entry and the three names, then either finishes with a result intent or, when codeBean is set,
 * opens PackageCodeReplaceActivity.
 */
package com.rensarix.octopus_mine.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ZoomControls

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.Marker
import com.amap.api.services.poisearch.PoiSearch
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapPoi
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.Overlay
import com.baidu.mapapi.map.OverlayOptions
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.poi.PoiNearbySearchOption
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaravel.libs.common.base.BaseActivity
import com.quaravel.libs.common.base.BasePresenter
import com.quaravel.libs.common.base.PermissionCallback
import com.quaravel.libs.common.eventbus.IndexedValue
import com.quaravel.libs.common.binding.click
import com.quaravel.libs.common.kotlin.ext.printError
import com.quaravel.libs.common.kotlin.net.toSafeDouble
import com.quaravel.libs.common.log.LogUtil
import com.quaravel.libs.common.utils.KeyboardUtils
import com.quaravel.libs.common.utils.ToastUtils
import com.rensarix.lib_widget.dialog.SmartDialog
import com.rensarix.map.CoordinateConverter
import com.rensarix.map.MapConfig
import com.rensarix.map.MapSearchHelper
import com.rensarix.map.MapViewWrapper
import com.rensarix.map.model.CommonLocation
import com.rensarix.map.model.CommonPoi
import com.rensarix.map.model.GeocodeResult
import com.rensarix.octopus_mine.R
import com.rensarix.octopus_mine.bean.PackageActiveRequestBean
import com.rensarix.octopus_mine.bean.PackageCodeBean
import com.rensarix.octopus_mine.repository.MineModel
import com.noober.background.drawable.DrawableCreator
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.coroutines.launch

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Positions are kept in the Baidu LatLng type. Each AMap call goes through CoordinateConverter
 * (toAMap on the way in, fromAMap on the way out), so one set of fields serves both map engines.
 */
class PackageCodeMapActivity : BaseActivity<BasePresenter>() {
    /**
     * The "data" extra must hold a PackageActiveRequestBean, as launch puts it; otherwise the cast
     * throws the first time this property is read.
     */
    private val requestBean by lazy {intent.getSerializableExtra("data") as PackageActiveRequestBean }
    private val mapHelper by lazy {MapSearchHelper(this) }
    private lateinit var poiAdapter: PoiListAdapter
    /**
     * Device position, set only in onLocated. Map taps never change it, so refresh and the search
     * cancel buttons always fall back to the reverse geocode of this fix.
     */
    private var location: LatLng? = null
    private var locationOverlay: Overlay? = null
    private var codeOverlay: Overlay? = null
    private var codeMarker: Marker? = null
    private var locationMarker: Marker? = null
    /**
     * Page sent to the search; 0 makes onPoisReceived replace the list instead of appending to it.
     */
    private var pageIndex = 0
    /**
     * Non-null only after queryCode finds a result whose zt equals "Y" for the first place of the
     * last reverse geocode; the confirm button uses it to choose between replacing and returning.
     */
    private var codeBean: PackageCodeBean? = null
    /**
     * These three stay empty until a reverse geocode returns them, and the confirm button refuses
     * to proceed while any one is empty.
     */
    private var districtName = ""
    private var cityName = ""
    private var provinceName = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_mine_red_package_map
    }

    override fun initView() {
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        poiAdapter = PoiListAdapter()
        findViewById<RecyclerView>(R.id.recyclerView).adapter = poiAdapter
        poiAdapter.setEmptyView(R.layout.empty_map_search_result)

        // Both gestures start disabled; onPoisReceived turns them on after a keyword search, and
        // onReverseGeocoded turns them off again.
        findViewById<SmartRefreshLayout>(R.id.smartRefresh).setEnableRefresh(false)
        findViewById<SmartRefreshLayout>(R.id.smartRefresh).setEnableLoadMore(false)

        // The 200 ms delay moves focus to the list once layout settles. If the list can take
        // focus, the search editor loses it, and its focus listener then hides the cancel text.
        findViewById<RecyclerView>(R.id.recyclerView).postDelayed({
            findViewById<RecyclerView>(R.id.recyclerView).requestFocus()
        }, 200)

    }

    override fun initData() {
        setupMap()
        requestPermission()
    }

    override fun initListeners() {
        super.initListeners()
        findViewById<TextView>(R.id.cancelText).click(this) {
            finish()
        }
        findViewById<TextView>(R.id.sureText).click(this) {
            // selectedIndex is reset to 0 each time a list is replaced, so on a non-empty list it
            // points at the first entry unless the user tapped another.
            val poi = poiAdapter.data.run {
                if (this.isNotEmpty()) {
                    get(poiAdapter.selectedIndex)
                } else {
                    null
                }
            }

            // Selecting a list entry does not reverse geocode again, so the three names always
            // belong to the last reverse geocode, not necessarily to the chosen entry.
            if (poi != null && provinceName.isNotEmpty() && cityName.isNotEmpty() && districtName.isNotEmpty()) {
                //已有红包码的弹框提醒是否替换红包码
                if (codeBean != null) {
                    SmartDialog.with(this).setTitle("此蓝知区域已有红包码,是否需要更换红包码").setTitleTextTypeface(Typeface.DEFAULT_BOLD).setNegative(R.string.octopus_mine_red_package_map_replace) { dialog ->
                        dialog.dismiss()
                        // The lazily read bean from the launching intent is changed in place and
                        // handed on; jd gets the longitude string and wd the latitude string.
                        val request = requestBean
                        request.jd = poi.location?.longitude.toString()
                        request.wd = poi.location?.latitude.toString()

                        request.provinceName = provinceName
                        request.cityName = cityName
                        request.areaName = districtName
                        // Strips the three region names from the address. For example, with
                        // province "P", city "C", area "A" and address "PCA Road 1", the result is
                        // "Road 1".
                        request.address = poi.address?.replace(request.provinceName
                            ?: " ", "")?.replace(request.cityName
                            ?: " ", "")?.replace(request.areaName
                            ?: " ", "")
                        PackageCodeReplaceActivity.launch(this,request,codeBean!!)
                    }.setPositive(R.string.cancel) { dialog ->
                        dialog.dismiss()
                    }.show()
                } else {
                    //将所选位置及省市区返回
                    val intent = Intent()
                    intent.putExtra("poi", poi)
                    intent.putExtra("district", districtName)
                    intent.putExtra("city", cityName)
                    intent.putExtra("province", provinceName)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            } else {
                ToastUtils.show("位置异常，请重新定位")
            }

        }
        // Tapping an entry only moves the marker and camera and redraws the checkmarks; it does
        // not query the code for that spot.
        poiAdapter.setOnItemClickListener { adapter, view, position ->
            val poi = adapter.getItem(position) as? CommonPoi
            if (poi != null) {
                showLocationMarker(poi.location)
                moveCamera(poi.location)
                poiAdapter.selectedIndex = position
                poiAdapter.notifyDataSetChanged()
            }
        }

        findViewById<SmartRefreshLayout>(R.id.smartRefresh).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Advances the page before searching, so onPoisReceived sees pageIndex above 0 and
                // appends the results.
                pageIndex++
                performSearch()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // With a keyword, pull-to-refresh restarts the search at page 0. Without one, it
                // reloads the places around the device fix.
                val searchWord = findViewById<EditText>(R.id.searchEditor).text.toString().trim { it <= ' ' }
                if (searchWord.isNotEmpty()) {
                    this@PackageCodeMapActivity.pageIndex = 0
                    performSearch()
                } else {
                    reverseGeocode(location)
                }
            }
        })
        findViewById<EditText>(R.id.searchEditor).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // The clear icon appears only while the editor holds at least one character.
                findViewById<ImageView>(R.id.searchClear).visibility = if (s?.length ?: 0 > 0) View.VISIBLE else View.GONE
            }
        })
        findViewById<EditText>(R.id.searchEditor).setOnFocusChangeListener { v, hasFocus ->
            findViewById<TextView>(R.id.cancelSearchText).visibility = if (hasFocus) View.VISIBLE else View.GONE
        }
        findViewById<EditText>(R.id.searchEditor).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    this@PackageCodeMapActivity.pageIndex = 0
                    performSearch()
                    return true
                }
                return false
            }
        })
        // Both the AMap query and the Baidu nearby search report back through this listener.
        mapHelper.setOnSearchResultListener { data ->
            onPoisReceived(data)
        }
        // Clears the keyword, reloads places for the device fix, closes the keyboard and takes
        // focus off the editor, which hides this button again.
        findViewById<TextView>(R.id.cancelSearchText).click(this) {
            this@PackageCodeMapActivity.findViewById<EditText>(R.id.searchEditor).setText("")
            reverseGeocode(location)
            KeyboardUtils.hideKeyboard(this@PackageCodeMapActivity)
            this@PackageCodeMapActivity.findViewById<RecyclerView>(R.id.recyclerView).requestFocus()
        }
        findViewById<ImageView>(R.id.searchClear).click(this) {
            this@PackageCodeMapActivity.findViewById<EditText>(R.id.searchEditor).setText("")
            reverseGeocode(location)
        }


        // Returning false leaves the touch to the list, so scrolling and item clicks still work
        // after the keyboard closes.
        this@PackageCodeMapActivity.findViewById<RecyclerView>(R.id.recyclerView).setOnTouchListener { v, event ->
            KeyboardUtils.hideKeyboard(this@PackageCodeMapActivity)
            false
        }
    }

    override fun onResume() {
        super.onResume()
        findViewById<MapViewWrapper>(R.id.mapViewWrapper).onResume()
    }

    override fun onPause() {
        super.onPause()
        findViewById<MapViewWrapper>(R.id.mapViewWrapper).onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        MapConfig.getInstance().release()
        // The shared map config is released before the map view itself is destroyed.
        findViewById<MapViewWrapper>(R.id.mapViewWrapper).onDestroy()
    }

    private fun requestPermission() {
        requestLocationPermission(object : PermissionCallback {
            // Only granted is checked; neverAskAgain is ignored.
            override fun onPermissionBack(granted: Boolean, neverAskAgain: Boolean) {
                if (granted) {
                    // Locating starts only with permission granted and location services on;
                    // otherwise the user is sent to turn the service on, and no fix is requested
                    // from here.
                    if (MapConfig.isLocationServiceEnabled(this@PackageCodeMapActivity)) {
                        locateCurrent()
                    } else {
                        MapConfig.openLocationService(this@PackageCodeMapActivity, true, true)

                    }

                } else {
                    MapConfig.onPermissionDenied()
                }
            }


        })
    }

    private fun setupMap() {
        findViewById<MapViewWrapper>(R.id.mapViewWrapper).createView(object : MapViewWrapper.MapViewCallback {
            override fun onBaiduMapReady(baiduMapView: MapView) {
                baiduMapView.showZoomControls(false)
                // 获取 ZoomControls 容器视图
                val zoomControls = baiduMapView.getChildAt(1)
                // 隐藏 ZoomControls 中的加号和减号按钮
                if (zoomControls != null && (zoomControls is ImageView || zoomControls is ZoomControls)) {
                    zoomControls.visibility = View.INVISIBLE
                }
                baiduMapView.showScaleControl(false)

                val baiduMap = baiduMapView.map
                baiduMap.setMyLocationEnabled(true)
                // A tap on empty map and a tap on a map place both go through reverseGeocode,
                // which replaces the list and names. The device fix in location stays the same.
                baiduMap.setOnMapClickListener(object : BaiduMap.OnMapClickListener {
                    override fun onMapClick(latLng: LatLng?) {
                        reverseGeocode(latLng)
                    }

                    override fun onMapPoiClick(mapPoi: MapPoi?) {
                        reverseGeocode(mapPoi?.position)
                    }
                })
                baiduMap.setOnMapTouchListener {
                    KeyboardUtils.hideKeyboard(this@PackageCodeMapActivity)
                }
            }

            override fun onAMapReady(aMapView: com.amap.api.maps.MapView) {
                // The AMap view needs onCreate before its map is used; null means there is no
                // saved state to restore.
                aMapView.onCreate(null)
                val aMap = aMapView.map
                aMap.setMyLocationEnabled(false)
                aMap.uiSettings.setLogoBottomMargin(-150)
                aMap.uiSettings.setCompassEnabled(false)
                aMap.uiSettings.setZoomControlsEnabled(false)
                aMap.setMaxZoomLevel(25F)
                // AMap reports its own coordinate type, so taps are converted to Baidu LatLng
                // before sharing the same reverse geocode path.
                aMap.setOnMapClickListener { latLng ->
                    reverseGeocode(CoordinateConverter.fromAMap(latLng))
                }
                aMap.setOnPOIClickListener { poi ->
                    reverseGeocode(poi.coordinate?.run { CoordinateConverter.fromAMap(this) })
                }
                aMap.setOnMapTouchListener {
                    KeyboardUtils.hideKeyboard(this@PackageCodeMapActivity)
                }
            }
        })

    }

    private fun locateCurrent() {
        // The result comes back in onLocated; success is not checked there, only whether a
        // location object arrived.
        MapConfig.getInstance().setLocationListener { success, location -> this.onLocated(success, location) }.startLocation()
    }

    private fun onLocated(success: Boolean,
                          location: CommonLocation?) {
        if (location != null) {
            //存储定位信息
            this.location = LatLng(location.latitude, location.longitude)
            // Reverse geocode drives the list and the code query, and moveCamera centers on the
            // raw fix straight away without waiting for it.
            reverseGeocode(this.location)
            moveCamera(this.location)
        } else {
            ToastUtils.show("定位失败！")
        }
    }

    //查询该位置的红包码
    private fun queryCode(location: LatLng?) {
        // The coroutine is tied to the activity lifecycle, so a reply arriving after destruction
        // is not handled. Errors are only logged.
        if (location == null) return
        lifecycleScope.launch {
            try {
                // The point is wrapped in an android.location.Address with the default locale, and
                // only its latitude and longitude are filled.
                val codeBean = MineModel.queryPackageCodeDetail(android.location.Address(java.util.Locale.getDefault()).apply { latitude = location.latitude; longitude = location.longitude }, "")
                if (codeBean != null) {
                    // Old bubbles are removed only when a result arrives; a null result leaves the
                    // earlier bubble and codeBean untouched.
                    codeOverlay?.remove()
                    codeMarker?.remove()
                    if (codeBean.zt == "Y") {
                        this@PackageCodeMapActivity.codeBean = codeBean
                        showCodeBubble(codeBean)
                        // The location marker moves to the queried point, which is the first place
                        // from onReverseGeocoded.
                        showLocationMarker(location)
                    } else {
                        this@PackageCodeMapActivity.codeBean = null
                    }
                }
            } catch (e: Exception) {
                e.printError()
            }
        }

    }

    /**
     * Builds a red label view in code, renders it into a bitmap, and places that bitmap as a
     * marker at the position stored in the code bean.
     */
    private fun showCodeBubble(codeBean: PackageCodeBean) {
        val linearLayout = LinearLayout(this)
        linearLayout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        linearLayout.setPadding(15, 15, 15, 15)
        val background = DrawableCreator.Builder().setCornersRadius(0F, 15F, 30F, 15F).setSolidColor(Color.parseColor("#FF3B3B")).build()
        linearLayout.background = background
        linearLayout.orientation = LinearLayout.VERTICAL
        // 设置子View1（TextView用于显示文本）
        val tipText = TextView(this)
        tipText.text = "定位所在区域已有红包码:"
        tipText.textSize = 9F
        tipText.setTextColor(Color.parseColor("#FFCFCF"))
        linearLayout.addView(tipText)
        val nameText = TextView(this)
        nameText.text = codeBean.hbmName
        nameText.textSize = 10F
        nameText.setTextColor(Color.parseColor("#FFFFFF"))
        linearLayout.addView(nameText)
        // Measure specs of 0 are UNSPECIFIED, so the layout measures to its content. It is then
        // laid out at that size because it is never attached to a window.
        linearLayout.measure(0, 0)
        linearLayout.layout(0,
            0,
            linearLayout.measuredWidth,
            linearLayout.measuredHeight)

        // ARGB_8888 keeps an alpha channel, so the area outside the rounded corners stays
        // transparent.
        val bitmap = Bitmap.createBitmap(linearLayout.measuredWidth, linearLayout.measuredHeight, Bitmap.Config.ARGB_8888)
        // 创建画布
        val canvas = Canvas(bitmap)


        // 将布局绘制到画布上
        linearLayout.draw(canvas)
        // The bean holds latitude in wd and longitude in jd, matching how the confirm button
        // writes them.
        val codePosition = LatLng(codeBean.wd.toSafeDouble(), codeBean.jd.toSafeDouble())

        findViewById<MapViewWrapper>(R.id.mapViewWrapper).useMapView(object : MapViewWrapper.MapViewCallback {
            override fun onBaiduMapReady(baiduMapView: MapView) {
                // The anchor (0, 1) pins the bitmap's bottom-left corner to the point. The AMap
                // branch below sets no anchor.
                var options: OverlayOptions = MarkerOptions()
                    .position(codePosition)
                    .anchor(0f, 1f)
                    .icon(BitmapDescriptorFactory.fromBitmap(bitmap))


                //在地图上添加Marker，并显示
                codeOverlay = baiduMapView.map?.addOverlay(options)
            }

            override fun onAMapReady(aMapView: com.amap.api.maps.MapView) {
                val bitmapDescriptor: com.amap.api.maps.model.BitmapDescriptor = com.amap.api.maps.model.BitmapDescriptorFactory.fromBitmap(bitmap)
                val options: com.amap.api.maps.model.MarkerOptions = com.amap.api.maps.model.MarkerOptions().icon(bitmapDescriptor).draggable(false).position(CoordinateConverter.toAMap(codePosition))
                codeMarker = aMapView.map?.addMarker(options)
            }
        })

    }

    private fun performSearch() {
        val searchWord = findViewById<EditText>(R.id.searchEditor).text.toString().trim { it <= ' ' }
        // A keyword shorter than 2 characters is rejected. Both loading indicators are closed so a
        // pull gesture does not stay spinning.
        if (searchWord.length < 2) {
            ToastUtils.show("输入长度不足")
            findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh()
            findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishLoadMore()
        } else {
            KeyboardUtils.hideKeyboard(this)
            if (MapConfig.useAMap) {
                // For AMap, the search is keyword-driven within cityName, which is the city from
                // the last reverse geocode, with 20 results per page. The helper also gets the
                // device fix and a 250 m bound.
                val query = PoiSearch.Query(searchWord, "", cityName)
                query.pageSize = 20
                query.pageNum = pageIndex
                query.cityLimit = true

                mapHelper.setLocation(this.location)
                mapHelper.setBoundLimit(true)
                mapHelper.setRadius(250)
                mapHelper.searchPoi(query)
            } else {
                // For Baidu, the search is nearby around the device fix within 250 m, using the
                // same page index.
                val poiNearbySearchOption = PoiNearbySearchOption()

                poiNearbySearchOption.location(location)
                //设置周边搜索半径，单位是米
                poiNearbySearchOption.radius(250)
                //设置检索关键字
                poiNearbySearchOption.keyword(searchWord)

                poiNearbySearchOption.pageNum(pageIndex)
                mapHelper.searchNearby(poiNearbySearchOption)
            }
        }
    }


    private fun reverseGeocode(location: LatLng?) {
        // A null point is ignored, for example when no fix has arrived yet or a tapped place has
        // no position.
        if (location == null) return
        MapConfig.getInstance().reverseGeocode(location) { mapGeocodeResult -> this.onReverseGeocoded(mapGeocodeResult) }
    }

    private fun onReverseGeocoded(mapGeocodeResult: GeocodeResult?) {

        // Missing parts become empty strings, which block the confirm button until a later reverse
        // geocode fills them.
        districtName = mapGeocodeResult?.district ?: ""
        cityName = mapGeocodeResult?.city ?: ""
        provinceName = mapGeocodeResult?.province ?: ""
        poiAdapter.selectedIndex = 0
        // The list is replaced even when the names are incomplete; a null list empties the adapter
        // and shows the empty view.
        poiAdapter.setNewInstance(mapGeocodeResult?.pois)
        if (districtName.isNotEmpty() && cityName.isNotEmpty() && provinceName.isNotEmpty()) {
            val first = mapGeocodeResult?.pois?.run {
                if (this.isNotEmpty()) {
                    get(0)
                } else null
            }
            if (first != null) {
                showLocationMarker(first.location)
                // The code is queried for the first place, not the tapped point, so codeBean
                // reflects that place.
                queryCode(first.location)
                moveCamera(first.location)
            }

        } else {
            ToastUtils.show("位置异常，请重新定位")

        }
        // Reverse geocode results come as one batch, so pull gestures are disabled until the next
        // keyword search.
        findViewById<SmartRefreshLayout>(R.id.smartRefresh).setEnableRefresh(false)
        findViewById<SmartRefreshLayout>(R.id.smartRefresh).setEnableLoadMore(false)


    }

    private fun onPoisReceived(data: List<CommonPoi>) {
        LogUtil.d("LocationManager", "search size: ${data.size}")
        val items: MutableList<CommonPoi> = data.toMutableList()

        // Page 0 replaces the list, resets the selection and focuses the map on the first result;
        // later pages only append, and an empty later page changes nothing.
        if (pageIndex == 0) {
            poiAdapter.selectedIndex = 0


            poiAdapter.setNewInstance(items)
            if (items.size > 0) {
                val poi = items[0]
                showLocationMarker(poi.location)
                moveCamera(poi.location)
            }
        } else if (items.size > 0) {
            poiAdapter.addData(items)
        }
        findViewById<SmartRefreshLayout>(R.id.smartRefresh).setEnableRefresh(true)
        // Load more stays on only when this page returned at least 10 results; for example, 20
        // keeps it on and 7 turns it off.
        findViewById<SmartRefreshLayout>(R.id.smartRefresh).setEnableLoadMore(data.size >= 10)
        // 结束刷新

        findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishLoadMore()
    }

    /**
     * Both engines use zoom 17.8; Baidu animates the change while AMap jumps straight to it.
     */
    private fun moveCamera(location: LatLng?) {
        if (location == null) return
        findViewById<MapViewWrapper>(R.id.mapViewWrapper).useMapView(  object : MapViewWrapper.MapViewCallback {
            override fun onBaiduMapReady(baiduMapView: MapView) {
                baiduMapView.map?.animateMapStatus(MapStatusUpdateFactory.newMapStatus(MapStatus.Builder().target(location).zoom(17.8f).build()))
            }

            override fun onAMapReady(aMapView: com.amap.api.maps.MapView) {
                aMapView.map?.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition(CoordinateConverter.toAMap(location), 17.8F, 0F, 0F)))
            }
        })

    }

    /**
     * The previous marker is removed before a new one is added, so each engine shows at most one
     * location marker from this method.
     */
    private fun showLocationMarker(location: LatLng?) {
        if (location == null) return
        findViewById<MapViewWrapper>(R.id.mapViewWrapper).useMapView(object : MapViewWrapper.MapViewCallback {
            override fun onBaiduMapReady(baiduMapView: MapView) {
                val bitmap = BitmapDescriptorFactory
                    .fromResource(R.drawable.ic_map_location_marker) //构建MarkerOption，用于在地图上添加Marker
                val options: OverlayOptions = MarkerOptions()
                    .position(location)
                    .icon(bitmap)
                //在地图上添加Marker，并显示
                locationOverlay?.remove()
                locationOverlay = baiduMapView.map?.addOverlay(options)
            }

            override fun onAMapReady(aMapView: com.amap.api.maps.MapView) {
                val bitmapDescriptor: com.amap.api.maps.model.BitmapDescriptor = com.amap.api.maps.model.BitmapDescriptorFactory
                    .fromResource(R.drawable.ic_map_location_marker)
                val options: com.amap.api.maps.model.MarkerOptions = com.amap.api.maps.model.MarkerOptions().icon(bitmapDescriptor).draggable(false).position(CoordinateConverter.toAMap(location))

                locationMarker?.remove()
                locationMarker = aMapView.map?.addMarker(options)

            }
        })

    }

    /**
     * The layout lists each place's name and address, and shows a checkmark on the row at
     * selectedIndex.
     */
    inner class PoiListAdapter : BaseQuickAdapter<CommonPoi, BaseViewHolder>(R.layout.item_map_location_nearby, null) {
        var selectedIndex = 0
        override fun convert(helper: BaseViewHolder, item: CommonPoi) {
            convertItem(helper, item)
        }

        protected fun convertItem(helper: BaseViewHolder, item: CommonPoi) {
            helper.setText(R.id.name, item.name)
            helper.setText(R.id.address, item.address)
            // indexOf finds the first element equal to item, so if two entries compare equal, both
            // rows follow the first one's position.
            helper.setVisible(R.id.select, this.data.indexOf(item) == selectedIndex)
        }
    }

    /**
     * Closes this screen when an event with index 3004 arrives on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: IndexedValue<*>) {
        if(event.index == 3004) {
            finish()
        }
    }

    companion object {
        /**
         * Starts the picker for a result under requestCode; the bean goes into the "data" extra
         * that requestBean reads. On success, the result intent holds "poi", "district", "city"
         * and "province".
         */
        fun launch(activity: Activity, requestCode: Int,  bean: PackageActiveRequestBean) {
            val intent = Intent(activity, PackageCodeMapActivity::class.java)
            intent.putExtra("data", bean)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}

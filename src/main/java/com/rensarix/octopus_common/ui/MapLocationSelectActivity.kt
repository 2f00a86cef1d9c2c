/*
 * Lets the user pick a place on a map and hands it back to the caller as an activity result.
 * initData builds the map and asks for location permission. Once granted, locate() stores the
 * device fix in selectedLocation along with the district, city and province, reverse-geocodes that
 * point and centres the map on it. The POI list is then refilled either by reverse geocoding a
 * tapped point or by keyword search through PoiSearcher, whose callback uses pageNum to decide
 * whether to replace the list or append to it. Confirming returns the POI at the adapter's
 * selectedIndex together with the three area names.
 */
package com.rensarix.octopus_common.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.ZoomControls
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.services.poisearch.PoiSearch
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.CircleOptions
import com.baidu.mapapi.map.MapPoi
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.poi.PoiCitySearchOption
import com.baidu.mapapi.search.poi.PoiNearbySearchOption
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaravel.libs.common.base.BaseActivity
import com.quaravel.libs.common.base.BasePresenter
import com.quaravel.libs.common.base.PermissionCallback
import com.quaravel.libs.common.ext.onClick
import com.quaravel.libs.common.log.LogUtil
import com.quaravel.libs.common.utils.KeyboardUtils
import com.quaravel.libs.common.utils.ToastUtils
import com.rensarix.map.MapConfig
import com.rensarix.map.MapViewWrapper
import com.rensarix.map.PoiSearcher
import com.rensarix.map.model.CommonPoi
import com.rensarix.map.toBaidu
import com.rensarix.map.toLatLng
import com.rensarix.octopus_common.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.amap.api.maps.MapView as AMapView
import com.amap.api.maps.model.BitmapDescriptorFactory as AMapBitmapDescriptorFactory
import com.amap.api.maps.model.CircleOptions as AMapCircleOptions
import com.amap.api.maps.model.MarkerOptions as AMapMarkerOptions

/**
 * Every view is looked up with findViewById at the point of use, so the activity holds no view
 * fields besides the adapter.
 */
class MapLocationSelectActivity : BaseActivity<BasePresenter>() {

    /**
     * Assigned in initView. initListeners and the search and geocode callbacks all read it, so it
     * must be assigned before any of them runs.
     */
    private lateinit var poiAdapter: PoiListAdapter

    /**
     * Only locate() sets this, to the device fix. It is the centre of the 250 range checks and the
     * shaded circle, and the point re-geocoded when a search is cleared. It stays null until a fix
     * arrives.
     */
    private var selectedLocation: LatLng? = null
    /**
     * Zero-based page index. Page 0 replaces the list in the search callback and higher pages
     * append to it. The IME search action and pull-to-refresh reset it to 0, and load-more
     * increments it.
     */
    private var pageNum = 0
    /**
     * These three are filled from the location result and returned on confirm. city also scopes
     * keyword searches, so an allowed-mode search sends nothing while it is still empty.
     */
    private var district = ""
    private var city = ""
    private var province = ""
    /**
     * Read once from the "allow" extra and false when absent. When true, the 250 limit is lifted,
     * search runs across the whole city and the map follows search results.
     */
    private val allowFlag by lazy { intent.getBooleanExtra("allow", false) }
    /**
     * Created on first use, given its result callback in initListeners and destroyed in onDestroy.
     */
    private val searcher by lazy { PoiSearcher(this) }


    override fun getLayoutId() = R.layout.activity_map_location_select

    override fun initView() {
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        poiAdapter = PoiListAdapter()
        findViewById<RecyclerView>(R.id.recyclerView).adapter = poiAdapter
        // Shown whenever the adapter has no items, for example before the first fix or after a
        // search with no hits.
        poiAdapter.setEmptyView(R.layout.empty_map_search_result)
        intent.getStringExtra("title").orEmpty().let {
            if (it.isNotEmpty()) findViewById<TextView>(R.id.toolbar_title).text = it
        }
        // Refresh and load-more stay off until the search callback turns them on for keyword
        // results.
        findViewById<SmartRefreshLayout>(R.id.smartRefresh).setEnableRefresh(false)
        findViewById<SmartRefreshLayout>(R.id.smartRefresh).setEnableLoadMore(false)
        findViewById<EditText>(R.id.searchEditor).hint = if (isAllowed()) "搜索小区/公寓名称" else "搜索地点"
        findViewById<RecyclerView>(R.id.recyclerView).postDelayed({
            findViewById<RecyclerView>(R.id.recyclerView).requestFocus()
        }, 200)
    }

    /**
     * The map and its tap listeners are set up before permission is requested, so they are in
     * place before locate() can report a fix.
     */
    override fun initData() {
        setupMapView()
        requestPermission()
    }

    override fun initListeners() {
        super.initListeners()

        findViewById<TextView>(R.id.cancelText).onClick(this) {
            finish()
        }

        findViewById<TextView>(R.id.sureText).onClick(this) {
            confirmSelection()
        }

        // The clicked view is not used, so null is passed on.
        poiAdapter.setOnItemClickListener { adapter, _, position ->
            onPoiItemClick(adapter, null, position)
        }

        // Pull-to-refresh reruns the keyword search from page 0 when the box has text, and
        // otherwise reloads the POIs around the fix. Load-more only fires while the search
        // callback has enabled it, which reverseGeocode switches off.
        findViewById<SmartRefreshLayout>(R.id.smartRefresh).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                val query = findViewById<EditText>(R.id.searchEditor).text.toString()
                // trim { it <= ' ' } strips spaces and control characters from both ends, so a box
                // holding only blanks counts as empty.
                if (query.trim { it <= ' ' }.isNotEmpty()) {
                    pageNum = 0
                    performSearch()
                } else {
                    reverseGeocode(selectedLocation)
                }
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                pageNum++
                performSearch()
            }
        })

        findViewById<EditText>(R.id.searchEditor).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // The clear button shows only while the box holds at least one character.
            override fun afterTextChanged(s: Editable?) {
                findViewById<ImageView>(R.id.searchClear).visibility = if ((s?.length ?: 0) > 0) View.VISIBLE else View.GONE
            }

        })
        // The cancel text is shown only while the search box has focus.
        findViewById<EditText>(R.id.searchEditor).setOnFocusChangeListener { _, hasFocus ->
            findViewById<TextView>(R.id.cancelSearchText).visibility = if (hasFocus) View.VISIBLE else View.GONE
        }

        // Returning true consumes the search action. Any other action returns false and keeps the
        // default editor handling.
        findViewById<EditText>(R.id.searchEditor).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                pageNum = 0
                performSearch()
                true
            } else {
                false
            }
        }

        // A first page resets the selection to row 0 and replaces the list. In allowed mode a
        // non-empty first page also centres the map on the first hit, and the confirm button is
        // enabled only when that page has results.
        searcher.setResultCallback {
            LogUtil.d("LocationManager", "search size: ${it.size}")
            if (pageNum == 0) {
                poiAdapter.selectedIndex = 0
                poiAdapter.setNewInstance(it.toMutableList())
                if (isAllowed() && it.isNotEmpty()) {
                    // 小区模式，搜到结果时将地图移到第一个
                    centerMap(it[0].location)
                    findViewById<TextView>(R.id.sureText).isEnabled = true
                }
                findViewById<TextView>(R.id.sureText).isEnabled = it.isNotEmpty()
            } else {
                // An empty later page leaves the list as it is.
                if (it.isNotEmpty()) {
                    poiAdapter.addData(it)
                }
            }
            findViewById<SmartRefreshLayout>(R.id.smartRefresh).setEnableRefresh(true)
            // Load-more stays enabled only when this page returned at least 10 items. A page of 20
            // keeps it on, while a page of 7 turns it off as the last page.
            findViewById<SmartRefreshLayout>(R.id.smartRefresh).setEnableLoadMore(it.size >= 10)
            // Both spinners are closed, whichever gesture started the request.
            findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh()
            findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishLoadMore()
        }

        // Clearing the text, going back to the nearby POIs and hiding the keyboard together leave
        // search mode.
        findViewById<TextView>(R.id.cancelSearchText).onClick(this) {
            findViewById<EditText>(R.id.searchEditor).setText("")
            reverseGeocode(selectedLocation)
            KeyboardUtils.hideKeyboard(this@MapLocationSelectActivity)
            findViewById<RecyclerView>(R.id.recyclerView).requestFocus()
        }

        findViewById<ImageView>(R.id.searchClear).onClick(this) {
            findViewById<EditText>(R.id.searchEditor).setText("")
            reverseGeocode(selectedLocation)
        }

        // Returning false leaves the touch to the RecyclerView, so scrolling and item clicks still
        // work while the keyboard is hidden.
        findViewById<RecyclerView>(R.id.recyclerView).setOnTouchListener { _, _ ->
            KeyboardUtils.hideKeyboard(this)
            false
        }
    }

    override fun onResume() {
        super.onResume()
        // The map view needs the activity's resume, pause and destroy calls forwarded through the
        // wrapper.
        findViewById<MapViewWrapper>(R.id.mapViewWrapper).onResume()
    }

    override fun onPause() {
        super.onPause()
        findViewById<MapViewWrapper>(R.id.mapViewWrapper).onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The searcher and the shared MapConfig instance are released before the map view is
        // destroyed.
        searcher.destroy()
        MapConfig.instance().release()
        findViewById<MapViewWrapper>(R.id.mapViewWrapper).onDestroy()
    }

    /**
     * If the user allows and the system confirms the permission, locate() runs; otherwise
     * MapConfig asks again. A permanent refusal opens settings instead.
     */
    private fun requestPermission() {
        requestLocationPermission(object : PermissionCallback {
            // If permission is refused and neverAskAgain is false, nothing happens. selectedLocation
            // then stays null, and both searching and reverse geocoding do nothing.
            override fun onPermissionBack(allow: Boolean, neverAskAgain: Boolean) {
                if (allow) {
                    if (MapConfig.hasLocationPermission(this@MapLocationSelectActivity)) {
                        locate()
                    } else {
                        MapConfig.requestLocationPermission(this@MapLocationSelectActivity, true, true)
                    }
                } else if (neverAskAgain) {
                    MapConfig.openSettings()
                }
            }
        })
    }

    /**
     * createView reports through whichever SDK callback matches the map the wrapper hosts. Each
     * branch hides the built-in controls, hides the keyboard on touch and routes taps through the
     * range check into reverseGeocode.
     */
    private fun setupMapView() {
        findViewById<MapViewWrapper>(R.id.mapViewWrapper).createView(
            object : MapViewWrapper.MapViewCallback {
                override fun onBaiduMapReady(mapView: MapView) {
                    mapView.showZoomControls(false)
                    // The second child of the map view is hidden only if it is an ImageView or
                    // ZoomControls, so any other child type is left visible.
                    mapView.getChildAt(1)?.let {
                        if (it is ImageView || it is ZoomControls) {
                            it.visibility = View.INVISIBLE
                        }
                    }
                    mapView.showScaleControl(false)
                    mapView.map.apply {
                        isMyLocationEnabled = true
                        setOnMapClickListener(MapClickListener(this@MapLocationSelectActivity))
                        setOnMapTouchListener {
                            KeyboardUtils.hideKeyboard(this@MapLocationSelectActivity)
                        }
                    }
                }

                override fun onAMapReady(mapView: AMapView) {
                    // The map view must receive onCreate before its map is used, and no saved
                    // state is passed in.
                    mapView.onCreate(null)
                    mapView.map.apply {
                        isMyLocationEnabled = false
                        uiSettings.setLogoBottomMargin(-150)
                        uiSettings.isCompassEnabled = false
                        uiSettings.isZoomControlsEnabled = false
                        maxZoomLevel = 25f
                        // Outside allowed mode, and once a fix exists, a tap is rejected with a
                        // toast if its distance from the fix is negative or above 250. A tap 300
                        // away is ignored, while one 120 away is converted with toBaidu and
                        // geocoded.
                        setOnMapClickListener {
                            val center = if (selectedLocation != null) selectedLocation?.toLatLng() else null
                            if (!isAllowed() && center != null) {
                                val distance = MapConfig.distance(center, it)
                                if (distance < 0 || distance > 250) {
                                    ToastUtils.show("调整距离超出范围")
                                    return@setOnMapClickListener
                                }
                            }
                            reverseGeocode(it.toBaidu())
                        }
                        setOnPOIClickListener {
                            val center = if (selectedLocation != null) selectedLocation?.toLatLng() else null
                            if (!isAllowed() && center != null) {
                                val distance = MapConfig.distance(center, it.coordinate)
                                if (distance < 0 || distance > 250) {
                                    ToastUtils.show("调整距离超出范围")
                                    return@setOnPOIClickListener
                                }
                            }
                            reverseGeocode(it.coordinate.toBaidu())
                        }
                        setOnMapTouchListener {
                            KeyboardUtils.hideKeyboard(this@MapLocationSelectActivity)
                        }
                    }
                }
            }
        )
    }

    /**
     * On success the area fields and selectedLocation are stored, and then the nearby POIs are
     * loaded and the map centred. A null result only shows a toast and leaves earlier state
     * untouched. start() begins the request.
     */
    private fun locate() {
        MapConfig.instance().locate { _, result ->
            if (result != null) {
                district = result.district.orEmpty()
                city = result.city.orEmpty()
                province = result.province.orEmpty()
                selectedLocation = LatLng(result.latitude, result.longitude)
                reverseGeocode(selectedLocation)
                centerMap(selectedLocation)
            } else {
                ToastUtils.show("定位失败！")
            }
        }.start()
    }

    /**
     * A null point is ignored. MapCenterCallback moves the camera and redraws the marker at the
     * target.
     */
    private fun centerMap(latLng: LatLng?) {
        if (latLng == null) {
            return
        }
        findViewById<MapViewWrapper>(R.id.mapViewWrapper).useMapView(MapCenterCallback(latLng, this))
    }

    /**
     * Each SDK branch clears every overlay first, so only the latest marker, and in restricted
     * mode the latest circle, remain on the map.
     */
    private fun drawMarker(markerPosition: LatLng?) {
        if (markerPosition == null) {
            return
        }
        findViewById<MapViewWrapper>(R.id.mapViewWrapper).useMapView(object : MapViewWrapper.MapViewCallback {
            override fun onBaiduMapReady(mapView: MapView) {
                mapView.map?.clear()

                // The circle is centred on selectedLocation, which only locate() sets, not on the
                // marker markerPosition. So the 250 m area stays on the device fix while the marker moves
                // inside it.
                val circleCenter = selectedLocation
                if (circleCenter != null && !isAllowed()) {
                    val circle = CircleOptions()
                        .center(circleCenter)
                        .radius(250)
                        .fillColor(Color.parseColor("#190000FF"))
                    mapView.map?.addOverlay(circle)
                }

                val bitmap = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_location_marker)
                val marker = MarkerOptions().position(markerPosition).icon(bitmap)
                mapView.map?.addOverlay(marker)
            }

            override fun onAMapReady(mapView: AMapView) {
                mapView.map?.clear()

                // The circle is skipped when there is no fix or in allowed mode, leaving only the
                // marker.
                val circleCenter = selectedLocation?.toLatLng()
                if (circleCenter != null && !isAllowed()) {
                    val circle = AMapCircleOptions()
                        .center(circleCenter)
                        .radius(250.0)
                        .fillColor(Color.parseColor("#190000FF"))
                        .strokeWidth(0f)
                    mapView.map?.addCircle(circle)
                }

                val bitmap = AMapBitmapDescriptorFactory.fromResource(R.drawable.ic_map_location_marker)
                val marker = AMapMarkerOptions().icon(bitmap).draggable(false).position(markerPosition.toLatLng())
                mapView.map?.addMarker(marker)
            }
        })
    }

    /**
     * A keyword shorter than 2 characters after trimming is refused and the spinners are closed.
     * For example, " a " trims to "a", which has length 1. When its precondition fails, no search
     * is sent.
     */
    private fun performSearch() {
        val keyword = findViewById<EditText>(R.id.searchEditor).text.toString().trim { it <= ' ' }
        if (keyword.length < 2) {
            ToastUtils.show("输入长度不足")
            findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh()
            findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishLoadMore()
            return
        }
        // Allowed mode searches the keyword across the whole city without limiting results to it,
        // and needs a non-empty city.
        if (isAllowed()) {
            if (!TextUtils.isEmpty(city)) {
                if (MapConfig.useAMap) {
                    val query = PoiSearch.Query(keyword, "", city)
                    query.pageSize = 20
                    query.pageNum = pageNum
                    query.isCityLimit = false
                    searcher.searchPoi(query)
                } else {
                    val citySearch = PoiCitySearchOption()
                    citySearch.city(city)
                    citySearch.keyword(keyword)
                    citySearch.cityLimit(false)
                    citySearch.pageNum(pageNum)
                    searcher.searchPoi(citySearch)
                }
            }
        } else {
            // Restricted mode searches within 250 of the fix and needs selectedLocation to be set.
            val location = selectedLocation
            if (location != null) {
                if (MapConfig.useAMap) {
                    val query = PoiSearch.Query(keyword, "", city)
                    query.pageSize = 20
                    query.pageNum = pageNum
                    query.isCityLimit = true
                    // The centre, nearby switch and radius are set on the searcher before the
                    // query is passed in, because the query object does not carry them.
                    searcher.setLocation(location)
                    searcher.setNearbyEnabled(true)
                    searcher.setRadius(250)
                    searcher.searchPoi(query)
                } else {
                    val nearbySearch = PoiNearbySearchOption()
                    nearbySearch.location(location)
                    nearbySearch.radius(250)
                    nearbySearch.keyword(keyword)
                    nearbySearch.pageNum(pageNum)
                    searcher.searchPoi(nearbySearch)
                }
            }
        }

    }

    /**
     * A null point is ignored. The returned POIs replace the list, the selection moves back to the
     * first row and the marker goes to that POI. Confirm is enabled even for an empty result, and
     * confirmSelection then returns nothing. Refresh and load-more are turned off because there is
     * no further page to fetch.
     */
    private fun reverseGeocode(latLng: LatLng?) {
        if (latLng == null) {
            return
        }
        MapConfig.instance().reverseGeocode(latLng) {
            val list = it?.pois
            poiAdapter.selectedIndex = 0
            poiAdapter.setNewInstance(list)
            if (list?.isNotEmpty() == true) {
                drawMarker(list[0].location)
            }
            findViewById<TextView>(R.id.sureText).isEnabled = true
            findViewById<SmartRefreshLayout>(R.id.smartRefresh).setEnableRefresh(false)
            findViewById<SmartRefreshLayout>(R.id.smartRefresh).setEnableLoadMore(false)
        }
    }

    /**
     * getOrNull covers an index past the end of the list, for example index 0 on an empty list,
     * and the activity then stays open.
     */
    private fun confirmSelection() {
        // 没有可选的地点时不返回结果
        val poi = poiAdapter.data.getOrNull(poiAdapter.selectedIndex) ?: return
        val intent = Intent()
        intent.putExtra("poi", poi)
        intent.putExtra("district", district)
        intent.putExtra("city", city)
        intent.putExtra("province", province)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * The marker moves to the tapped row's location, and the whole list is rebound so the check
     * mark follows selectedIndex. The map is centred only in allowed mode. A missing location is
     * ignored by drawMarker.
     */
    private fun onPoiItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        val location = (adapter.getItem(position) as? CommonPoi)?.location
        drawMarker(location)
        poiAdapter.selectedIndex = position
        poiAdapter.notifyDataSetChanged()
        if (isAllowed()) {
            centerMap(location)
        }
    }

    private fun isAllowed(): Boolean = allowFlag

    /**
     * Handles taps on the Baidu map. It is a nested class holding the activity, and it reaches the
     * activity's private members through that reference.
     */
    private class MapClickListener(private val activity: MapLocationSelectActivity) : BaiduMap.OnMapClickListener {
        override fun onMapClick(latLng: LatLng?) {
            if (latLng != null) {
                val distance = MapConfig.distance(latLng, activity.selectedLocation)
                // A result of exactly -1.0 or anything above 250 is rejected, and the check
                // applies only outside allowed mode once a fix exists.
                if (!activity.isAllowed() && activity.selectedLocation != null && (distance == -1.0 || distance > 250)) {
                    ToastUtils.show("调整距离超出范围")
                    return
                }
                activity.reverseGeocode(latLng)
            }
        }

        override fun onMapPoiClick(poi: MapPoi?) {
            if (poi != null) {
                // The distance is computed only when the range check applies.
                if (!activity.isAllowed() && activity.selectedLocation != null) {
                    val distance = MapConfig.distance(poi.position, activity.selectedLocation)
                    if (distance == -1.0 || distance > 250) {
                        ToastUtils.show("调整距离超出范围")
                        return
                    }
                }
                activity.reverseGeocode(poi.position)
            }
        }
    }

    /**
     * Moves the camera to latLng at zoom 17.8 and then redraws the marker there. The Baidu map
     * animates the move, while the AMap camera jumps with no tilt and no bearing.
     */
    private class MapCenterCallback(private val latLng: LatLng, private val activity: MapLocationSelectActivity) : MapViewWrapper.MapViewCallback {
        override fun onBaiduMapReady(mapView: MapView) {
            val newMapStatus = MapStatusUpdateFactory.newMapStatus(
                MapStatus.Builder()
                    .target(latLng)
                    .zoom(17.8f)
                    .build()
            )
            mapView.map?.animateMapStatus(newMapStatus)
            activity.drawMarker(latLng)
        }

        override fun onAMapReady(mapView: AMapView) {
            mapView.map?.moveCamera(
                CameraUpdateFactory.newCameraPosition(
                    CameraPosition(
                        latLng.toLatLng(),
                        17.8f,
                        0f,
                        0f
                    )
                )
            )
            activity.drawMarker(latLng)
        }
    }

    /**
     * Each bound row shows its check mark only if the row's position, found with data.indexOf,
     * equals selectedIndex. onPoiItemClick updates that index and rebinds all rows.
     */
    inner class PoiListAdapter : BaseQuickAdapter<CommonPoi, BaseViewHolder>(R.layout.item_map_location_nearby) {
        var selectedIndex = 0

        override fun convert(holder: BaseViewHolder, item: CommonPoi) {
            holder.setText(R.id.name, item.name)
            holder.setText(R.id.address, item.address)
            holder.setVisible(R.id.select, data.indexOf(item) == selectedIndex)
        }
    }

    companion object {
        /**
         * Opens the picker for a result. On RESULT_OK the caller finds "poi", "district", "city"
         * and "province" in the returned intent. An empty title keeps the layout's default,
         * because initView only applies a non-empty one.
         */
        fun start(activity: Activity, requestCode: Int, title: String = "", allow: Boolean = false) {
            val intent = Intent(activity, MapLocationSelectActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("allow", allow)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}

/*
 * Shows a city's districts and streets on a map that can be backed by either the Baidu or the AMap
 * engine, with a sliding panel that describes one chosen street. After location permission and a
 * first fix, the camera moves to the city passed in the intent and the district list is loaded.
 * Each finished camera move runs refreshNearestDistrict, which picks the district nearest the map
 * centre and loads its streets. Overlays are rebuilt only when zoom crosses 13 or needsRedraw is
 * set: below 13 there is one round marker per district, and at 13 and above one label per street.
 * Markers carry their list index, so the two lists, the two selected indexes and the panel must
 * stay in step.
 */
package com.rensarix.octopus_street.activity

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.ZoomControls

import androidx.core.app.ActivityCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope

import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView as AMapView
import com.amap.api.maps.model.BitmapDescriptorFactory as AMapBitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.CircleOptions as AMapCircleOptions
import com.amap.api.maps.model.LatLng as AMapLatLng
import com.amap.api.maps.model.MarkerOptions as AMapMarkerOptions
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.CircleOptions
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView as BaiduMapView
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.OverlayOptions
import com.baidu.mapapi.model.LatLng
import com.quaravel.libs.common.binding.ClickHandler
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.glide.ImageLoader
import com.quaravel.libs.common.kotlin.base.BaseDataBindingCoroutineScopeActivity
import com.quaravel.libs.common.kotlin.base.BaseViewModel
import com.quaravel.libs.common.kotlin.net.handleException
import com.quaravel.libs.common.kotlin.net.toSafeDouble
import com.quaravel.libs.common.kotlin.ext.toSafeFloat
import com.quaravel.libs.common.utils.ScreenUtils
import com.quaravel.libs.common.utils.AmountUtils
import com.quaravel.libs.common.utils.ToastUtils
import com.rensarix.map.CoordinateConverter
import com.rensarix.map.MapConfig
import com.rensarix.map.MapViewWrapper
import com.rensarix.map.model.CommonLocation
import com.rensarix.octopus_common.util.DistanceUtils
import com.rensarix.octopus_street.R
import com.rensarix.octopus_street.data.bean.StreetBean
import com.rensarix.octopus_street.data.bean.StreetCityBean
import com.rensarix.octopus_street.data.bean.StreetDistrictBean
import com.rensarix.octopus_street.data.bean.StreetRequestBean
import com.rensarix.octopus_street.data.repository.StreetRepository
import com.rensarix.octopus_street.databinding.ActivityStreetMapBinding
import com.rensarix.octopus_street.dialog.CityCurrentDialog as SwitchCityDialog

import kotlinx.coroutines.launch

/**
 * Keeps all map state in fields that both engine branches read; the index fields are positions in
 * districts and streets, and -1 means nothing is chosen.
 */
class StreetMapActivity : BaseDataBindingCoroutineScopeActivity<BaseViewModel, ActivityStreetMapBinding>() {

    // 地图相关
    private var currentLocation: CommonLocation? = null // 当前位置
    /**
     * City whose districts are listed. Its name is sent with both queries, its wd and jd give the
     * first camera target, and it is replaced when the user accepts switching to the located city.
     */
    private var cityBean: StreetCityBean? = null

    //城市选择对话框
    private var cityDialog: SwitchCityDialog? = null

    //上次移动地图比例尺
    private var lastZoom = 0f

    //需要强制重绘
    private var needsRedraw = false

    // 标记是否首次定位
    private var firstLocate = true

    // 当前选中地区
    private var selectedDistrictIndex = -1

    // 当前选中街道
    private var selectedStreetIndex = -1

    /**
     * Replaced as a whole by queryDistrictList; marker indexes at zoom below 13 point into this
     * list.
     */
    private val districts = mutableListOf<StreetDistrictBean>() //地区数据
    /**
     * Streets of the selected district. Cleared when another district is picked from a marker, so
     * the next street-level redraw fetches them again.
     */
    private val streets = mutableListOf<StreetBean>() //街道数据
    /**
     * Set to false by selectMarker so that the camera move it starts does not re-pick a district;
     * refreshNearestDistrict resets it to true on its next run.
     */
    private var districtMode = true //地区模式

    override fun getLayoutId(): Int {
        return R.layout.activity_street_map
    }

    override fun initView() {
        setToolbarTitle("蓝知街")
        initMapView()
        // Deferred so bottomLayout has been measured; shifting it down by its own height hides the
        // panel until a street is chosen. Before layout, measuredHeight is 0 and the shift would
        // do nothing.
        bindingView.bottomLayout.postDelayed({
            bindingView.bottomLayout.translationY = bindingView.bottomLayout.measuredHeight.toFloat()
        }, 200)
    }

    override fun initListener() {
        //定位到当前位置或切换城市
        ViewEvents.setOnClickListener(bindingView.locationIcon, this, object : ClickHandler {
            override fun handleClick() {
                // City names are compared with the 市 suffix removed, so a name with the suffix
                // matches one without it. On a match the map just recentres on the device at the
                // default zoom 15. Two null names also compare equal and fall back to 0.0
                // coordinates.
                if (currentLocation?.city?.replace("市","") == cityBean?.city?.replace("市","")) {
                    animateMapTo(
                        LatLng(
                            currentLocation?.latitude ?: 0.0,
                            currentLocation?.longitude ?: 0.0
                        )
                    )
                    return
                } else {
                    // Otherwise the trimmed names are handed to the dialog, which is created once
                    // and reused on later clicks.
                    var city = cityBean?.city?.replace("市", "") ?: ""
                    val location = currentLocation?.city?.replace("市", "") ?: ""
                    if (null == cityDialog) {
                        cityDialog = SwitchCityDialog(this@StreetMapActivity)
                    }
                    cityDialog?.show(city, location) { selected ->
                        if (selected) {
                            // On acceptance the map moves to the device at zoom 9, cityBean is
                            // rebuilt from the location, and queryDistrictList reloads and redraws
                            // the districts for that city.
                            animateMapTo(
                                LatLng(
                                    currentLocation?.latitude ?: 0.0,
                                    currentLocation?.longitude ?: 0.0
                                ), 9f
                            )
                            cityBean = StreetCityBean(
                                currentLocation?.city,
                                currentLocation?.longitude.toString(),
                                currentLocation?.latitude.toString()
                            )
                            queryDistrictList()
                        }
                    }
                    cityDialog?.show()
                }
            }
        })

        // 收起详情区域
        ViewEvents.setOnClickListener(bindingView.bottomArrow, this, object : ClickHandler {
            override fun handleClick() {
                // Clearing the selection and forcing a redraw removes the street's highlight even
                // though zoom has not changed; without setNeedsRedraw, refreshOverlays would
                // return early.
                selectedStreetIndex = -1
                setNeedsRedraw(true)
                refreshOverlays()
                ViewCompat.animate(bindingView.bottomLayout).translationY(bindingView.bottomLayout.measuredHeight.toFloat())
                    .setDuration(500).start()
            }
        })
        //进入街道详情页
        ViewEvents.setOnClickListener(bindingView.bottomLayout, this, object : ClickHandler {
            override fun handleClick() {
                // Expects selectedStreetIndex to be a valid index into streets and currentLocation
                // to be set. The location is copied into an android.location.Address with
                // latitude, longitude and locality, and the street's lzjid (or an empty string)
                // identifies the street.
                LanzhiStreetDetailsActivity.start(
                    this@StreetMapActivity,
                    streets[selectedStreetIndex].lzjid ?: "",
                    currentLocation!!.let { android.location.Address(java.util.Locale.getDefault()).apply { latitude = it.latitude; longitude = it.longitude; locality = it.city } }
                )
            }
        })
    }

    override fun initData() {
        // Permission is requested before the intent's city is read; onLocationResult later uses
        // cityBean for the first camera target.
        requestLocationPermission()
        // The city extra is put there by start(); the cast expects it to be present.
        cityBean = intent.getSerializableExtra("city") as StreetCityBean
    }

    //请求定位权限
    private fun requestLocationPermission() {
        // Locating starts only when every permission was granted, system location is on and no fix
        // has been handled yet; onResume repeats the same check.
        requestLocationPermission { allPermissionsGranted, _ ->
            if (allPermissionsGranted) {
                if (MapConfig.isLocationEnabled(this@StreetMapActivity)) {
                    //执行定位业务
                    if (firstLocate)
                        startLocating()
                } else {
                    ToastUtils.show("定位未开启")
                }
            } else {
                ToastUtils.show("定位未开启")
            }
        }
    }

    //执行定位业务
    private fun startLocating() {
        // Each result goes to onLocationResult. The shared MapConfig instance is stopped and
        // released in onDestroy.
        MapConfig.getInstance().locate { success, location ->
            onLocationResult(success, location)
        }.start()
    }

    /**
     * 定位结果处理
     */
    private fun onLocationResult(success: Boolean, location: CommonLocation?) {
        // Only a non-null location is used; the success flag is not read.
        if (null != location) {
            currentLocation = location
            // The first camera target is the intent's city at zoom 9, with wd as latitude and jd
            // as longitude, not the device position. Setting firstLocate to false then stops
            // onResume and the permission callback from starting another fix.
            animateMapTo(LatLng(cityBean?.wd.toSafeDouble(), cityBean?.jd.toSafeDouble()), 9f)
            firstLocate = false
            queryDistrictList()
        } else {
            ToastUtils.show("定位失败")
        }
    }

    /**
     * 初始化 MapView（根据地图类型创建对应地图）
     */
    private fun initMapView() {
        // The wrapper calls back with whichever engine view it built. Each setup installs the
        // camera-finish and marker-click listeners that drive refreshNearestDistrict and
        // selectMarker.
        bindingView.mapView.createView(object : MapViewWrapper.MapViewCallback {
            override fun onBaiduMapReady(mapView: BaiduMapView) {
                setupBaiduMap(mapView)
            }

            override fun onAMapReady(mapView: AMapView) {
                setupAMap(mapView)
            }

        })
    }

    /**
     * 配置高德地图
     */
    private fun setupAMap(mapView: AMapView) {
        // AMap's MapView needs onCreate before its map is used; no saved state is passed.
        mapView.onCreate(null)
        val map = mapView.map
        // 关闭定位图层
        map.isMyLocationEnabled = false
        // 下移Logo
        map.uiSettings.setLogoBottomMargin(-150)
        // 隐藏指南针
        map.uiSettings.isCompassEnabled = false
        // 隐藏缩放按钮
        map.uiSettings.isZoomControlsEnabled = false
        //缩放大小
        map.maxZoomLevel = 25f
        // Only the finished move is handled. The target is converted to Baidu LatLng so that
        // refreshNearestDistrict and MapConfig.distance work on one coordinate type.
        map.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {

            override fun onCameraChange(cameraPosition: CameraPosition?) {
            }

            override fun onCameraChangeFinish(cameraPosition: CameraPosition?) {
                cameraPosition?.target?.let {
                    refreshNearestDistrict(
                        CoordinateConverter.toBaiduLatLng(
                            AMapLatLng(
                                it.latitude, it.longitude
                            )
                        )
                    )
                }
            }

        })
        // The marker's object holds the list index set in addAMapOverlays, and its position is
        // converted back to Baidu LatLng for selectMarker. A marker without an Int object is
        // ignored. Returning true consumes the click.
        map.setOnMarkerClickListener { marker ->
            marker.position?.let {
                CoordinateConverter.toBaiduLatLng(it)?.let { latLng ->
                    (marker.`object` as? Int)?.let { index ->
                        selectMarker(index, latLng)
                    }
                }
            }
            true
        }
    }

    /**
     * 配置百度地图
     */
    private fun setupBaiduMap(baiduMapView: BaiduMapView) {
        baiduMapView.showZoomControls(false)
        // The second child is hidden only when it is an ImageView or ZoomControls, so a different
        // child order leaves the view alone.
        val child = baiduMapView.getChildAt(1)
        if (child != null && (child is ImageView || child is ZoomControls)) {
            child.visibility = View.INVISIBLE
        }
        // 隐藏比例尺
        baiduMapView.showScaleControl(false)
        val map = baiduMapView.map
        //定位图层
        map.isMyLocationEnabled = true
        map.setOnMapStatusChangeListener(object :
            BaiduMap.OnMapStatusChangeListener {
            override fun onMapStatusChangeStart(mapStatus: MapStatus?) {
            }

            override fun onMapStatusChangeStart(mapStatus: MapStatus?, i: Int) {
            }

            override fun onMapStatusChange(mapStatus: MapStatus) {
            }

            // As with the AMap listener, only the end of a move is acted on; mapStatus.target is
            // already a Baidu LatLng.
            override fun onMapStatusChangeFinish(mapStatus: MapStatus) {
                val latLng = mapStatus.target
                refreshNearestDistrict(latLng)
            }
        })
        // The index comes from the extraInfo bundle set in addBaiduOverlays; the location marker
        // has no bundle and is ignored.
        map.setOnMarkerClickListener { marker ->
            marker.extraInfo?.let { selectMarker(it.getInt("index"), marker.position) }
            true
        }
    }

    //刷新可见区域数据
    private fun refreshNearestDistrict(latLng: LatLng) {
        // -1 means no district change. It stays -1 when districtMode is false or districts is
        // empty.
        var nearestIndex = -1
        if (districtMode) {
            //寻找离中心点最近的地区
            var minDistrictDistance = Double.MAX_VALUE
            // A linear scan keeps only strictly smaller distances, so on a tie the first district
            // wins. For example, centres at distances 3000 and 1800 from the target give index 1.
            districts.forEachIndexed() { index, bean ->
                val dis = MapConfig.distance(
                    latLng, LatLng(bean.qzxwd.toSafeDouble(), bean.qzxjd.toSafeDouble())
                )
                if (dis < minDistrictDistance) {
                    minDistrictDistance = dis
                    nearestIndex = index
                }
            }
            if (nearestIndex > 0) {
                Log.d("StreetMap","nearest district ${districts[nearestIndex].qmc }, $minDistrictDistance")
            }
            //有街道比最近地区更近时保持当前地区
            streets.forEach { bean ->
                val dis = MapConfig.distance(
                    latLng, LatLng(bean.wd.toSafeDouble(), bean.jd.toSafeDouble())
                )
                Log.d("StreetMap","nearest street ${bean.jmc }, $dis")
                // Any loaded street closer than the nearest district centre keeps the current
                // district. For example, with the nearest centre 2000 away and a street 900 away,
                // nearestIndex becomes selectedDistrictIndex and no reload happens.
                if (dis < minDistrictDistance) {
                    nearestIndex = selectedDistrictIndex
                }
            }
        }
        // Reset so that only the one move started by selectMarker skips the search.
        districtMode = true
        // A new, valid district reloads its streets and hides the panel; queryStreetList redraws
        // once data arrives if zoom is at least 13.
        if (nearestIndex != selectedDistrictIndex && nearestIndex >= 0) {
            selectedDistrictIndex = nearestIndex
            queryStreetList()
            //隐藏详情区域
            if (selectedStreetIndex >= 0) {
                selectedStreetIndex = -1
                ViewCompat.animate(bindingView.bottomLayout).translationY(bindingView.bottomLayout.measuredHeight.toFloat())
                    .setDuration(500).start()
            }
        } else {
            //隐藏详情区域
            if (bindingView.mapView.zoom < 13 && selectedStreetIndex >= 0) {
                selectedStreetIndex = -1
                ViewCompat.animate(bindingView.bottomLayout).translationY(bindingView.bottomLayout.measuredHeight.toFloat())
                    .setDuration(500).start()
            }
            refreshOverlays()
        }
    }

    //地图标点选择
    private fun selectMarker(index: Int, latLng: LatLng) {
        // At zoom 13 and above markers are streets, and below it they are districts, matching the
        // branch used when the overlays were drawn.
        if (bindingView.mapView.zoom >= 13) {
            // A newly selected street forces a redraw to recolour the labels and raises the panel;
            // tapping the street that is already selected only recentres.
            if (selectedStreetIndex != index) {
                selectedStreetIndex = index
                needsRedraw = true
                districtMode = false
                refreshOverlays()
                showStreetInfo()
                //弹出详情区域
                ViewCompat.animate(bindingView.bottomLayout).translationY(0f)
                    .setDuration(500).start()
            }
            // The current zoom is kept, so the camera finish that follows stays on the street side
            // of 13.
            animateMapTo(latLng, bindingView.mapView.zoom)
        } else {
            // Tapping a district zooms into it at 13. When the camera finish keeps this district,
            // refreshOverlays sees zoom cross 13, and because streets was cleared the overlay
            // builder calls queryStreetList.
            selectedDistrictIndex = index
            streets.clear()
            selectedStreetIndex = -1
            animateMapTo(latLng, 13f)
        }
    }

    /**
     * 设置是否强制重绘
     */
    fun setNeedsRedraw(redraw:Boolean){
        // Lets the next refreshOverlays redraw even when zoom stays on the same side of 13;
        // refreshOverlays clears the flag after drawing.
        needsRedraw = redraw
    }

    /**
     * 刷新 Overlay（使用 MapViewWrapper 统一接口）
     */
    private fun refreshOverlays() {
        val zoom = bindingView.mapView.zoom
        // Skips the rebuild when zoom has not crossed 13 since the last draw: 12.5 to 11 returns
        // early, while 12.5 to 13.2 redraws. lastZoom starts at 0, so the first call always draws.
        if (lastZoom > 0 && !needsRedraw) {
            if (zoom < 13 && lastZoom < 13 || zoom >= 13 && lastZoom >= 13) {
                return
            }
        }
        lastZoom = zoom
        needsRedraw = false
        // The zoom passed on is read from the engine itself.
        bindingView.mapView.useMapView(object : MapViewWrapper.MapViewCallback {
            override fun onBaiduMapReady(mapView: BaiduMapView) {
                val map = mapView.map
                val zoom = mapView.getMap().mapStatus.zoom
                addBaiduOverlays(map, zoom)
            }

            override fun onAMapReady(mapView: AMapView) {
                val map = mapView.map
                val zoom = mapView.map.cameraPosition.zoom
                addAMapOverlays(map, zoom)
            }
        })
    }


    /**
     * 添加百度地图 Overlay
     */
    private fun addBaiduOverlays(map: BaiduMap, zoom: Float) {
        // Clears every overlay, including the location marker, which is why that marker is added
        // again at the end.
        map.clear()
        val overlays = mutableListOf<OverlayOptions>()
        // One TextView serves as a stamp for every item. Its text and style are set, it is
        // measured, laid out and drawn into a new bitmap, so each bitmap captures that item's
        // state before the next change. The view is never attached to a window.
        val btn = TextView(this).apply {
            val districtMarkerSize = ScreenUtils.dpToPx(this@StreetMapActivity, 65f)
            val padding = ScreenUtils.dpToPx(this@StreetMapActivity, 24f)
            textSize = 12f
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            if (zoom < 13) {
                setHeight(districtMarkerSize)
                setWidth(districtMarkerSize)
                background = GradientDrawable().apply {
                    cornerRadius = districtMarkerSize.toFloat() / 2
                    setColor(Color.parseColor("#3171F5"))
                }
                districts.forEachIndexed { index, bean ->
                    text = "${bean.qmc}\n${bean.jsl}条"
                    // measure(0, 0) passes UNSPECIFIED specs, so the fixed 65dp height and width
                    // set above decide the district marker size.
                    measure(0, 0)
                    layout(0, 0, measuredWidth, measuredHeight)
                    val bitmap = Bitmap.createBitmap(
                        measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888
                    )
                    draw(Canvas(bitmap))
                    overlays.add(
                        MarkerOptions().position(
                            LatLng(
                                bean.qzxwd.toSafeDouble(), bean.qzxjd.toSafeDouble()
                            )

                        ).extraInfo(Bundle().apply {
                            // The list index travels in the marker's bundle and is read back by
                            // the click listener in setupBaiduMap.
                            putInt("index", index)
                        }).icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                    )
                }
            } else {
                // With no streets yet, nothing street-level is drawn in this pass; queryStreetList
                // forces a redraw when its data arrives.
                if (streets.isEmpty()) {
                    queryStreetList()
                } else {
                    // Street labels are 24dp tall with a third of that as side padding, and their
                    // width follows the text.
                    setHeight(padding)
                    setPadding(padding / 3, 0, padding / 3, 0)
                    streets.forEachIndexed { index, bean ->
                        val latLng = LatLng(
                            bean.wd.toSafeDouble(), bean.jd.toSafeDouble()
                        )
                        text = bean.jmc
                        // A ywbs value of "1" puts icon_street_my_mark to the left of the name.
                        // The else branch clears the icon because the view is shared between
                        // streets.
                        if (bean.ywbs == "1") {
                            setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.icon_street_my_mark, 0, 0, 0
                            )
                        } else {
                            setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                        }
                        // The selected street gets the other colour, which is why selection
                        // changes set needsRedraw.
                        background = GradientDrawable().apply {
                            cornerRadius = padding.toFloat() / 2
                            setColor(
                                Color.parseColor(
                                    if (index == selectedStreetIndex) "#FF3333" else "#3171F5"
                                )
                            )
                        }
                        measure(0, 0)
                        layout(0, 0, measuredWidth, measuredHeight)
                        val bitmap = Bitmap.createBitmap(
                            measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888
                        )
                        draw(Canvas(bitmap))
                        // jbj is multiplied by 1000 for the circle radius, so "0.5" gives 500. A
                        // value of 0 or less adds no circle.
                        if (bean.jbj.toSafeFloat() > 0f) {
                            overlays.add(
                                CircleOptions().center(latLng)
                                    .radius((bean.jbj.toSafeFloat() * 1000).toInt())
                                    .fillColor(Color.parseColor("#280B3DD7"))
                            )
                        }
                        overlays.add(
                            MarkerOptions().position(latLng).extraInfo(Bundle().apply {
                                putInt("index", index)
                            }).icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                        )
                    }
                }
            }
        }
        // 添加标记到地图
        map.addOverlays(overlays)

        // Device marker; without a location it sits at 0.0, 0.0.
        BitmapDescriptorFactory.fromResource(
            R.drawable.icon_street_location_my
        ).apply {
            // 添加定位样式
            map.addOverlay(
                MarkerOptions().position(
                    LatLng(
                        currentLocation?.latitude ?: 0.0, currentLocation?.longitude ?: 0.0
                    )
                ).icon(this)
            )
        }
    }

    /**
     * 添加高德地图 Overlay
     */
    private fun addAMapOverlays(map: AMap, zoom: Float) {
        // Mirrors addBaiduOverlays, but markers and circles are added one by one, and each
        // position goes through CoordinateConverter.toAMapLatLng.
        map.clear()
        val btn = TextView(this).apply {
            val districtMarkerSize = ScreenUtils.dpToPx(this@StreetMapActivity, 65f)
            val padding = ScreenUtils.dpToPx(this@StreetMapActivity, 24f)
            textSize = 12f
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            if (zoom < 13) {
                setHeight(districtMarkerSize)
                setWidth(districtMarkerSize)
                background = GradientDrawable().apply {
                    cornerRadius = districtMarkerSize.toFloat() / 2
                    setColor(Color.parseColor("#3171F5"))
                }
                districts.forEachIndexed { index, bean ->
                    text = "${bean.qmc}\n${bean.jsl}条"
                    measure(0, 0)
                    layout(0, 0, measuredWidth, measuredHeight)
                    val bitmap = Bitmap.createBitmap(
                        measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888
                    )
                    draw(Canvas(bitmap))
                    // The index is stored in the marker's object and read back as an Int by the
                    // listener in setupAMap.
                    map.addMarker(
                        AMapMarkerOptions().icon(AMapBitmapDescriptorFactory.fromBitmap(bitmap)).draggable(false).position(
                            CoordinateConverter.toAMapLatLng(
                                LatLng(
                                    bean.qzxwd.toSafeDouble(), bean.qzxjd.toSafeDouble()
                                )
                            )
                        )
                    ).`object` = index
                }
            } else {
                if (streets.isEmpty()) {
                    queryStreetList()
                } else {
                    setHeight(padding)
                    setPadding(padding / 3, 0, padding / 3, 0)
                    streets.forEachIndexed { index, bean ->
                        val latLng = LatLng(
                            bean.wd.toSafeDouble(), bean.jd.toSafeDouble()
                        )
                        text = bean.jmc
                        if (bean.ywbs == "1") {
                            setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.icon_street_my_mark, 0, 0, 0
                            )
                        } else {
                            setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                        }
                        background = GradientDrawable().apply {
                            cornerRadius = padding.toFloat() / 2
                            setColor(
                                Color.parseColor(
                                    if (index == selectedStreetIndex) "#FF3333" else "#3171F5"
                                )
                            )
                        }
                        measure(0, 0)
                        layout(0, 0, measuredWidth, measuredHeight)
                        val bitmap = Bitmap.createBitmap(
                            measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888
                        )
                        draw(Canvas(bitmap))
                        if (bean.jbj.toSafeFloat() > 0f) {
                            // AMap takes a Double radius, and strokeWidth 0 draws the fill only.
                            map.addCircle(
                                AMapCircleOptions().fillColor(Color.parseColor("#280B3DD7"))
                                    .center(CoordinateConverter.toAMapLatLng(latLng))
                                    .radius((bean.jbj.toSafeFloat() * 1000).toDouble()).strokeWidth(0f)
                            )
                        }
                        map.addMarker(
                            AMapMarkerOptions().icon(AMapBitmapDescriptorFactory.fromBitmap(bitmap)).draggable(false).position(
                                CoordinateConverter.toAMapLatLng(latLng)
                            )
                        ).`object` = index
                    }
                }
            }
        }
        // 用高德专用图标资源
        val amapIcon = AMapBitmapDescriptorFactory.fromResource(
            R.drawable.icon_street_location_my
        )
        // The device marker carries no object, so the click listener ignores it.
        map.addMarker(
            AMapMarkerOptions().position(
            CoordinateConverter.toAMapLatLng(
                LatLng(
                        currentLocation?.latitude ?: 0.0, currentLocation?.longitude ?: 0.0
                    )
                )
            ).draggable(false).icon(amapIcon)
        )
    }


    /**
     * 移动地图到指定位置（使用 MapViewWrapper）
     */
    private fun animateMapTo(
        target: LatLng,
        zoom: Float = 15f
    ) {
        // Baidu animates to the target while AMap moves at once. Both take a Baidu LatLng, which
        // is converted for AMap, with tilt and bearing 0. The default zoom of 15 is above the 13
        // threshold.
        bindingView.mapView.useMapView(object : MapViewWrapper.MapViewCallback {
            override fun onBaiduMapReady(mapView: BaiduMapView) {
                val update = MapStatusUpdateFactory.newMapStatus(
                    MapStatus.Builder().target(target).zoom(zoom).build()
                )
                mapView.map?.apply {
                    animateMapStatus(update)
                }
            }

            override fun onAMapReady(mapView: AMapView) {
                mapView.map?.apply {
                    moveCamera(
                        CameraUpdateFactory.newCameraPosition(
                            CameraPosition(
                                CoordinateConverter.toAMapLatLng(target), zoom, 0f, 0f
                            )
                        )
                    )
                }
            }

        })
    }


    //获取地区列表
    private fun queryDistrictList() {
        // Runs on lifecycleScope, so it ends with the activity. A null response or list leaves the
        // current districts as they are, and any exception goes to handleException.
        lifecycleScope.launch {
            try {
                StreetRepository.getInstance().getDistrictList(cityBean?.city ?: "")?.dataList?.let {
                    districts.clear()
                    // Reset so the next refreshNearestDistrict treats the nearest district as new
                    // and loads its streets.
                    selectedDistrictIndex = -1
                    districts.addAll(it)
                    // Forced because districts changed while zoom may not have crossed 13.
                    setNeedsRedraw(true)
                    refreshOverlays()
                }
            } catch (e: Exception) {
                e.handleException()
            }
        }
    }

    //获取街道列表
    private fun queryStreetList() {
        lifecycleScope.launch {
            try {
                // Expects selectedDistrictIndex to point into districts; the lookup is inside the
                // try, so an out-of-range index ends in handleException. Without a location,
                // longitude and latitude become the text "null".
                StreetRepository.getInstance().getStreetList(
                    StreetRequestBean(
                        currentLocation?.longitude.toString(),
                        currentLocation?.latitude.toString(),
                        cityBean?.city,
                        districts[selectedDistrictIndex].qid
                    )
                )?.dataList?.let {
                    streets.clear()
                    streets.addAll(it)
                    selectedStreetIndex = -1
                    // Below zoom 13 streets are not drawn, so the redraw waits until
                    // refreshOverlays runs at street level.
                    if (bindingView.mapView.zoom >= 13) {
                        setNeedsRedraw(true)
                        refreshOverlays()
                    }
                }
            } catch (e: Exception) {
                e.handleException()
            }
        }
    }

    //显示街道信息
    private fun showStreetInfo() {
        // Called by selectMarker right after selectedStreetIndex is set, so the index is valid
        // here.
        val streetBean = streets[selectedStreetIndex]
        // The name, avatar and label are shown or hidden together, depending on ryxm.
        if (streetBean.ryxm.isNullOrEmpty()) {
            bindingView.staffNameText.visibility = View.GONE
            bindingView.avatarImage.visibility = View.GONE
            bindingView.staffLabel.visibility = View.GONE
        } else {
            bindingView.staffNameText.visibility = View.VISIBLE
            bindingView.avatarImage.visibility = View.VISIBLE
            bindingView.staffLabel.visibility = View.VISIBLE
            ImageLoader.loadWithPlaceholder(
                streetBean.ywrytx, bindingView.avatarImage, R.drawable.common_default_avatar
            )
            bindingView.staffNameText.text = streetBean.ryxm
        }
        // Snaps the panel back to hidden so the caller's animation to 0 always slides it up,
        // including when one street replaces another.
        bindingView.bottomLayout.translationY = bindingView.bottomLayout.measuredHeight.toFloat()
        //街道基本信息
        ImageLoader.loadWithPlaceholder(
            streetBean.jbjtp, bindingView.streetImage, R.drawable.icon_street_default
        )
        bindingView.myMarkIcon.visibility = if (streetBean.ywbs == "1") View.VISIBLE else View.GONE
        bindingView.streetNameText.text = streetBean.jmc
        // The dpsl count is always shown; wzms is appended after a separator only when it is
        // present.
        bindingView.descText.text = if (streetBean.wzms.isNullOrEmpty()) "${streetBean.dpsl}家蓝知店已入驻" else "${streetBean.dpsl}家蓝知店已入驻 ｜ ${streetBean.wzms}"
        // The distance from the device to the street is turned into text and formatted by
        // DistanceUtils; missing coordinates count as 0.0.
        bindingView.distanceText.text = DistanceUtils.formatDistance(
            MapConfig.distance(
                LatLng(
                    currentLocation?.latitude ?: 0.0, currentLocation?.longitude ?: 0.0
                ), LatLng(
                    streetBean.wd.toSafeDouble(), streetBean.jd.toSafeDouble()
                )
            ).toString()
        )
        // A wgzs of 0 or less hides the text.
        bindingView.wgzsText.visibility = if (streetBean.wgzs.toSafeFloat() <= 0) View.GONE else View.VISIBLE
        bindingView.wgzsText.text = AmountUtils.formatYiWan(streetBean.wgzs)
    }


    override fun onResume() {
        super.onResume()
        // Forwards the lifecycle to the wrapper, then starts locating if permission and system
        // location became available while the activity was away; firstLocate stops this after one
        // handled fix.
        bindingView.mapView.onResume()
        if (ActivityCompat.checkSelfPermission(
                this, android.Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            if (MapConfig.isLocationEnabled(this) && firstLocate) {
                startLocating()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        bindingView.mapView.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The shared locator is stopped and released before the map view is destroyed.
        MapConfig.getInstance().stop()
        MapConfig.getInstance().release()
        bindingView.mapView.onDestroy()
    }

    companion object {

        /**
         * 启动 Activity
         */
        fun start(context: Context, city: StreetCityBean) {
            // The city goes under the key "city", which initData reads back.
            val intent = Intent(context, StreetMapActivity::class.java).apply {
                putExtra("city", city)
            }
            context.startActivity(intent)
        }
    }

}

/*
 * Shows work orders on a map that may be backed by either the Baidu or the AMap SDK, with two
 * layers switched at zoom 13: below it one labelled marker per recommendList entry, at or above it
 * one per detailList entry. After the permission check and the first location fix, queryStreetList
 * fills recommendList. Each finished camera move runs selectNearestMarker, which picks the nearest
 * entry, loads its stores through queryStoreList and redraws through refreshMarkers. Marker taps
 * go to onMarkerSelected, which at store level sets detailIndex and slides up a bottom card
 * offering navigation, dialing and a service page for detailList[detailIndex]. recommendIndex,
 * detailIndex, lastZoom, needRefresh and nearestEnabled are the shared state that ties these calls
 * together.
 */
package com.rensarix.octopus_work_order.ui.activity

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.ZoomControls
import androidx.core.app.ActivityCompat
import androidx.core.graphics.toColorInt
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory as AMapCameraUpdateFactory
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
import com.google.gson.reflect.TypeToken
import com.quaravel.libs.common.bean.BaseReq
import com.quaravel.libs.common.bean.CommonListResp
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.kotlin.adapter.KotlinAdapter
import com.quaravel.libs.common.kotlin.base.BaseDataBindingCoroutineScopeActivity
import com.quaravel.libs.common.kotlin.base.BaseViewModel
import com.quaravel.libs.common.kotlin.ext.toDecimal
import com.quaravel.libs.common.kotlin.ext.toSafeFloat
import com.quaravel.libs.common.utils.ScreenUtils
import com.quaravel.libs.common.utils.ToastUtils
import com.rensarix.lib_widget.dialog.ConfirmDialog
import com.rensarix.lib_widget.dialog.SmartDialog
import com.rensarix.map.CoordinateConverter
import com.rensarix.map.MapConfig
import com.rensarix.octopus_common.helper.NavigationHelper
import com.rensarix.map.MapViewWrapper
import com.rensarix.map.model.CommonLocation
import com.rensarix.octopus_common.net.HttpRequester
import com.rensarix.octopus_common.util.DistanceFormatter
import com.rensarix.octopus_common.util.ServiceCheckHelper
import com.rensarix.octopus_common.util.ServiceRouter
import com.rensarix.octopus_work_order.R
import com.rensarix.octopus_work_order.databinding.ActivityWorkOrderMapBinding
import com.rensarix.octopus_work_order.bean.SimpleWorkOrderInfo
import com.rensarix.octopus_work_order.bean.WorkOrderRecommendBean
import com.rensarix.octopus_work_order.bean.WorkOrderRecommendDetailBean
import kotlinx.coroutines.launch

/**
 * 工单地图模式页面
 *
 * 使用 BaiduMap / AMap 抽象层显示工单分布地图，
 * 支持街道 -> 门店 -> 工单明细的层级浏览
 */
class WorkOrderMapActivity : BaseDataBindingCoroutineScopeActivity<BaseViewModel, ActivityWorkOrderMapBinding>() {

    /**
     * Last fix from the location listener; it is null until the first non-null callback, and every
     * reader falls back to (0.0, 0.0) while it is null.
     */
    private var location: CommonLocation? = null
    /**
     * True only when the permission was granted and MapConfig reports location enabled; the
     * toService handler checks it before opening the service page.
     */
    var isLocationReady: Boolean = false
    /**
     * Zoom at the last redraw; 0 means nothing has been drawn yet, which refreshMarkers treats as
     * a forced redraw.
     */
    private var lastZoom: Float = 0f
    /**
     * One-shot flag that makes the next refreshMarkers call redraw even when the zoom layer did
     * not change; refreshMarkers clears it when it redraws.
     */
    private var needRefresh: Boolean = false
    /**
     * Stays true until a non-null fix has been handled, so checkLocationPermission and onResume
     * start location updates only until that first fix.
     */
    private var firstLocate: Boolean = true
    /**
     * Position in recommendList of the selected street entry, or -1 for none; queryStoreList
     * returns without a request while it is negative.
     */
    private var recommendIndex: Int = -1
    /**
     * Position in detailList shown in the bottom card, or -1 when the card is hidden; the card's
     * click handlers bounds-check it against detailList.size.
     */
    private var detailIndex: Int = -1
    /**
     * When false, the next selectNearestMarker call skips the nearest search once and then sets it
     * back to true; onMarkerSelected clears it so the recenter it starts does not replace the
     * tapped street with a different one.
     */
    private var nearestEnabled: Boolean = true

    /**
     * Holds only isStreet entries from queryStreetList; its indexes are what the low-zoom markers
     * carry in their Bundle (Baidu) or object (AMap).
     */
    private val recommendList: MutableList<WorkOrderRecommendBean> = mutableListOf()
    /**
     * Replaced wholesale by each successful queryStoreList response; its indexes back the
     * high-zoom markers and detailIndex.
     */
    private val detailList: MutableList<WorkOrderRecommendDetailBean> = mutableListOf()

    /**
     * Row adapter for the bottom card's order list; each SimpleWorkOrderInfo row shows only its
     * gdbt.
     */
    private val adapter: KotlinAdapter<SimpleWorkOrderInfo> =
        KotlinAdapter.Builder<SimpleWorkOrderInfo>(R.layout.item_work_order_simple)
            .bindItem { holder, oItem ->
                holder.setText(R.id.textView, oItem.gdbt)
            }.build()

    override fun getLayoutId(): Int = R.layout.activity_work_order_map

    override fun initView() {
        setToolbarTitle("地图模式")
        initMapView()
        // The card is pushed below the screen by its own height after 200 ms, because
        // measuredHeight is 0 before the first layout pass and an immediate call would leave it in
        // place.
        bindingView.bottomLayout.postDelayed({
            bindingView.bottomLayout.translationY = bindingView.bottomLayout.measuredHeight.toFloat()
        }, 200)
        bindingView.recyclerView.adapter = adapter
    }

    override fun initListener() {
        // Recenters on the last fix at zoom 15, or on (0.0, 0.0) when no fix has arrived.
        ViewEvents.setOnClick(bindingView.locationIcon, this) {
            moveToLatLng(
                LatLng(
                    location?.latitude ?: 0.0,
                    location?.longitude ?: 0.0
                ),
                15f
            )
        }

        // Closing clears the selection and forces a redraw, then slides the card down by its
        // height over 500 ms.
        ViewEvents.setOnClick(bindingView.closeImg, this) {
            detailIndex = -1
            setNeedRefresh(true)
            refreshMarkers()
            ViewCompat.animate(bindingView.bottomLayout)
                .translationY(bindingView.bottomLayout.measuredHeight.toFloat()).setDuration(500).start()
        }

        // Hands the selected entry's wd, jd and dz to NavigationHelper; does nothing when
        // detailIndex is out of range.
        ViewEvents.setOnClick(bindingView.naviLayout, this) {
            val size = detailList.size
            if (detailIndex in 0 until size) {
                val bean = detailList[detailIndex]
                NavigationHelper.launchNavigation(this@WorkOrderMapActivity, bean.wd, bean.jd, bean.dz)
            }
        }

        // Confirms first, then opens the dialer prefilled with lxdh through ACTION_DIAL, which
        // shows the number without placing the call.
        ViewEvents.setOnClick(bindingView.phoneText, this) {
            val size = detailList.size
            if (detailIndex in 0 until size) {
                val bean = detailList[detailIndex]
                SmartDialog.with(activity).setTitle("提示")
                    .setTitleTextTypeface(Typeface.DEFAULT_BOLD)
                    .setMessage("确定拨打 " + bean.lxdh + " ？")
                    .setMessageTextSize(15)
                    .setPositive(R.string.octopus_home_call, object : SmartDialog.OnClickListener {
                        override fun onClick(dialog: Dialog) {
                            dialog.dismiss()
                            val callUp = Intent(Intent.ACTION_DIAL)
                            callUp.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            callUp.data = Uri.parse("tel:" + bean.lxdh)
                            this@WorkOrderMapActivity.startActivity(callUp)
                        }
                    }).show()
            }
        }

        // The service page opens only when location is ready, detailIndex is in range and
        // ServiceCheckHelper reports passed; without location the dialog offers to rerun the
        // permission check instead.
        ViewEvents.setOnClick(bindingView.toService, this) {
            if (isLocationReady) {
                val size = detailList.size
                if (detailIndex in 0 until size) {
                    val bean = detailList[detailIndex]
                    ServiceCheckHelper.check(
                        activity,
                        object : ServiceCheckHelper.Callback {
                            override fun onResult(passed: Boolean) {
                                if (passed) {
                                    ServiceRouter.toServicePage(
                                        activity,
                                        bean.id,
                                        bean.mc,
                                        bean.dz,
                                        ""
                                    )
                                }
                            }
                        }
                    )
                }
            } else {
                // Built with cancelable and cancel-on-outside-touch both off, so one of the two
                // buttons has to be chosen.
                ConfirmDialog.Builder(this@WorkOrderMapActivity)
                    .setContent("未获取定位提醒开启定位后再开始维护")
                    .setContentColor("#FF0F1E35")
                    .setNegativeButton(R.string.common_cancel) {
                    }
                    .setPositiveButton("去开启定位") {
                        // Rerunning the check can set isLocationReady and, if no fix has been
                        // handled yet, start location updates.
                        checkLocationPermission()
                    }
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .build().show()
            }
        }
    }

    /**
     * Street data is only requested after the first fix, so the whole data flow begins with this
     * permission check.
     */
    override fun initData() {
        checkLocationPermission()
    }

    /**
     * Sets isLocationReady from both the permission result and MapConfig.isLocationEnabled; a
     * denial or disabled location shows the same toast and leaves updates off.
     */
    private fun checkLocationPermission() {
        requestLocationPermission { isGranted, _ ->
            if (isGranted) {
                if (MapConfig.isLocationEnabled(this)) {
                    isLocationReady = true
                    if (firstLocate) {
                        startLocation()
                    }
                } else {
                    isLocationReady = false
                    ToastUtils.show("定位未开启")
                }
            } else {
                isLocationReady = false
                ToastUtils.show("定位未开启")
            }
        }
    }

    /**
     * Registers a listener on the shared MapConfig instance and starts it; a non-null fix is
     * stored, recentered at the default zoom 9 and followed by queryStreetList, while a null fix
     * only shows a toast.
     */
    private fun startLocation() {
        MapConfig.getInstance().setLocationListener { _, loc ->
            if (loc != null) {
                location = loc
                moveToLatLng(LatLng(loc.latitude, loc.longitude))
                firstLocate = false
                queryStreetList()
            } else {
                ToastUtils.show("定位失败")
            }
        }.startLocation()
    }

    //=========================== Map SDK Setup ==========================

    private fun initMapView() {
        // Whichever SDK view MapViewWrapper creates is set up here; both setups hand Baidu-type
        // LatLng values to selectNearestMarker and onMarkerSelected.
        bindingView.mapViewWrapper.createView(object : MapViewWrapper.MapViewCallback {
            override fun onBaiduMapReady(mapView: BaiduMapView) {
                setupBaiduMap(mapView)
            }

            override fun onAMapReady(mapView: AMapView) {
                setupAMap(mapView)
            }
        })
    }

    /**
     * AMap's MapView needs onCreate forwarded before its map is used; null passes no saved state.
     * Its own location layer, compass and zoom buttons are turned off, and the my-location marker
     * is drawn by drawAMapOverlays instead.
     */
    private fun setupAMap(aMapView: AMapView) {
        aMapView.onCreate(null)
        val aMap = aMapView.map
        aMap.isMyLocationEnabled = false
        aMap.uiSettings.setLogoBottomMargin(-150)
        aMap.uiSettings.isCompassEnabled = false
        aMap.uiSettings.isZoomControlsEnabled = false
        aMap.maxZoomLevel = 25f
        aMap.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
            override fun onCameraChange(cameraPosition: CameraPosition?) {
            }

            // Only the end of a camera move is handled; the target is converted to Baidu
            // coordinates because recommendList positions and MapConfig.getDistance use the Baidu
            // LatLng type.
            override fun onCameraChangeFinish(cameraPosition: CameraPosition?) {
                cameraPosition?.target?.let {
                    selectNearestMarker(
                        CoordinateConverter.toBaidu(
                            AMapLatLng(
                                it.latitude,
                                it.longitude
                            )
                        )
                    )
                }
            }
        })
        // 设置标记点击
        aMap.setOnMarkerClickListener { marker ->
            val position = marker.position ?: return@setOnMarkerClickListener true
            val latLng = CoordinateConverter.toBaidu(position)
            // The index was stored as marker.object in drawAMapOverlays; a marker without an Int
            // object, such as the my-location marker, reaches onMarkerSelected as -1.
            val idx = marker.`object`
            val index = if (idx is Int) idx else -1
            onMarkerSelected(index, latLng)
            true
        }
    }

    private fun setupBaiduMap(mapView: BaiduMapView) {
        mapView.showZoomControls(false)
        // Child 1 is hidden only when it is an ImageView or ZoomControls, so any other view at
        // that position is left visible.
        val child = mapView.getChildAt(1)
        if (child != null && (child is ImageView || child is ZoomControls)) {
            child.visibility = View.INVISIBLE
        }
        mapView.showScaleControl(false)

        val baiduMap = mapView.map
        // Baidu's location layer is on here while AMap's is off; both maps still get a drawn
        // my-location marker from their overlay methods.
        baiduMap.isMyLocationEnabled = true

        // 地图移动后选择最近点
        baiduMap.setOnMapStatusChangeListener(object : BaiduMap.OnMapStatusChangeListener {
            override fun onMapStatusChangeStart(mapStatus: MapStatus?) {}
            override fun onMapStatusChangeStart(mapStatus: MapStatus?, reason: Int) {}
            override fun onMapStatusChange(mapStatus: MapStatus?) {}

            // The target is already a Baidu LatLng, so no conversion is needed before the nearest
            // search.
            override fun onMapStatusChangeFinish(mapStatus: MapStatus) {
                selectNearestMarker(mapStatus.target)
            }
        })
        // marker点击
        baiduMap.setOnMarkerClickListener { marker ->
            // The my-location marker carries no index and selects nothing.
            val index = marker.extraInfo?.getInt("index") ?: return@setOnMarkerClickListener false
            val latLng = marker.position
            onMarkerSelected(index, latLng)
            true
        }
    }

    /**
     * Picks the recommendList entry closest to latLng by MapConfig.getDistance; with distances
     * 800, 300 and 500 it picks index 1. A new index becomes the street selection, loads its
     * stores and hides any open card; otherwise the selection stays and only a redraw is
     * attempted. With nearestEnabled false or an empty list, index stays -1 and the else branch
     * runs.
     */
    private fun selectNearestMarker(latLng: LatLng) {
        var index = -1
        if (nearestEnabled) {
            var minDistance = Double.MAX_VALUE
            recommendList.forEachIndexed { i, bean ->
                val distance = MapConfig.getDistance(
                    latLng, LatLng(
                        bean.wd.toDecimal(),
                        bean.jd.toDecimal()
                    )
                )
                if (distance < minDistance) {
                    minDistance = distance
                    index = i
                }
            }
        }
        // Re-enabled right after one skipped search, so suppression lasts for exactly one call.
        nearestEnabled = true
        // A negative index means no candidate, so this branch never clears an existing street
        // selection.
        if (index != recommendIndex && index >= 0) {
            recommendIndex = index
            queryStoreList()
            if (detailIndex >= 0) {
                detailIndex = -1
                ViewCompat.animate(bindingView.bottomLayout)
                    .translationY(bindingView.bottomLayout.measuredHeight.toFloat()).setDuration(500).start()
            }
        } else {
            // Zooming out below 13 with a store card open closes it, since the store layer that
            // detailIndex refers to is no longer drawn.
            if (bindingView.mapViewWrapper.zoom < 13f && detailIndex >= 0) {
                detailIndex = -1
                ViewCompat.animate(bindingView.bottomLayout)
                    .translationY(bindingView.bottomLayout.measuredHeight.toFloat()).setDuration(500).start()
            }
            refreshMarkers()
        }
    }

    /**
     * Set before each refreshMarkers call that must redraw even when the zoom layer is unchanged.
     */
    fun setNeedRefresh(value: Boolean) {
        needRefresh = value
    }

    /**
     * Redraws only on the first draw, when needRefresh is set, or when the zoom crossed 13 in
     * either direction; lastZoom 12.5 to zoom 13.2 gives levelChanged true, while 14 to 15 gives
     * false, so panning within a layer keeps the existing overlays.
     */
    private fun refreshMarkers() {
        val levelChanged = if (bindingView.mapViewWrapper.zoom >= 13f) {
            lastZoom < 13f
        } else {
            lastZoom >= 13f
        }
        if (lastZoom <= 0 || needRefresh || levelChanged) {
            lastZoom = bindingView.mapViewWrapper.zoom
            needRefresh = false
            // useMapView dispatches to whichever SDK view exists, so the draw uses that SDK's
            // overlay API.
            bindingView.mapViewWrapper.useMapView(object : MapViewWrapper.MapViewCallback {
                override fun onBaiduMapReady(mapView: BaiduMapView) {
                    val baiduMap = mapView.map
                    drawBaiduOverlays(baiduMap)
                }

                override fun onAMapReady(mapView: AMapView) {
                    val aMap = mapView.map
                    drawAMapOverlays(aMap)
                }
            })
        }
    }

    /**
     * Clears the map and rebuilds every overlay. One off-screen TextView is restyled and measured
     * per entry, then drawn into a new bitmap that becomes the marker icon, so each label fits its
     * own text. Below zoom 13 it draws recommendList entries as mc followed by gdzs in brackets,
     * otherwise detailList entries as mc.
     */
    private fun drawBaiduOverlays(baiduMap: BaiduMap) {
        baiduMap.clear()
        val options = mutableListOf<OverlayOptions>()
        // iconBoxSize is 24dp in pixels; the padding is half of it left and right and a sixth top
        // and bottom, so 72px gives 36px and 12px.
        val iconBoxSize = ScreenUtils.dpToPx(this, 24f)
        val text = TextView(this)
        text.textSize = 12f
        text.setTextColor(Color.WHITE)
        text.gravity = Gravity.CENTER
        text.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        text.setPadding(
            iconBoxSize / 2,
            iconBoxSize / 6,
            iconBoxSize / 2,
            iconBoxSize / 6
        )
        if (bindingView.mapViewWrapper.zoom < 13f) {
            // 街道工单数
            val storeBack = GradientDrawable()
            storeBack.cornerRadius = iconBoxSize.toFloat() / 2
            storeBack.setColor(Color.parseColor("#FCB742"))
            text.background = storeBack
            recommendList.forEachIndexed { index, workOrderRecommendBean ->
                text.text =
                    workOrderRecommendBean.mc + "(" + workOrderRecommendBean.gdzs + ")"
                // measure(0, 0) passes UNSPECIFIED for both dimensions, so the view takes its
                // natural text size; layout then sets the bounds that draw renders into.
                text.measure(0, 0)
                text.layout(0, 0, text.measuredWidth, text.measuredHeight)
                // A fresh bitmap per entry is needed because the same TextView is rewritten for
                // the next label.
                val bitmap = Bitmap.createBitmap(
                    text.measuredWidth,
                    text.measuredHeight, Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(bitmap)
                text.draw(canvas)
                val latLng = LatLng(
                    workOrderRecommendBean.wd.toDecimal(),
                    workOrderRecommendBean.jd.toDecimal()
                )
                // A circle is added only when bj parses to a positive value; its radius is bj
                // times 1000, so "1.5" gives 1500.
                if (workOrderRecommendBean.bj.toSafeFloat() > 0f) {
                    options.add(
                        CircleOptions()
                            .center(latLng)
                            .radius((workOrderRecommendBean.bj.toSafeFloat() * 1000).toInt())
                            .fillColor("#14000000".toColorInt())
                    )
                }
                // The Bundle index is what the Baidu click listener reads back; the my-location
                // marker added below has no Bundle, so its click returns false.
                options.add(
                    MarkerOptions()
                        .position(latLng)
                        .extraInfo(Bundle().apply { putInt("index", index) })
                        .icon(
                            BitmapDescriptorFactory.fromBitmap(bitmap)
                        )
                )
            }
        } else {
            // 门店
            val storeBack = GradientDrawable()
            storeBack.cornerRadius = iconBoxSize.toFloat() / 2
            storeBack.setColor("#3171F5".toColorInt())
            text.background = storeBack
            detailList.forEachIndexed { index, workOrderRecommendDetailBean ->
                val latLng = LatLng(
                    workOrderRecommendDetailBean.wd.toDecimal(),
                    workOrderRecommendDetailBean.jd.toDecimal()
                )
                text.text = workOrderRecommendDetailBean.mc
                text.measure(0, 0)
                text.layout(0, 0, text.measuredWidth, text.measuredHeight)
                val bitmap = Bitmap.createBitmap(
                    text.measuredWidth,
                    text.measuredHeight, Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(bitmap)
                text.draw(canvas)
                if (workOrderRecommendDetailBean.bj.toSafeFloat() > 0f) {
                    options.add(
                        CircleOptions()
                            .center(latLng)
                            .radius((workOrderRecommendDetailBean.bj.toSafeFloat() * 1000).toInt())
                            .fillColor("#14000000".toColorInt())
                    )
                }
                options.add(
                    MarkerOptions()
                        .position(latLng)
                        .extraInfo(Bundle().apply { putInt("index", index) })
                        .icon(
                            BitmapDescriptorFactory.fromBitmap(bitmap)
                        )
                )
            }
        }
        // All circles and labelled markers are added in one batch, in list order.
        baiduMap.addOverlays(options)
        // 我的位置
        val locationMy = BitmapDescriptorFactory.fromResource(R.drawable.icon_street_location_my)
        // Drawn at the last fix, or at (0.0, 0.0) before any fix.
        val locationMyOption = MarkerOptions().position(
            LatLng(
                location?.latitude ?: 0.0,
                location?.longitude ?: 0.0
            )
        ).icon(locationMy)
        baiduMap.addOverlay(locationMyOption)
    }

    /**
     * Draws the same layers and labels as drawBaiduOverlays but adds each overlay separately
     * through the AMap API, converting every Baidu LatLng with CoordinateConverter.toAMap first;
     * the list index goes into marker.object instead of a Bundle, and circles get a stroke width
     * of 0.
     */
    private fun drawAMapOverlays(aMap: AMap) {
        aMap.clear()
        val iconBoxSize = ScreenUtils.dpToPx(this, 24f)
        val text = TextView(this)
        text.textSize = 12f
        text.setTextColor(Color.WHITE)
        text.gravity = Gravity.CENTER
        text.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        text.setPadding(
            iconBoxSize / 2,
            iconBoxSize / 6,
            iconBoxSize / 2,
            iconBoxSize / 6
        )
        if (bindingView.mapViewWrapper.zoom < 13f) {
            val storeBack = GradientDrawable()
            storeBack.cornerRadius = iconBoxSize.toFloat() / 2
            storeBack.setColor(Color.parseColor("#FCB742"))
            text.background = storeBack
            recommendList.forEachIndexed { index, workOrderRecommendBean ->
                text.text =
                    workOrderRecommendBean.mc + "(" + workOrderRecommendBean.gdzs + ")"
                text.measure(0, 0)
                text.layout(0, 0, text.measuredWidth, text.measuredHeight)
                val bitmap = Bitmap.createBitmap(
                    text.measuredWidth,
                    text.measuredHeight,
                    Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(bitmap)
                text.draw(canvas)
                val latLng = LatLng(
                    workOrderRecommendBean.wd.toDecimal(),
                    workOrderRecommendBean.jd.toDecimal()
                )
                // Same positive-bj rule as the Baidu layer, with the radius as a Double, so "2"
                // gives 2000.0.
                if (workOrderRecommendBean.bj.toSafeFloat() > 0f) {
                    aMap.addCircle(
                        AMapCircleOptions()
                            .fillColor("#14000000".toColorInt())
                            .center(CoordinateConverter.toAMap(latLng))
                            .radius((workOrderRecommendBean.bj.toSafeFloat() * 1000).toDouble())
                            .strokeWidth(0f)
                    )
                }
                val marker = aMap.addMarker(
                    AMapMarkerOptions()
                        .icon(AMapBitmapDescriptorFactory.fromBitmap(bitmap))
                        .draggable(false)
                        .position(CoordinateConverter.toAMap(latLng))
                )
                // Read back by the AMap click listener in setupAMap.
                marker.`object` = index
            }
        } else {
            val storeBack = GradientDrawable()
            storeBack.cornerRadius = iconBoxSize.toFloat() / 2
            storeBack.setColor("#3171F5".toColorInt())
            text.background = storeBack
            detailList.forEachIndexed { index, workOrderRecommendDetailBean ->
                val latLng = LatLng(
                    workOrderRecommendDetailBean.wd.toDecimal(),
                    workOrderRecommendDetailBean.jd.toDecimal()
                )
                text.text = workOrderRecommendDetailBean.mc
                text.measure(0, 0)
                text.layout(0, 0, text.measuredWidth, text.measuredHeight)
                val bitmap = Bitmap.createBitmap(
                    text.measuredWidth,
                    text.measuredHeight,
                    Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(bitmap)
                text.draw(canvas)
                if (workOrderRecommendDetailBean.bj.toSafeFloat() > 0f) {
                    aMap.addCircle(
                        AMapCircleOptions()
                            .fillColor("#14000000".toColorInt())
                            .center(CoordinateConverter.toAMap(latLng))
                            .radius((workOrderRecommendDetailBean.bj.toSafeFloat() * 1000).toDouble())
                            .strokeWidth(0f)
                    )
                }
                val marker = aMap.addMarker(
                    AMapMarkerOptions()
                        .icon(AMapBitmapDescriptorFactory.fromBitmap(bitmap))
                        .draggable(false)
                        .position(CoordinateConverter.toAMap(latLng))
                )
                marker.`object` = index
            }
        }
        // 我的位置
        val locationMy = AMapBitmapDescriptorFactory.fromResource(R.drawable.icon_street_location_my)
        // Also converted for AMap, and at (0.0, 0.0) before any fix.
        val locationMyOption = AMapMarkerOptions().position(
            CoordinateConverter.toAMap(
                LatLng(
                    location?.latitude ?: 0.0,
                    location?.longitude ?: 0.0
                )
            )
        ).draggable(false).icon(locationMy)
        aMap.addMarker(locationMyOption)
    }

    //=========================== 数据请求 ==========================

    private fun queryStreetList() {
        // Runs in lifecycleScope, keeps only isStreet entries, appends them to recommendList and
        // forces a redraw; a null response, result or dataList leaves the list and the map
        // unchanged.
        lifecycleScope.launch {
            val params = BaseReq.getBaseReqMap()
            val type = object : TypeToken<CommonListResp<WorkOrderRecommendBean>>() {}.type
            // The Gson TypeToken keeps the generic element type for deserialization, which a plain
            // class reference would lose to erasure.
            val resp = HttpRequester.request("https://api.example/msvr/0502221128000001", params, type, null) as CommonListResp<WorkOrderRecommendBean>?
            resp?.result?.dataList?.let { dataList ->
                recommendList.addAll(dataList.filter { it.isStreet })
                setNeedRefresh(true)
                refreshMarkers()
            }
        }
    }

    /**
     * Reads the selected entry before launching, then requests page 1 with at most 100 stores for
     * its jddm and id; a successful list replaces detailList and forces a redraw, while a null
     * response keeps the old one.
     */
    private fun queryStoreList() {
        if (recommendIndex < 0) return
        val bean = recommendList[recommendIndex]
        lifecycleScope.launch {
            val params = BaseReq.getBaseReqMap()
            // A null jddm or id is sent as an empty string.
            params["jddm"] = bean.jddm ?: ""
            params["cxsj"] = ""
            params["page"] = "1"
            params["max"] = "100"
            params["jddm"] = recommendList[recommendIndex].jddm ?: ""
            params["lzjid"] = recommendList[recommendIndex].id ?: ""
            val type = object : TypeToken<CommonListResp<WorkOrderRecommendDetailBean>>() {}.type
            val resp = HttpRequester.request("https://api.example/msvr/0502221128000002", params, type, null) as CommonListResp<WorkOrderRecommendDetailBean>?
            resp?.result?.dataList?.let { dataList ->
                detailList.clear()
                detailList.addAll(dataList)
                setNeedRefresh(true)
                refreshMarkers()
            }
        }
    }

    //=========================== 地图操作 ==========================

    private fun moveToLatLng(latLng: LatLng, zoom: Float = 9f) {
        // Moves to latLng at the given zoom, 9 by default; Baidu animates to the target, while
        // AMap jumps to it with tilt and bearing 0 after converting the position.
        bindingView.mapViewWrapper.useMapView(object : MapViewWrapper.MapViewCallback {
            override fun onBaiduMapReady(mapView: BaiduMapView) {
                val builder = MapStatus.Builder()
                val mapStatus = builder.target(latLng).zoom(zoom).build()
                mapView.map?.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus))
            }

            override fun onAMapReady(mapView: AMapView) {
                mapView.map?.moveCamera(
                    AMapCameraUpdateFactory.newCameraPosition(
                        CameraPosition(
                            CoordinateConverter.toAMap(latLng), zoom, 0f, 0f
                        )
                    )
                )
            }
        })
    }

    /**
     * At zoom 13 or above a tap selects a store: a new index becomes detailIndex, the card is
     * filled and slid up, and the camera recenters at the current zoom. Below 13 it selects a
     * street entry, loads its stores and moves to zoom 13; tapping at zoom 11, the next
     * refreshMarkers sees lastZoom 11 and a zoom of 13, and draws detailList.
     */
    private fun onMarkerSelected(index: Int, latLng: LatLng?) {
        val zoom = bindingView.mapViewWrapper.zoom
        if (zoom >= 13f) {
            if (detailIndex != index) {
                detailIndex = index
                setNeedRefresh(true)
                // Keeps the recenter below from running the nearest search and swapping the street
                // selection.
                nearestEnabled = false
                queryStoreList()
                updateBottomCard()
                ViewCompat.animate(bindingView.bottomLayout)
                    .translationY(0f).setDuration(500).start()
            }
            latLng?.let { moveToLatLng(it, zoom) }
        } else {
            recommendIndex = index
            queryStoreList()
            latLng?.let { moveToLatLng(it, 13f) }
        }
    }

    /**
     * Fills the card from detailList[detailIndex]; the distance from the last fix, or (0.0, 0.0),
     * to the entry is passed to DistanceFormatter as a string. When dclgdlb has more than two
     * entries, only the first two are listed with a down arrow.
     */
    private fun updateBottomCard() {
        if (detailIndex >= 0) {
            val bean = detailList[detailIndex]
            bindingView.distanceText.text = DistanceFormatter.format(
                MapConfig.getDistance(
                    LatLng(
                        location?.latitude ?: 0.0,
                        location?.longitude ?: 0.0
                    ), LatLng(
                        bean.wd.toDecimal(),
                        bean.jd.toDecimal()
                    )
                ).toString()
            )
            bindingView.nameText.text = bean.mc
            bindingView.addressText.text = bean.dz
            // A null gdzs is shown as 0.
            bindingView.orderCountText.text = "此商户有 ${bean.gdzs ?: "0"} 个维护工单待处理"
            if ((bean.dclgdlb?.size ?: 0) > 2) {
                bindingView.orderCountText.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_common_circle_arrow_down,
                    0
                )
                adapter.setNewInstance(bean.dclgdlb?.subList(0, 2))
            } else {
                bindingView.orderCountText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                adapter.setNewInstance(bean.dclgdlb)
            }
            // 工单多于两条时点击展开或收起列表
            bindingView.orderCountText.setOnClickListener {
                if ((bean.dclgdlb?.size ?: 0) > 2) {
                    // More than two rows in the adapter means the list is currently expanded.
                    if (adapter.itemCount > 2) {
                        bindingView.orderCountText.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.ic_common_circle_arrow_down,
                            0
                        )
                        adapter.setNewInstance(bean.dclgdlb?.subList(0, 2))
                    } else {
                        bindingView.orderCountText.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.ic_common_circle_arrow_up,
                            0
                        )
                        adapter.setNewInstance(bean.dclgdlb)
                    }
                }
            }
        }
    }

    //=========================== Lifecycle ==========================

    override fun onResume() {
        // Forwards resume to the map view; also starts location updates when coarse permission and
        // location are on and no fix has been handled, for instance if permission was granted
        // while the activity was paused.
        super.onResume()
        bindingView.mapViewWrapper.onResume()
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED &&
            MapConfig.isLocationEnabled(this) && firstLocate
        ) {
            startLocation()
        }
    }

    override fun onPause() {
        super.onPause()
        // The map view needs pause forwarded to match the resume above.
        bindingView.mapViewWrapper.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops and destroys the shared MapConfig location client before the map view is
        // destroyed, so the listener set in startLocation gets no further fixes.
        MapConfig.getInstance().stopLocation()
        MapConfig.getInstance().destroyLocation()
        bindingView.mapViewWrapper.onDestroy()
    }
}

/*
 * Wraps one map view, either AMap's or Baidu's, inside a FrameLayout and routes calls to whichever
 * one createView built. createView reads MapConfig.useAMap once, fills the layout with the chosen
 * view and hands it to the callback. The flag it captures then steers onResume, onPause,
 * onDestroy, useMapView and zoom, so later changes to the config do not affect an existing
 * wrapper. Until createView runs, both views are null, so the lifecycle calls do nothing and zoom
 * returns 0.
 */
package com.rensarix.map

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.baidu.mapapi.map.MapView
import com.quaravel.libs.common.log.LogUtil
import com.amap.api.maps.MapView as AMapMapView

/**
 * Hosts either an AMap or a Baidu map view, chosen when the view is created.
 */
class MapViewWrapper : FrameLayout {

    private var baiduMapView: MapView? = null
    private var amapMapView: AMapMapView? = null

    private var useAMap = false
    /**
     * Set only after a view has been built and never reset, so one wrapper builds at most one
     * view.
     */
    private var created = false

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun createView(callback: MapViewCallback?) {
        if (created) {
            LogUtil.d(TAG, "method createView has been called!")
            return
        }

        useAMap = MapConfig.useAMap
        removeAllViews()

        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

        if (useAMap) {
            val aMapView = AMapMapView(context)
            addView(aMapView, params)

            // The field is assigned only after the callback returns, in this branch and the Baidu
            // one alike, so a useMapView call made from inside the callback finds no view and only
            // logs.
            callback?.onAMapReady(aMapView)
            amapMapView = aMapView
        } else {
            val mapView = MapView(context)
            addView(mapView, params)

            callback?.onBaiduMapReady(mapView)
            baiduMapView = mapView
        }
        created = true
    }

    fun onResume() {
        if (useAMap) {
            amapMapView?.onResume()
        } else {
            baiduMapView?.onResume()
        }
    }

    fun onPause() {
        if (useAMap) {
            amapMapView?.onPause()
        } else {
            baiduMapView?.onPause()
        }
    }

    fun onDestroy() {
        if (useAMap) {
            amapMapView?.onDestroy()
        } else {
            baiduMapView?.onDestroy()
        }
    }

    /**
     * Use MapView, make sure call createView method early.
     */
    fun useMapView(callback: MapViewCallback?) {
        if (baiduMapView == null && amapMapView == null) {
            LogUtil.d(TAG, "error no MapView!")
            return
        }

        if (useAMap) {
            callback?.onAMapReady(amapMapView!!)
        } else {
            callback?.onBaiduMapReady(baiduMapView!!)
        }
    }

    val zoom: Float get() {
        var zoom = 0f
        if (useAMap) {
            zoom = amapMapView?.map?.cameraPosition?.zoom ?: 0f
        } else {
            zoom = baiduMapView?.map?.mapStatus?.zoom ?: 0f
        }

        return zoom
    }

    interface MapViewCallback {
        fun onBaiduMapReady(mapView: MapView)

        fun onAMapReady(mapView: AMapMapView)
    }

    companion object {
        private const val TAG = "MapViewWrapper"
    }
}

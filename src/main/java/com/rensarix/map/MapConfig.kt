package com.rensarix.map

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.GeoCoder
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.quaravel.libs.common.base.app.BaseCleanApplication
import com.rensarix.map.model.CommonLocation
import com.rensarix.map.model.CommonPoi
import com.rensarix.map.model.GeocodeResult
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import com.amap.api.maps.model.LatLng as AMapLatLng

/**
 * Map settings and services shared by the map screens: which SDK is used (useAMap), one-shot
 * locating, reverse geocoding, distances, and the location permission and service checks.
 * Locations and geocoding results are in Baidu coordinates whichever SDK answers.
 */
class MapConfig private constructor() {

    private var locationCallback: ((Boolean, CommonLocation?) -> Unit)? = null
    private var baiduClient: LocationClient? = null
    private var baiduListener: BDAbstractLocationListener? = null
    private var amapClient: AMapLocationClient? = null
    private val geoCoders = mutableListOf<GeoCoder>()

    /**
     * Sets the callback of the next fix; start() begins locating.
     */
    fun locate(callback: (Boolean, CommonLocation?) -> Unit): MapConfig {
        locationCallback = callback
        return this
    }

    fun setLocationListener(callback: (Boolean, CommonLocation?) -> Unit): MapConfig = locate(callback)

    /**
     * Asks the SDK for one fix; the callback gets (true, location) or (false, null).
     */
    fun start() {
        val context = appContext() ?: run {
            deliver(false, null)
            return
        }
        if (useAMap) {
            val client = amapClient ?: AMapLocationClient(context).also { amapClient = it }
            val option = AMapLocationClientOption()
            option.setOnceLocation(true)
            option.setNeedAddress(true)
            client.setLocationOption(option)
            client.setLocationListener { location ->
                val success = location != null && location.errorCode == 0
                deliver(success, if (success) CommonLocation(location) else null)
            }
            client.startLocation()
        } else {
            val client = baiduClient ?: LocationClient(context).also { baiduClient = it }
            val option = LocationClientOption()
            option.setCoorType("bd09ll")
            option.setIsNeedAddress(true)
            option.setOpenGps(true)
            option.setScanSpan(0)
            client.setLocOption(option)
            baiduListener?.let { client.unRegisterLocationListener(it) }
            val listener = object : BDAbstractLocationListener() {
                override fun onReceiveLocation(location: BDLocation?) {
                    val type = location?.locType
                    val success = type == BDLocation.TypeGpsLocation || type == BDLocation.TypeNetWorkLocation ||
                            type == BDLocation.TypeOffLineLocation
                    client.stop()
                    deliver(success, if (success) CommonLocation(location) else null)
                }
            }
            baiduListener = listener
            client.registerLocationListener(listener)
            client.start()
        }
    }

    fun startLocation() = start()

    fun stop() {
        amapClient?.stopLocation()
        baiduClient?.stop()
    }

    fun stopLocation() = stop()

    fun destroyLocation() {
        stop()
        amapClient?.onDestroy()
        amapClient = null
        baiduListener?.let { baiduClient?.unRegisterLocationListener(it) }
        baiduListener = null
        baiduClient = null
        locationCallback = null
    }

    /**
     * Ends locating and any reverse geocoding still running.
     */
    fun release() {
        destroyLocation()
        geoCoders.forEach { it.destroy() }
        geoCoders.clear()
    }

    /**
     * Names and nearby places of a Baidu point; the callback gets null when the lookup fails.
     */
    fun reverseGeocode(latLng: LatLng?, callback: (GeocodeResult?) -> Unit) {
        if (latLng == null) {
            callback(null)
            return
        }
        if (useAMap) {
            val context = appContext() ?: run {
                callback(null)
                return
            }
            val search = GeocodeSearch(context)
            search.setOnGeocodeSearchListener(object : GeocodeSearch.OnGeocodeSearchListener {
                override fun onRegeocodeSearched(result: RegeocodeResult?, rCode: Int) {
                    val address = result?.regeocodeAddress
                    if (rCode != AMAP_SUCCESS || address == null) {
                        callback(null)
                        return
                    }
                    callback(
                        GeocodeResult(
                            address.province, address.city, address.district,
                            address.pois?.map { CommonPoi(it) }?.toMutableList(),
                        )
                    )
                }

                override fun onGeocodeSearched(result: com.amap.api.services.geocoder.GeocodeResult?, rCode: Int) {
                }
            })
            val point = CoordinateConverter.toAMap(latLng)
            val query = RegeocodeQuery(LatLonPoint(point.latitude, point.longitude), 200f, GeocodeSearch.AMAP)
            query.setExtensions("all")
            search.getFromLocationAsyn(query)
        } else {
            val geoCoder = GeoCoder.newInstance()
            geoCoders.add(geoCoder)
            geoCoder.setOnGetGeoCodeResultListener(object : OnGetGeoCoderResultListener {
                override fun onGetGeoCodeResult(result: GeoCodeResult?) {
                }

                override fun onGetReverseGeoCodeResult(result: ReverseGeoCodeResult?) {
                    geoCoders.remove(geoCoder)
                    geoCoder.destroy()
                    if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                        callback(null)
                        return
                    }
                    val detail = result.addressDetail
                    callback(
                        GeocodeResult(
                            detail?.province, detail?.city, detail?.district,
                            result.poiList?.map { CommonPoi(it) }?.toMutableList(),
                        )
                    )
                }
            })
            geoCoder.reverseGeoCode(ReverseGeoCodeOption().location(latLng))
        }
    }

    private fun deliver(success: Boolean, location: CommonLocation?) {
        locationCallback?.invoke(success, location)
    }

    override fun toString(): String = "MapConfig(useAMap=$useAMap)"

    companion object {
        private const val AMAP_SUCCESS = 1000
        private const val EARTH_RADIUS = 6378137.0
        const val REQUEST_CODE_LOCATION = 0x1101

        /**
         * true: AMap (Gaode) SDK, false: Baidu SDK.
         */
        var useAMap = false

        private val sharedInstance by lazy { MapConfig() }

        fun getInstance(): MapConfig = sharedInstance

        fun instance(): MapConfig = sharedInstance

        /**
         * Great-circle distance in metres; -1.0 when a point is missing.
         */
        fun distance(from: LatLng?, to: LatLng?): Double {
            if (from == null || to == null) return -1.0
            return haversine(from.latitude, from.longitude, to.latitude, to.longitude)
        }

        fun distance(from: AMapLatLng?, to: AMapLatLng?): Double {
            if (from == null || to == null) return -1.0
            return haversine(from.latitude, from.longitude, to.latitude, to.longitude)
        }

        fun getDistance(from: LatLng?, to: LatLng?): Double = distance(from, to)

        fun hasLocationPermission(activity: Activity): Boolean =
            ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

        /**
         * Requests fine and / or coarse location with REQUEST_CODE_LOCATION.
         */
        fun requestLocationPermission(activity: Activity, fine: Boolean, coarse: Boolean) {
            val permissions = mutableListOf<String>()
            if (fine) permissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
            if (coarse) permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION)
            if (permissions.isNotEmpty()) {
                ActivityCompat.requestPermissions(activity, permissions.toTypedArray(), REQUEST_CODE_LOCATION)
            }
        }

        /**
         * Opens the app's page in the system settings, where permissions are granted by hand.
         */
        fun openSettings() {
            val context = appContext() ?: return
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        fun onPermissionDenied() {
            val context = appContext() ?: return
            Toast.makeText(context, "定位权限未开启", Toast.LENGTH_SHORT).show()
        }

        fun isLocationEnabled(context: Context): Boolean {
            val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return false
            return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                    manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        }

        fun isLocationServiceEnabled(context: Context): Boolean = isLocationEnabled(context)

        /**
         * Opens the system location settings; with showTip the user is asked first.
         */
        fun openLocationService(activity: Activity, showTip: Boolean, cancelable: Boolean) {
            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            if (!showTip) {
                activity.startActivity(intent)
                return
            }
            AlertDialog.Builder(activity)
                .setTitle("请开启定位服务")
                .setMessage("请启用,以便获取您的位置")
                .setCancelable(cancelable)
                .setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }
                .setPositiveButton("去设置") { dialog, _ ->
                    dialog.dismiss()
                    activity.startActivity(intent)
                }
                .show()
        }

        private fun appContext(): Context? = BaseCleanApplication.instance?.applicationContext

        private fun haversine(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
            val radLat1 = Math.toRadians(lat1)
            val radLat2 = Math.toRadians(lat2)
            val dLat = radLat1 - radLat2
            val dLng = Math.toRadians(lng1) - Math.toRadians(lng2)
            val h = sin(dLat / 2).pow(2) + cos(radLat1) * cos(radLat2) * sin(dLng / 2).pow(2)
            return 2 * EARTH_RADIUS * asin(sqrt(h))
        }
    }
}

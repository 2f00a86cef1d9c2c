/*
 * Gets a one-shot device location for waiting callers. Callers queue a LocationCallback, and
 * startUpdates registers one listener on the network, GPS and fused providers. Each fix is
 * reverse-geocoded into an Address, converted with CoordinateConverter.wgs84ToBd09 and kept in
 * lastAddress. All queued callbacks are answered on the first fix whose Address has positive
 * coordinates and a locality, or on the second fix regardless; the listener then clears the queue,
 * stops updates and resets refreshCount. Good results are saved as timestamped JSON, and a saved
 * result under five minutes old patches lastAddress when the second fix is not good.
 */
package com.rensarix.octopus_common.helper

import android.content.Context
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.util.Log
import com.quaravel.lib_bean.GsonUtils
import com.quaravel.libs.common.base.app.BaseCleanApplication
import com.quaravel.libs.common.utils.DateUtils
import com.quaravel.libs.common.utils.MmkvStore
import com.rensarix.map.CoordinateConverter
import java.io.IOException
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * 定位管理类
 */
object LocationHelper {
    private val TAG: String = "LocationUtil"

    /**
     * Holds the latest geocoded result; every fix replaces it, so it is null after a failed
     * geocode.
     */
    var lastAddress: Address? = null
    /**
     * These are the callers waiting for the next delivery; the listener clears the whole list
     * after answering it.
     */
    private val callbacks: MutableList<LocationCallback> = ArrayList<LocationCallback>()

    /**
     * 添加定位结果回调
     *
     * @param back 定位结果回调
     */
    fun addCallback(back: LocationCallback) {
        // A callback fires once on the next delivery and is then removed. Adding one does not
        // start updates, and adding one that already waits does nothing.
        if (!callbacks.contains(back)) callbacks.add(back)
    }

    /**
     * Drops a callback that has not been answered, e.g. when its screen is destroyed. Updates
     * stop once no callback waits.
     */
    fun removeCallback(back: LocationCallback) {
        callbacks.remove(back)
        if (callbacks.isEmpty()) stopUpdates()
    }

    /**
     * 判断定位服务（GPS 或网络）是否开启
     *
     * @return true 表示开启
     */
    fun isLocationEnabled(): Boolean {
        // Returns false when the application instance or the location service is unavailable; GPS
        // or network alone being on counts as enabled.
        val application = BaseCleanApplication.instance ?: return false
        val locationManager = application.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            ?: return false
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    fun openLocationSettings(context: Context) {
        val intent = Intent()
        intent.setAction(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        // NEW_TASK lets the settings screen start from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * Counts fixes since the last delivery; reaching 2 forces a delivery and resets it to 0.
     */
    var refreshCount = 0

    fun saveLocation(address: Address?) {
        //存储定位结果
        if (address != null) {
            // The time is stored at second precision in this pattern, and restoreLocation parses
            // it back with the same pattern.
            val dateStr = DateUtils.formatTimeMillis(System.currentTimeMillis(), "yyyy/MM/dd HH:mm:ss")
            val saveLocation = SavedLocation(
                dateStr, address.getLatitude(),
                address.getLongitude(), address.getLocality()
            )
            MmkvStore.getDefaultStore().putString(
                "key_bd_location",
                GsonUtils.toJson(saveLocation)
            )
        }
    }

    /**
     * Copies a saved location into lastAddress only if it is under 300000 ms old. For example, a
     * fix saved at 10:00:00 is used at 10:04:59 (299000 ms) but not at 10:05:00. Nothing is
     * applied when lastAddress is null, because the values are written into the existing Address
     * rather than a new one.
     */
    fun restoreLocation() {
        val saveLocation =
            GsonUtils.fromJson(
                MmkvStore.getDefaultStore().getString("key_bd_location", ""),
                SavedLocation::class.java
            )
        if (saveLocation != null) {
            val current = System.currentTimeMillis()
            val lastUpdate = DateUtils.parseDate(saveLocation.time, "yyyy/MM/dd HH:mm:ss")
            if (current - lastUpdate.time < 300000) {
                if (lastAddress != null) {
                    lastAddress!!.setLocality(saveLocation.locality)
                }

                if (lastAddress != null) {
                    lastAddress!!.setLatitude(saveLocation.latitude)
                }

                if (lastAddress != null) {
                    lastAddress!!.setLongitude(saveLocation.longitude)
                }
            }
        }
    }

    fun startUpdates() {
        val application = BaseCleanApplication.instance ?: return
        val locationManager = application.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            ?: return


        // The same listener is registered on all three providers with a 1000 ms minimum interval
        // and a 10 m minimum distance, so whichever provider reports first drives
        // onLocationChanged.
        locationManager.requestLocationUpdates(
            LocationManager.NETWORK_PROVIDER, 1000L, 10f, locationListener
        )
        locationManager.requestLocationUpdates(
            LocationManager.GPS_PROVIDER, 1000L, 10f, locationListener
        )
        locationManager.requestLocationUpdates(
            LocationManager.FUSED_PROVIDER, 1000L, 10f, locationListener
        )
    }

    fun stopUpdates() {
        val application = BaseCleanApplication.instance ?: return

        val locationManager = application.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        if (locationManager != null) {
            // Removing the listener cancels its registrations on all three providers at once.
            locationManager.removeUpdates(locationListener)
        }
    }

    /**
     * 经纬度编码
     *
     * @param latitude  纬度
     * @param longitude 经度
     */
    fun geocodeLatLng(latitude: Double, longitude: Double): Address? {
        // Asks the geocoder for at most one match and returns it, or null when there is no match
        // or an IOException is thrown.
        val geocoder = Geocoder(BaseCleanApplication.instance)
        var addresses: List<Address?>?
        try {
            addresses = geocoder.getFromLocation(latitude, longitude, 1)
            if (addresses.isNullOrEmpty()) {
                return null
            }
            return addresses.get(0)
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * 城市名称编码
     *
     * @param city 城市名称
     */
    fun geocodeCity(city: String): Address? {
        // Looks up a place name, not coordinates, keeping at most one result and following the
        // same null rules as geocodeLatLng.
        val geocoder = Geocoder(BaseCleanApplication.instance)
        var addresses: List<Address?>?
        try {
            addresses = geocoder.getFromLocationName(city, 1)
            if (addresses.isNullOrEmpty()) {
                return null
            }
            return addresses.get(0)
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * Suppose the first fix geocodes to null: refreshCount becomes 1 and nothing is sent. If the
     * second fix makes it 2 and also geocodes to null, restoreLocation has no Address to patch, so
     * every callback gets null.
     */
    private val locationListener: LocationListener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            Log.d(TAG, String.format("location: longitude: %f, latitude: %f", location.getLongitude(), location.getLatitude()))
            val address = geocodeLatLng(location.getLatitude(), location.getLongitude())
            Log.d(TAG, address.toString())
            lastAddress = address
            // The count rises before either branch, so the second fix since the last reset always
            // takes the forced branch.
            refreshCount = refreshCount + 1
            if (refreshCount >= 2) {
                // The geocoded Address gets BD09 coordinates before the validity check and before
                // saving, so saved and delivered values are both converted.
                if (lastAddress != null) {
                    // 坐标转换
                    val bd09 =
                        CoordinateConverter.wgs84ToBd09(
                            lastAddress!!.getLongitude(),
                            lastAddress!!.getLatitude()
                        )
                    lastAddress!!.setLongitude(bd09[0])
                    lastAddress!!.setLatitude(bd09[1])
                }
                // A result is valid only when both coordinates are above zero and a locality
                // exists. A point with a negative latitude or longitude is therefore never saved
                // and falls back to restoreLocation.
                if (lastAddress != null && lastAddress!!.getLatitude() > 0 && lastAddress!!.getLongitude() > 0 && !lastAddress!!.getLocality()
                        .isNullOrEmpty()
                ) {
                    //存储定位结果
                    saveLocation(lastAddress)
                } else {
                    restoreLocation()
                }
                for (back in callbacks) {
                    // Every waiting callback gets the same object, which may be null on this
                    // forced path.
                    back.onResult(lastAddress)
                }
                callbacks.clear()

                // Stopping here ends the request, so another delivery needs a new startUpdates
                // call.
                stopUpdates()

                refreshCount = 0
            } else {
                if (lastAddress != null) {
                    // 坐标转换
                    val bd09 =
                        CoordinateConverter.wgs84ToBd09(
                            lastAddress!!.getLongitude(),
                            lastAddress!!.getLatitude()
                        )
                    lastAddress!!.setLongitude(bd09[0])
                    lastAddress!!.setLatitude(bd09[1])
                }

                // On the first fix only a valid result is delivered; otherwise the callbacks keep
                // waiting and updates keep running until the next fix.
                if (lastAddress != null && lastAddress!!.getLatitude() > 0 && lastAddress!!.getLongitude() > 0 && !lastAddress!!.getLocality()
                        .isNullOrEmpty()
                ) {
                    for (back in callbacks) {
                        back.onResult(lastAddress)
                    }
                    callbacks.clear()

                    stopUpdates()

                    refreshCount = 0

                    //存储定位结果
                    saveLocation(lastAddress)
                }
            }
        }

        override fun onProviderEnabled(provider: String) {
            Log.d(TAG, "onProviderEnabled")
        }

        override fun onProviderDisabled(provider: String) {
            Log.d(TAG, "onProviderDisabled")
        }

        override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {
            Log.d(TAG, "onStatusChanged")
        }
    }

    /**
     * This is the shape stored as JSON under key_bd_location, with time in the yyyy/MM/dd HH:mm:ss
     * pattern.
     */
    class SavedLocation(val time: String, val latitude: Double, val longitude: Double, val locality: String) {
        override fun toString(): String {
            return "SaveLocation(time='$time', latitude=$latitude, longitude=$longitude, locality='$locality')"
        }
    }

    /**
     * 定位结果回调
     */
    fun interface LocationCallback {
        /**
         * As a fun interface it can be passed as a lambda to addCallback.
         */
        fun onResult(address: Address?)
    }

    /**
     * Returns the great-circle distance in meters between two points given in degrees, longitude
     * first and then latitude; any thrown error yields 0.
     */
    fun getDistance(lng1: Double, lat1: Double, lng2: Double, lat2: Double): Float {
        // 0.01745329251994329 is pi/180, turning degrees into radians.
        val fdLambda1 = lng1 * 0.01745329251994329
        val fdPhi1 = lat1 * 0.01745329251994329
        val fdLambda2 = lng2 * 0.01745329251994329
        val fdPhi2 = 0.01745329251994329 * lat2
        var dDistance: Float
        try {
            val fdSinLambda1 = sin(fdLambda1)
            val fdSinPhi1 = sin(fdPhi1)
            val fdCosLambda1 = cos(fdLambda1)
            val fdCosPhi1 = cos(fdPhi1)

            val fdSinLambda2 = sin(fdLambda2)
            val fdSinPhi2 = sin(fdPhi2)
            val fdCosLambda2 = cos(fdLambda2)
            val fdCosPhi2 = cos(fdPhi2)

            // Each point becomes a unit vector on a sphere, so the two vectors can be compared by
            // straight-line distance.
            val fdCartesianX1 = fdCosLambda1 * fdCosPhi1
            val fdCartesianY1 = fdCosPhi1 * fdSinLambda1
            val fdCartesianZ1 = fdSinPhi1

            val fdCartesianX2 = fdCosLambda2 * fdCosPhi2
            val fdCartesianY2 = fdCosPhi2 * fdSinLambda2
            val fdCartesianZ2 = fdSinPhi2

            // The chord c between the vectors gives the central angle 2·asin(c/2), and
            // 12742001.5798544 acts as twice the radius, so the result is arc length in meters.
            // Example: (0,0) and (90,0) give c = √2 and asin(√2/2) = π/4, about 10,007,543 m.
            dDistance = (asin(
                sqrt(
                    (fdCartesianX1 - fdCartesianX2) * (fdCartesianX1 - fdCartesianX2) +
                            (fdCartesianY1 - fdCartesianY2) * (fdCartesianY1 - fdCartesianY2) +
                            (fdCartesianZ1 - fdCartesianZ2) * (fdCartesianZ1 - fdCartesianZ2)
                ) / 2
            ) * 12742001.5798544).toFloat()
        } catch (t: Throwable) {
            t.printStackTrace()
            dDistance = 0f
        }

        return dDistance
    }
}

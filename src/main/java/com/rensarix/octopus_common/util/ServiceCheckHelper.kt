package com.rensarix.octopus_common.util

import android.app.Activity
import com.rensarix.octopus_common.helper.LocationPermissionChecker

/**
 * 开始维护前的检查：定位权限与定位开关，见 [LocationPermissionChecker]
 */
object ServiceCheckHelper {

    interface Callback {
        fun onResult(passed: Boolean)
    }

    fun check(activity: Activity?, callback: Callback) {
        val host = activity ?: return
        LocationPermissionChecker.checkLocationPermission(host,
            object : LocationPermissionChecker.LocationPermissionListener {
                override fun onPermissionResult(success: Boolean) {
                    callback.onResult(success)
                }
            })
    }
}

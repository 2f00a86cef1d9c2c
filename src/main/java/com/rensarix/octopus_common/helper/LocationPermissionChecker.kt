package com.rensarix.octopus_common.helper

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import com.rensarix.lib_widget.dialog.ConfirmDialog
import com.rensarix.octopus_common.R

/**
 * Unified location permission + enable-check helper.
 *
 * Usage in any Activity:
 *   LocationPermissionChecker.checkLocationPermission(this, listener)
 */
object LocationPermissionChecker {

    /**
     * Only the success path and the missing-permission positive button call back. Cancel buttons
     * and opening settings never do.
     */
    interface LocationPermissionListener {
        /** Called with true when permission is granted and location is enabled, false when permission is missing. */
        fun onPermissionResult(success: Boolean)
    }

    /**
     * Entry point – handles three scenarios:
     *   1. Permission missing  →  show prompt
     *   2. Permission granted but location service OFF  →  show prompt
     *   3. Permission granted + location ON  →  success immediately
     */
    fun checkLocationPermission(activity: Activity, listener: LocationPermissionListener) {
        // Only coarse location is checked; fine location is not required for success.
        if (ActivityCompat.checkSelfPermission(
                activity,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // Permission ok — check system location switch
            if (LocationHelper.isLocationEnabled()) {
                // Success needs both the permission and at least one enabled provider.
                listener.onPermissionResult(true)
            } else {
                // "未获取定位提醒开启定位后再开始维护"
                ConfirmDialog.Builder(activity)
                    .setContent("未获取定位提醒开启定位后再开始维护")
                    .setContentColor("#FF0F1E35")
                    .setNegativeButton(R.string.common_cancel, { onNegativeClicked() })
                    .setPositiveButton("去开启定位") {
                        // No result is reported here, so the caller must check again after the
                        // user returns from settings.
                        openLocationSettings(activity)
                    }
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .build().show()
            }
        } else {
            // No permission — same prompt, positive button reports failure
            ConfirmDialog.Builder(activity)
                .setContent("未获取定位提醒开启定位后再开始维护")
                .setContentColor("#FF0F1E35")
                .setNegativeButton(R.string.common_cancel, { onNegativeClickedSecondary() })
                .setPositiveButton("去开启定位") {
                    // The permission is not requested here; the caller gets false and decides what
                    // to do.
                    notifyNotGranted(listener)
                }
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .build().show()
        }
    }

    // -------------------------------------------------------------------------
    // Dialog button actions
    // -------------------------------------------------------------------------

    private fun openLocationSettings(activity: Activity) {
        LocationHelper.openLocationSettings(activity)
    }

    private fun notifyNotGranted(listener: LocationPermissionListener) {
        listener.onPermissionResult(false)
    }

    /** Cancel button when location service is off; does nothing. */
    private fun onNegativeClicked() { }

    /** Cancel button when permission is missing; does nothing. */
    private fun onNegativeClickedSecondary() { }
}

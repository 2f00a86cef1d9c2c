/*
 * Gathers runtime-permission checks into vararg helpers. hasPermissions and allGranted require
 * every entry to pass and stop at the first failure. The shouldShowRationale overloads, for an
 * Activity or a Fragment, return true as soon as any permission needs an explanation. With no
 * arguments, hasPermissions and allGranted return true and both shouldShowRationale overloads
 * return false.
 */
package com.quaravel.libs.common.utils

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment

object PermissionUtils{

    fun hasPermissions(context: Context, vararg permissions: String): Boolean {
        permissions.forEach {
            if(!hasPermission(context, it)){
                return false
            }
        }
        return true
    }

    fun hasPermission(context: Context, permission: String): Boolean {
        return ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * 是否显示权限申请解释
     */
    fun shouldShowRationale(activity: Activity, vararg permissions: String): Boolean {
        permissions.forEach {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, it)){
                return true
            }
        }
        return false
    }

    /**
     * 是否显示权限申请解释
     */
    fun shouldShowRationale(fragment: Fragment, vararg permissions: String): Boolean {
        permissions.forEach {
            if (fragment.shouldShowRequestPermissionRationale(it)){
                return true
            }
        }
        return false
    }

    /**
     * Expects the grant-result array from a permission request callback. For example, [0, -1]
     * fails on the second entry because only PERMISSION_GRANTED (0) passes.
     */
    fun allGranted(vararg grantResults:Int): Boolean {
        grantResults.forEach {
            if(it!=PackageManager.PERMISSION_GRANTED){
                return false
            }
        }
        return true
    }

}

/*
 * Starts driving directions to a shop through a map app the user picks. launchNavigation checks
 * the coordinates, finds which of three known map apps are installed, and shows their display
 * names in a SelectDialog. The tapped row goes through onNavAppSelected to openInNavApp, which
 * builds a deep-link URI for that app and starts it with ACTION_VIEW. The first app gets the
 * coordinates unchanged, while the other two get them converted from BD-09 to GCJ-02.
 */
package com.rensarix.octopus_common.helper

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.quaravel.lib_bean.bean.home.NavMapAppInfo
import com.quaravel.libs.common.utils.AmountUtils
import com.quaravel.libs.common.utils.ListUtils
import com.quaravel.libs.common.utils.ToastUtils
import com.rensarix.map.CoordinateConverter
import com.rensarix.lib_widget.view.SelectDialog

/**
 * 地图导航辅助启动类，用于启动导航
 *
 */

class NavigationHelper {

    companion object Launcher {
        /**
         * Both values must parse to a number above zero. Any zero or negative latitude or
         * longitude, such as lat "-33.8", stops here with a toast and no dialog.
         */
        fun launchNavigation(context: Context, lat: String?, lng: String?, shopName: String?) {
            val latitude = AmountUtils.parseDouble(lat)
            val longitude = AmountUtils.parseDouble(lng)
            if (latitude <= 0 || longitude <= 0) {
                ToastUtils.showToast("经纬度数据异常，无法提供导航服务")
                return
            }
            // Names are added in the same order as navAppInfos, so a dialog row position indexes
            // the matching entry directly.
            val navAppNames = mutableListOf<String>()
            val navAppInfos = getInstalledNavApps(context)
            when {
                // When no matching app is installed, the user gets a toast instead of an empty
                // dialog.
                ListUtils.getSize(navAppInfos) == 0 -> {
                    ToastUtils.showToast("未安装导航软件，无法提供导航服务")
                    return
                }

                else -> {
                    for (navAppInfo in navAppInfos) {
                        navAppNames.add(navAppInfo.appName)
                    }
                    val selectDialog = SelectDialog(context)
                    selectDialog.setListData(navAppNames)
                    // The raw lat and lng strings are forwarded instead of the parsed doubles, so
                    // each app branch formats or converts them itself.
                    selectDialog.setDialogClickCallBack { dialog: SelectDialog, position: Int ->
                        onNavAppSelected(
                            context,
                            navAppInfos,
                            lat,
                            lng,
                            shopName,
                            dialog,
                            position
                        )
                    }
                    selectDialog.show()
                }
            }
        }

        private fun onNavAppSelected(
            context: Context, navMapAppInfoList: List<NavMapAppInfo>, lat: String?,
            lng: String?, shopName: String?, dialog: SelectDialog, position: Int,
        ) {
            openInNavApp(context, navMapAppInfoList[position], lat, lng, shopName)
            dialog.dismiss()
        }

        /**
         * The result follows the order of the installed-package list, and each package name can
         * match at most one check.
         */
        private fun getInstalledNavApps(context: Context): MutableList<NavMapAppInfo> {
            val navMapAppInfoList = mutableListOf<NavMapAppInfo>()
            val packageInfoList =
                context.packageManager.getInstalledPackages(0)
            for (i in packageInfoList) {
                val pn = i.packageName
                if (TextUtils.equals(pn, "com.baidu.BaiduMap")) {
                    navMapAppInfoList.add(NavMapAppInfo("com.baidu.BaiduMap", "百度地图"))
                }
                if (TextUtils.equals(pn, "com.autonavi.minimap")) {
                    navMapAppInfoList.add(NavMapAppInfo("com.autonavi.minimap", "高德地图"))
                }
                if (TextUtils.equals(pn, "com.tencent.map")) {
                    navMapAppInfoList.add(NavMapAppInfo("com.tencent.map", "腾讯地图"))
                }
            }
            return navMapAppInfoList
        }

        private fun openInNavApp(
            context: Context, navMapAppInfo: NavMapAppInfo, lat: String?,
            lng: String?, shopName: String?,
        ) {
            // Dispatch is by display name, so these labels must stay identical to the ones set in
            // getInstalledNavApps. Any other name launches nothing.
            when (navMapAppInfo.appName) {
                "百度地图" -> {
                    // No package is set on this intent, so any app registered for the scheme may
                    // handle it. The coordinates go in raw, latitude then longitude.
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data =
                        Uri.parse("baidumap://map/direction?origin=我的位置&destination=name:${Uri.encode(shopName ?: "")}|latlng:$lat,$lng&mode=driving&sy=3&index=0&target=1")
                    context.startActivity(intent)
                }

                "高德地图" -> {
                    // 参数与返回值均按 (经度, 纬度) 排列
                    val gcj02 = CoordinateConverter.bd09ToGcj02(lng!!.trim().toDouble(), lat!!.trim().toDouble())
                    val intent = Intent(Intent.ACTION_VIEW)
                    // Limiting the intent to the detected package makes the scheme resolve only to
                    // that app.
                    intent.setPackage("com.autonavi.minimap")
                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                    // A null shopName is sent as an empty encoded name.
                    intent.data =
                        Uri.parse("androidamap://route?sourceApplication=示例应用&sname=我的位置&dlat=${gcj02[1]}&dlon=${gcj02[0]}&dname=${Uri.encode(shopName ?: "")}&dev=0&m=0&t=0")
                    context.startActivity(intent)
                }

                "腾讯地图" -> {
                    // Converted the same way as the previous branch, and the destination is then
                    // written latitude first, which is index 1 before index 0.
                    val gcj02 = CoordinateConverter.bd09ToGcj02(lng!!.trim().toDouble(), lat!!.trim().toDouble())
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data =
                        Uri.parse("qqmap://map/routeplan?type=drive&from=我的位置&fromcoord=0,0&to=${Uri.encode(shopName ?: "")}&tocoord=${gcj02[1]},${gcj02[0]}&policy=0&referer=myapp")
                    context.startActivity(intent)
                }
            }
        }
    }
}

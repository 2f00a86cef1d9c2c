package com.quaravel.libs.common.utils;

import android.os.Build;

public class DeviceUtils {

    /**
     * @desctiption: 获取系统版本
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * @desctiption: 获取手机型号
     */
    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * @desctiption: 获取手机品牌
     */
    public static String getBrand() {
        return Build.BRAND;
    }
}

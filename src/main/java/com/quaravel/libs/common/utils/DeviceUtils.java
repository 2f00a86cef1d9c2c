/*
 * Reads OS, model, brand and ABI details from android.os.Build and derives a device identifier
 * from them. getDeviceId delegates to buildDeviceId. That method builds a digit string from the
 * lengths of several Build fields and hashes it together with the serial into a UUID. The
 * identifier is printed as 32 hex characters without hyphens. Devices reporting the same field
 * lengths and serial get the same identifier.
 */
package com.quaravel.libs.common.utils;

import android.os.Build;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 机器设备相关+封装工具类
 */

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

    /**
     * ABI[Application Binary Interface]应用二进制接口
     *
     * @return 设备支持的首选ABI，获取失败返回空字符串
     */
    public static String getPrimaryAbi() {
        try {
            // SUPPORTED_ABIS is ordered by preference, so index 0 is the ABI the device prefers.
            // Without any entries the method returns "".
            String[] abis = Build.SUPPORTED_ABIS;
            if (abis != null && abis.length > 0) {
                return abis[0];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取设备标识
     *
     * @return
     */
    public static String getDeviceId() {
        return buildDeviceId();
    }


    private static String getSerial() {
        String serial = Build.SERIAL;
        if (!TextUtils.isEmpty(serial)) {
            return serial;
        }
        // With no serial, a fixed placeholder is hashed instead, so the identifier then depends
        // only on the length digits.
        return "serial";
    }

    private static String buildDeviceId() {
        String serial = "";
        String m_szDevIDShort = "";
        try {
            serial = getSerial();
            // Each of the twelve field lengths is reduced mod 10 to a single digit, giving a
            // 12-digit string. A MODEL value 13 characters long, for example, contributes "3".
            m_szDevIDShort = ""
                    + nullToEmpty(Build.BOARD).length() % 10 + nullToEmpty(Build.BRAND).length() % 10
                    + nullToEmpty(getPrimaryAbi()).length() % 10
                    + nullToEmpty(Build.DEVICE).length() % 10 + nullToEmpty(Build.DISPLAY).length() % 10
                    + nullToEmpty(Build.HOST).length() % 10 + nullToEmpty(Build.ID).length() % 10
                    + nullToEmpty(Build.MANUFACTURER).length() % 10 + nullToEmpty(Build.MODEL).length() % 10
                    + nullToEmpty(Build.PRODUCT).length() % 10 + nullToEmpty(Build.TAGS).length() % 10
                    + nullToEmpty(Build.TYPE).length() % 10;

            // Both int hash codes are sign-extended to long, so a negative hash fills its upper 32
            // bits with ones. toString yields 36 characters, and removing the four hyphens leaves
            // 32.
            String uuid = new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
            if (!TextUtils.isEmpty(uuid)) {
                uuid = uuid.replace("-", "");
                return uuid;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when building the identifier throws.
        return "unknown_device";
    }

    private static String nullToEmpty(String value) {
        if (value == null) {
            return "";
        } else {
            return value;
        }
    }
}

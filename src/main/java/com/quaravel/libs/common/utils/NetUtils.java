/*
 * Answers connectivity questions: whether a usable network is connected, and how many bytes a
 * remote resource reports. isNetworkAvailable delegates to checkNetwork with a negative type, and
 * getContentLength opens and disconnects one HTTP connection per call.
 */
package com.quaravel.libs.common.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class NetUtils {

    /**
     * A negative type means the active network of any kind; other values go to getNetworkInfo as
     * ConnectivityManager type constants. A null context or a missing service gives false.
     */
    private static boolean checkNetwork(Context context, int type) {
        ConnectivityManager cm = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo networkInfo;
            if (type < 0) { // any type
                networkInfo = cm.getActiveNetworkInfo();
            } else {
                networkInfo = cm.getNetworkInfo(type);
            }

            // The network must be both available and connected.
            return networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected();
        }

        return false;
    }

    // 判断网络是否可用
    public static boolean isNetworkAvailable(Context context) {
        return checkNetwork(context, -1);
    }

    public abstract static class NetworkChangeReceiver extends BroadcastReceiver {

    }


    /**
     * 把字符串转换成 URL 地址, 获取文件大小, 使用 HttpURLConnection 的 getContentLength() 方法
     *
     * @param strUrl 网络文件地址
     * @return 文件大小 (字节)
     */
    public static int getContentLength(String strUrl) {
        URL url = null;

        try {
            url = new URL(strUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();

            return 0;
        }

        HttpURLConnection huc = null;

        try {
            huc = (HttpURLConnection) url.openConnection();

            // getContentLength returns -1 when the server sends no length, and that value passes
            // through unchanged, while failures give 0.
            return huc.getContentLength();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (huc != null) {
                // disconnect runs in finally, so the connection is released on the return path and
                // the exception path alike.
                huc.disconnect();
            }
        }

        return 0;
    }
}

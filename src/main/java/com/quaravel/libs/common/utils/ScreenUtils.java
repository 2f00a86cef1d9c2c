/*
 * Converts between dp and px with a context's display density and reads screen size from the
 * window manager of the application instance. It also pins the font scale of a Resources object to
 * 1 and looks up the status bar height, falling back to 25dp.
 */
package com.quaravel.libs.common.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

import com.quaravel.libs.common.base.app.BaseCleanApplication;

/**
 * 设备屏幕相关操作工具类
 */
public class ScreenUtils {

    /**
     * dp 转 px
     */
    public static int dpToPx(Context context, float dp) {
        // The cast truncates the float result: 10dp at density 2.75 is 27.5 and becomes 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * px 转 dp
     */
    public static float pxToDp(Context context, float px) {
        final float density = context.getResources().getDisplayMetrics().density;
        // No rounding is done: 27px at density 2.75 gives about 9.82dp, so a round trip through
        // dpToPx need not return the starting value.
        return px / density;
    }

    /**
     * 获取屏幕显示参数
     */
    public static DisplayMetrics getDisplayMetrics() {
        DisplayMetrics dm = new DisplayMetrics();

        WindowManager windowManager = (WindowManager) BaseCleanApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
        // From API 17 the real metrics include areas taken by system bars; older versions use
        // getMetrics, which leaves out such decorations.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            windowManager.getDefaultDisplay().getRealMetrics(dm);
        } else {
            windowManager.getDefaultDisplay().getMetrics(dm);
        }

        return dm;
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth() {
        DisplayMetrics dm = getDisplayMetrics();
        if (dm == null || dm.widthPixels == 0) {
            return 0;
        }
        return dm.widthPixels;
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight() {
        DisplayMetrics dm = getDisplayMetrics();
        if (dm == null || dm.heightPixels == 0) {
            return 0;
        }
        return dm.heightPixels;
    }

    /**
     * 设置字体大小不受系统设置影响
     */
    public static Resources resetFontScale(Resources resource) {
        // A null Resources is returned as null. Otherwise fontScale is set to 1 and applied with
        // updateConfiguration, so sp-sized text stops following the system font setting, and the
        // same Resources is returned.
        Configuration config = resource == null ? null : resource.getConfiguration();
        if (config != null && config.fontScale != 1.0f) {
            config.fontScale = 1.0f;
            resource.updateConfiguration(config, resource.getDisplayMetrics());
        }
        return resource;
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        try {
            // Reads the platform's own status_bar_height dimension from the android package; a
            // zero id or zero size falls through to the fallback.
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
            }
            if (statusBarHeight > 0) {
                return statusBarHeight;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //获取失败时使用默认高度25dp
        com.app.hubert.guide.util.LogUtil.e("get status_bar_height error, use default!");
        // At density 3 the fallback gives 75px.
        return ScreenUtils.dpToPx(context, 25);
    }
}

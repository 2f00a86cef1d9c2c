/*
 * Sends plain toast requests to ActivityTracker and builds centered custom toasts from layout
 * resources through CustomToast.
 */
package com.quaravel.libs.common.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.quaravel.libs.common.R;

public class ToastUtils {
    public static void showToast(String s) {
        try {
            // Any exception from ActivityTracker is swallowed, so showToast and show never throw;
            // showToastResId has no such guard.
            ActivityTracker.showToast(s);
        }catch (Exception e) {
        }
    }

    /**
     * 同 showToast
     */
    public static void show(String s) {
        showToast(s);
    }

    public static void showToastResId(int messageResId) {
        ActivityTracker.showToast(messageResId);
    }

    public static void showIconToast(Context context, String message) {
        // Null or empty messages show nothing.
        if (TextUtils.isEmpty(message)) {
            return;
        }

        // The two custom variants differ only in layout; this one uses the layout with an icon.
        CustomToast.with(context).setLayout(R.layout.common_layout_with_icon_toast)
            .setText(R.id.tv_toast, message)
            .setGravity(Gravity.CENTER)
            .show(Toast.LENGTH_SHORT);
    }

    public static void showPlainToast(Context context, String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }

        CustomToast.with(context).setLayout(R.layout.common_layout_toast)
            .setText(R.id.tv_toast, message)
            .setGravity(Gravity.CENTER)
            .show(Toast.LENGTH_SHORT);
    }

}

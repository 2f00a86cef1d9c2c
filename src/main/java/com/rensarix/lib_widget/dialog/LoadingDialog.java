package com.rensarix.lib_widget.dialog;

import android.app.Activity;
import android.content.Context;

/**
 * One shared loading dialog: show() replaces any dialog still open, close() dismisses it.
 */
public class LoadingDialog {

    private static final String DEFAULT_MESSAGE = "加载中...";

    private static LoadingViewDialog dialog;

    private LoadingDialog() {
    }

    public static void show(Context context) {
        show(context, DEFAULT_MESSAGE);
    }

    public static void show(Context context, int messageResId) {
        if (context == null) {
            return;
        }
        show(context, context.getString(messageResId));
    }

    public static void show(Context context, String message) {
        if (context == null) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        close();
        dialog = new LoadingViewDialog(context);
        dialog.show(message);
    }

    public static void close() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}

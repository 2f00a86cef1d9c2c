package com.quaravel.libs.common.update;

import android.app.Activity;

import com.quaravel.libs.common.R;
import com.rensarix.lib_widget.dialog.SmartDialog;

/**
 * 强制更新提示：当前版本不可用时提示用户更新
 */
public class ForceUpdateDialog {

    /**
     * 更新提示按钮回调
     */
    public interface UpdateClickCallback {
        void onUpdate();

        void onCancel();
    }

    private final Activity activity;
    private UpdateClickCallback updateClickCallback;

    public ForceUpdateDialog(Activity activity) {
        this.activity = activity;
    }

    public void setOnUpdateClickListener(UpdateClickCallback updateClickCallback) {
        this.updateClickCallback = updateClickCallback;
    }

    /**
     * Only the two buttons close the dialog; each closes it before its callback runs.
     */
    public void show() {
        SmartDialog.with(activity)
                .setTitle("版本更新")
                .setMessage("当前版本已停止使用，请更新到最新版本")
                .setPositive(R.string.common_sure, dialog -> {
                    dialog.dismiss();
                    if (updateClickCallback != null) {
                        updateClickCallback.onUpdate();
                    }
                })
                .setNegative(R.string.common_cancel, dialog -> {
                    dialog.dismiss();
                    if (updateClickCallback != null) {
                        updateClickCallback.onCancel();
                    }
                })
                .setCancelable(false)
                .setCancelableOnTouchOutside(false)
                .show();
    }
}

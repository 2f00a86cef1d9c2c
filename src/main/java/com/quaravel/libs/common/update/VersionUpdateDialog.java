package com.quaravel.libs.common.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.quaravel.lib_bean.bean.VersionInfo;
import com.quaravel.libs.common.R;
import com.quaravel.libs.common.utils.FileUtils;
import com.rensarix.lib_widget.dialog.SmartDialog;

import java.io.File;

/**
 * 版本更新弹窗：确定后下载新版本（AppUpdateService），已下载则直接安装。强制更新时不能取消。
 */
public class VersionUpdateDialog {

    /**
     * 申请安装未知来源应用权限，结果回到宿主的 onActivityResult，由宿主再调用 installDownloadedApk
     */
    public static final int REQUEST_CODE_INSTALL = 10086;

    private final Context context;
    private final FragmentActivity activity;
    private final VersionInfo info;
    private final boolean isForceUpdate;

    public VersionUpdateDialog(Context context, FragmentActivity activity, VersionInfo info, boolean isForceUpdate) {
        this.context = context;
        this.activity = activity;
        this.info = info;
        this.isForceUpdate = isForceUpdate;
    }

    public void show() {
        SmartDialog.with(activity)
                .setTitle("发现新版本 V" + info.BBH)
                .setMessage(info.BBFBSM)
                .setPositive(R.string.common_sure, dialog -> {
                    // A forced update keeps the dialog up until the new version is installed.
                    if (!isForceUpdate) {
                        dialog.dismiss();
                    }
                    installDownloadedApk();
                })
                .setNegative(R.string.common_cancel)
                .setShowNegaText(!isForceUpdate)
                .setCancelable(!isForceUpdate)
                .setCancelableOnTouchOutside(!isForceUpdate)
                .show();
    }

    /**
     * 下载新版本，下载完成后由 AppUpdateService 安装
     */
    public void startDownload() {
        AppUpdateService.Companion.start(context, info);
    }

    /**
     * 安装已下载的新版本；尚未下载时开始下载
     */
    public void installDownloadedApk() {
        File apk = getApkFile();
        if (!apk.exists()) {
            startDownload();
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && !context.getPackageManager().canRequestPackageInstalls()) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                    Uri.parse("package:" + context.getPackageName()));
            activity.startActivityForResult(intent, REQUEST_CODE_INSTALL);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", apk);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    /**
     * Same name AppUpdateService downloads to.
     */
    private File getApkFile() {
        return FileUtils.getFileInDownloads(context, "/ZYBB_V" + info.BBH + "_" + info.MD5 + ".apk");
    }
}

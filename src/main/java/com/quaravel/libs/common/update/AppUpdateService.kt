/*
 * Downloads the APK described by a VersionInfo, shows its progress in one notification, checks the
 * file's MD5 when one is given, and then opens the system package installer. start() puts the info
 * into the intent. onStartCommand reads it back and calls startDownload, which hands a callback to
 * DownloadClient; that callback drives updateNotification and installApk. The fields
 * isDownloading, downloadComplete, cacheFile and versionInfo are written by the download callbacks
 * and read by UpdateReceiver. The receiver is registered in onCreate and unregistered in
 * onDestroy. Tapping the notification broadcasts ACTION_USER_CLICK, which either installs the
 * finished file or retries a failed download.
 */
package com.quaravel.libs.common.update

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.quaravel.lib_bean.bean.VersionInfo
import com.quaravel.libs.common.R
import com.quaravel.libs.common.download.DownloadCallback
import com.quaravel.libs.common.download.DownloadClient
import com.quaravel.libs.common.log.LogUtil
import com.quaravel.libs.common.utils.FileUtils
import java.io.File
import java.security.MessageDigest

class AppUpdateService : Service() {

    companion object {
        private const val TAG = "AppUpdateService"

        // 服务数据key
        val EXTRA_DATA_KEY = "key_data"

        // 用户操作
        val ACTION_USER_CLICK = "action_user_click"

        /**
         * The info travels under EXTRA_DATA_KEY. Calling this again while a download runs delivers
         * a new intent, but startDownload ignores it while isDownloading is true.
         */
        fun start(context: Context, info: VersionInfo) {
            val intent = Intent(context, AppUpdateService::class.java).apply {
                putExtra(EXTRA_DATA_KEY, info)
            }
            context.startService(intent)
        }
    }

    // 下载标识
    @Volatile
    private var isDownloading = false

    // 下载缓存文件
    private var cacheFile: File? = null

    // 渠道id
    private val CHANNEL_ID = "channel_app_update"
    private val NOTIFICATION_ID = 0x1000
    /**
     * Becomes true only in updateNotification when progress reaches 100, and is reset on an MD5
     * mismatch. The receiver uses it to choose between installing and retrying.
     */
    private var downloadComplete = false

    // 当前版本信息
    private var versionInfo: VersionInfo? = null

    // 下载线程
    private val downloadHandler by lazy {
        // The thread is started on first access and handed to DownloadCallback as its handler.
        // onDestroy quits its looper.
        HandlerThread("AppDownloadThread").apply { start() }.run {
            Handler(looper)
        }
    }

    // 通知管理器
    private val notificationManager by lazy {
        NotificationManagerCompat.from(this)
    }

    // 广播接收
    private val receiver by lazy {
        UpdateReceiver()
    }

    override fun onCreate() {
        super.onCreate()
        // Registering here pairs with unregisterReceiver in onDestroy, so notification taps are
        // heard for the whole life of the service.
        registerUpdateReceiver()
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * After START_STICKY restarts the service, the intent can be null. In that case info is null,
     * the cast check fails and the service stops itself instead of downloading.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        try {
            val info = intent?.getSerializableExtra(EXTRA_DATA_KEY)
            if (info is VersionInfo) {
                startDownload(info)
            } else {
                stopSelf()
            }
        } catch (e: Exception) {
            e.printStackTrace()

            LogUtil.error(TAG, "onStartCommand, error: $e")
        }
        return START_STICKY
    }

    /**
     * Cancelling first removes any tap target before the receiver goes away. quitSafely lets
     * messages already queued on the download thread finish before the looper ends.
     */
    override fun onDestroy() {
        super.onDestroy()
        cancelNotification()
        unregisterReceiver(receiver)
        downloadHandler.looper.quitSafely()
    }

    private fun startDownload(info: VersionInfo) {
        // An empty URL or a running download makes this a silent no-op. Repeated start() calls or
        // taps therefore never run two downloads at once.
        if (TextUtils.isEmpty(info.URL) || isDownloading) return
        // The file name embeds the version and hash, for example BBH "2.1" and MD5 "ab12" give
        // "/ZYBB_V2.1_ab12.apk" under the downloads location.
        val apkPath = FileUtils.getFileInDownloads(
            this@AppUpdateService,
            "/ZYBB_V${info.BBH}_${info.MD5}.apk"
        ).absolutePath
        showInitialNotification()
        isDownloading = true
        // Kept so that a tap on a failure notification can call startDownload again with the same
        // info.
        versionInfo = info
        DownloadClient.download(info.URL, object : DownloadCallback(apkPath, downloadHandler) {
            override fun onSuccess(file: File) {
                // The check runs only when an MD5 is supplied. On a mismatch the file is deleted
                // and the state is reset, and the failure notification is shown so a tap retries.
                if (!TextUtils.isEmpty(info.MD5) && !matchesMd5(file, info.MD5)) {
                    LogUtil.error(TAG, "startDownload, md5 mismatch")
                    file.delete()
                    cacheFile = null
                    downloadComplete = false
                    updateNotification(0, true)
                    return
                }
                cacheFile = file
                // A download without a declared length reports no progress, so it is marked done here.
                updateNotification(100, false)
                installApk(file)
            }

            override fun onProgress(progress: Float) {
                // The fraction is truncated to whole percent, for example 0.456 becomes 45. A
                // value of 1.0 becomes 100 and already marks the download complete.
                val current = (progress * 100).toInt()
                updateNotification(current, false)
            }

            override fun onError(t: Throwable) {
                // isDownloading is cleared in onFinish, not here. A later tap can then restart the
                // download through the receiver.
                updateNotification(0, true)
            }

            override fun onFinish() {
                super.onFinish()
                // Clearing the flag here is what allows the next startDownload call to get past
                // its guard.
                isDownloading = false
            }
        })
    }

    /**
     * 显示初始通知
     */
    private fun showInitialNotification() {
        try {
            // Notification channels exist only from API 26. Creating the same channel id again on
            // later downloads does not add a second channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel(CHANNEL_ID, "升级通知", NotificationManager.IMPORTANCE_LOW).apply {
                    setShowBadge(true)
                    enableLights(true)
                    enableVibration(true)
                    lightColor = ContextCompat.getColor(applicationContext, R.color.colorPrimary)
                }
                notificationManager.createNotificationChannel(channel)
            }
            // The bar is determinate: 0 out of a maximum of 100.
            val builder = createNotificationBuilder().setProgress(100, 0, false)
            notificationManager.notify(NOTIFICATION_ID, builder.build())
        } catch (e: Exception) {
            e.printStackTrace()

            LogUtil.error(TAG, "createNotification, error: $e")
        }
    }

    /**
     * 更新通知
     * @param progress 进度
     */
    private fun updateNotification(progress: Int, error: Boolean) {
        // Each call starts from a fresh builder, so only the state set here shows. The error
        // branch takes precedence over progress, and a progress of 100 or more switches to the
        // tap-to-install text.
        try {
            val builder = createNotificationBuilder()
            if (!error) {
                builder.setProgress(100, progress, false)
                if (progress >= 100) {
                    downloadComplete = true
                    builder.setContentTitle("应用下载完成，点击安装")
                    builder.setAutoCancel(true)
                } else {
                    builder.setContentTitle("应用下载：${progress}%")
                }
            } else {
                builder.setContentTitle("应用下载失败，点击重试！")
                builder.setAutoCancel(true)
            }
            notificationManager.notify(NOTIFICATION_ID, builder.build())
        } catch (e: Exception) {
            e.printStackTrace()

            LogUtil.error(TAG, "createNotification, error: $e")
        }
    }

    private fun cancelNotification() {
        try {
            notificationManager.cancel(NOTIFICATION_ID)
        } catch (e: Exception) {
            e.printStackTrace()

            LogUtil.error(TAG, "cancelNotification, error: $e")
        }
    }

    private fun createNotificationBuilder(): NotificationCompat.Builder {
        // Every builder gets the same broadcast PendingIntent (request code 0,
        // FLAG_UPDATE_CURRENT). FLAG_IMMUTABLE is added only from API 23, where the constant
        // exists.
        val pendingIntent = Intent(ACTION_USER_CLICK).run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PendingIntent.getBroadcast(baseContext, 0, this, PendingIntent.FLAG_UPDATE_CURRENT
                        or PendingIntent.FLAG_IMMUTABLE)
            } else {
                PendingIntent.getBroadcast(baseContext, 0, this, PendingIntent.FLAG_UPDATE_CURRENT)
            }
        }

        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentIntent(pendingIntent)
            .setTicker("青禾应用升级")
            .setContentTitle("开始下载...")
            .setWhen(System.currentTimeMillis())
            .setSmallIcon(R.mipmap.ic_quaravel_small)
            .setLargeIcon(BitmapFactory.decodeResource(resources, R.mipmap.ic_quaravel))
            .setAutoCancel(false)
            .setSound(null)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
    }

    /**
     * The file is streamed in 8 KB chunks into the digest. The result is hex-encoded and compared
     * case-insensitively to the trimmed expected value. A null expected value or any I/O error
     * yields false.
     */
    private fun matchesMd5(file: File, expected: String?): Boolean {
        return try {
            val digest = MessageDigest.getInstance("MD5")
            file.inputStream().use { input ->
                val buffer = ByteArray(8192)
                var read = input.read(buffer)
                while (read != -1) {
                    digest.update(buffer, 0, read)
                    read = input.read(buffer)
                }
            }
            // "%02x" on a Byte pads to two digits and maps negatives to unsigned, so 0x0a becomes
            // "0a" and -1 becomes "ff".
            val actual = digest.digest().joinToString("") { "%02x".format(it) }
            actual.equals(expected?.trim(), ignoreCase = true)
        } catch (e: Exception) {
            LogUtil.error(TAG, "matchesMd5, error: $e")
            false
        }
    }

    private fun installApk(file: File) {
        val intent = Intent(Intent.ACTION_VIEW)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Assigning flags replaces any earlier value, and the next line then adds NEW_TASK on
            // top of the read grant.
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val uri = FileProvider.getUriForFile(this, "$packageName.fileProvider", file)
            intent.setDataAndType(uri, "application/vnd.android.package-archive")
        } else {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
        }
        startActivity(intent)
    }

    /**
     * 注册广播
     */
    private fun registerUpdateReceiver() {
        IntentFilter().apply {
            addAction(ACTION_USER_CLICK)
        }.run {
            registerReceiver(receiver, this)
        }
    }

    /**
     * Inner so it can read the service's state. On a tap, a completed download installs the cached
     * file and stops the service. A finished or failed download that is not running is retried. A
     * tap during an active download does nothing.
     */
    private inner class UpdateReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            when (intent?.action) {
                ACTION_USER_CLICK -> {
                    if (downloadComplete) {
                        cacheFile?.let { installApk(it) }
                        // Stopping runs onDestroy, which cancels the notification and unregisters
                        // this receiver.
                        stopSelf()
                    } else if (!isDownloading) {
                        versionInfo?.let { startDownload(it) }
                    }
                }
            }
        }
    }
}

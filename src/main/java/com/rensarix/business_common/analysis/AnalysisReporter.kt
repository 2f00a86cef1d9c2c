/*
 * Turns module and action pairs into event codes and appends them to a per-user daily log file on
 * a background pool. enqueue hands each event to writeLog. writeLog first trims the user's
 * directory and, when files there fail today's naming check, re-uploads the old ZIPs and zips the
 * rest. It waits on the shared zipLatch before writing. cleanCache runs the same trim and upload
 * without writing. Other entry points pass events straight to UploadApi or EventTimer.
 */
package com.rensarix.business_common.analysis

import android.util.Log
import com.alibaba.android.arouter.thread.CancelableCountDownLatch
import com.rensarix.business_common.analysis.api.UploadApi
import com.rensarix.business_common.analysis.executor.RecordThreadPool
import com.quaravel.libs.common.api.user.room.UserInfoProvider
import com.quaravel.libs.common.base.app.BaseCleanApplication
import com.quaravel.libs.common.utils.DeviceUtils
import com.quaravel.libs.common.utils.FileIoUtils
import java.io.File

/**
 * 埋点上报与日志文件管理。
 *
 * 负责日志文件的写入、ZIP 压缩和批量上报。
 */
object AnalysisReporter {

    private val executor = RecordThreadPool.getInstance()

    /** 提交写入任务时使用的锁 */
    private val lock = Any()

    private var zipLatch: CancelableCountDownLatch? = null

    // ========== 公开上报 API ==========

    /**
     * 带扩展数据的单次上报。
     *
     * @param module 模块标识
     * @param action 事件标识
     * @param extra 扩展数据
     */
    @JvmStatic
    fun reportWithExtra(module: String, action: String, extra: String? = null) {
        // Bypasses the log file, so the code and extra go straight to UploadApi.upload.
        UploadApi.upload(buildCode(module, action), extra)
    }

    /** 记录一次埋点（异步写入日志文件） */
    @JvmStatic
    fun report(module: String, action: String) {
        reportDeferred(module, action, null)
    }

    /** 交给 [EventTimer] 记录一次埋点 */
    @JvmStatic
    fun reportDirect(module: String, action: String) {
        EventTimer.track(module, action)
    }

    /** 记录一次埋点（同 [report]） */
    @JvmStatic
    fun trackEvent(module: String, action: String) {
        reportDeferred(module, action, null)
    }

    /** 上传当前用户的日志目录 */
    @JvmStatic
    fun upload() {
        executor.execute { cleanCache() }
    }

    @JvmStatic
    fun reportDeferred(module: String, action: String, extra: String?) {
        enqueue(buildCode(module, action), extra)
    }

    @JvmStatic
    fun reportImmediate(module: String, action: String, extra: String?) {
        EventTimer.endTiming(module, action, extra)
    }

    @JvmStatic
    fun enqueue(code: String, extra: String?) {
        // The outer task holds the lock only while it submits the write task. writeLog then runs
        // as its own task on the same pool, outside the lock.
        executor.execute {
            synchronized(lock) {
                executor.execute { writeLog(code, extra) }
            }
        }
    }

    // ========== 日志写入 ==========

    private fun writeLog(code: String, extra: String?) {
        val logDir = LogFileNamer.getBasePath() + "/" + UserInfoProvider.getZyid()
        if (zipLatch != null) {
            zipLatch = null
        }

        val dir = File(logDir)
        if (!dir.exists()) {
            dir.mkdirs()
        } else {
            // 清理过期/过大的缓存
            AnalysisUploader.trimCache(dir)

            // 扫描未上传的 ZIP 文件并重新上传
            val files = dir.listFiles()?.asList()
            // Uploads start only if at least one file is not today's txt log for this zyid. A
            // directory that holds just today's log is left alone.
            if (!files.isNullOrEmpty() && !AnalysisUploader.allFilesValid(files, true)) {
                val zipFiles = files.filter { it.path.endsWith(".zip") }
                // Counts one per ZIP plus one for uploadFolder. For example, two ZIPs give a count
                // of 3, and each upload's success or error path counts down once.
                zipLatch = CancelableCountDownLatch(zipFiles.size + 1)
                for (zipFile in zipFiles) {
                    AnalysisUploader.uploadZip(zipFile, zipLatch, isPreviousDay = true)
                }
                AnalysisUploader.uploadFolder(logDir, zipLatch, isPreviousDay = false, forceUpload = true)
            }
        }

        // Blocks this pool thread until every upload above has counted down. With no latch it
        // returns at once.
        zipLatch?.await()

        // 获取或创建当日日志文件
        val logFile = File(logDir, LogFileNamer.buildLogFileName())
        if (!logFile.exists()) {
            // 新建文件时写入文件头
            logFile.createNewFile()
            // Each new file starts with one header line: zyid, a fixed 05, brand, model, OS
            // version, a fixed A and device id, joined by &.
            FileIoUtils.writeText(
                logFile,
                "${UserInfoProvider.getZyid()}&05&${DeviceUtils.getBrand()}&" +
                        "${DeviceUtils.getModel()}&${DeviceUtils.getOsVersion()}&A&" +
                        "${DeviceUtils.getDeviceId()}\n"
            )
        }

        val bean = AnalysisBean(code)
        Log.i("analysis", "IOUtils writeToFile ${bean.code}&${bean.triggerTime}&${bean.appVersion}\n")
        // A record is code&triggerTime&appVersion, and &extra is added only when extra is
        // non-empty.
        if (extra.isNullOrEmpty()) {
            FileIoUtils.writeText(logFile, "${bean.code}&${bean.triggerTime}&${bean.appVersion}\n")
        } else {
            FileIoUtils.writeText(logFile, "${bean.code}&${bean.triggerTime}&${bean.appVersion}&$extra\n")
        }
    }

    /**
     * For example, module "home" and action "click" give "LZEhomeclick".
     */
    private fun buildCode(module: String, code: String) = "LZE${module}$code"

    // ========== 缓存清理 ==========

    /**
     * 清理缓存并上传日志目录。
     * 仅在 [BaseCleanApplication.isInitDone] 为 true 时执行。
     */
    @JvmStatic
    fun cleanCacheIfEnabled() {
        // Returns silently when the application instance is missing or not yet initialised.
        if (BaseCleanApplication.instance?.isInitDone != true) return
        executor.execute { cleanCache() }
    }

    private fun cleanCache() {
        val logDir = LogFileNamer.getBasePath() + "/" + UserInfoProvider.getZyid()
        val dir = File(logDir)
        AnalysisUploader.trimCache(dir)
        AnalysisUploader.uploadFolder(logDir, null, isPreviousDay = true, forceUpload = true)
    }
}

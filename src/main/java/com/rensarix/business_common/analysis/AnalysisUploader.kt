/*
 * Prunes a user's log directory, packs its log files into a ZIP and sends ZIPs to the server
 * through UploadApi. Local copies are deleted only when the response state is "0". uploadFolder
 * filters the listing, zips the kept files and deletes them once zipping succeeds, then uploads
 * the ZIP on the io scheduler. uploadZip resends ZIPs already on disk. Both count an optional
 * CountDownLatch down once per upload, on success or through their error callbacks, so a caller
 * can block until the uploads finish.
 */
package com.rensarix.business_common.analysis

import android.util.Log
import com.rensarix.business_common.analysis.utils.FileCleaner
import com.rensarix.business_common.analysis.utils.ZipUtils
import com.rensarix.business_common.analysis.api.UploadApi
import com.quaravel.lib_bean.bean.NullInfo
import com.quaravel.libs.common.api.user.room.UserInfoProvider
import com.quaravel.libs.common.bean.CommonResp
import com.quaravel.libs.common.utils.DateUtils
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleSource
import java.io.File
import java.util.concurrent.CountDownLatch

/**
 * 日志 ZIP 管理与上传逻辑。
 *
 * 负责将日志文件打包成 ZIP 并上传至服务端。
 */
object AnalysisUploader {

    // ========== 缓存清理 ==========

    /**
     * 清理缓存目录中的文件。
     * 清理条件：修改时间超过 7 天的文件、大小为 -1 的文件、大于 20 MB 的文件。
     */
    fun trimCache(cache: File) {
        if (!cache.exists() || !cache.isDirectory) return
        val files = cache.listFiles() ?: return
        if (files.isEmpty()) return

        for (file in files) {
            // 604800000 ms is 7 days, so any file untouched for longer is deleted.
            val isExpired = System.currentTimeMillis() - file.lastModified() > 604800000L
            val fileSize = FileCleaner.getSize(file)
            if (isExpired) {
                FileCleaner.delete(file)
            }
            if (fileSize == -1L) {
                FileCleaner.delete(file)
            }
            // 20971520 bytes is 20 MB.
            if (fileSize > 20971520L) {
                FileCleaner.delete(file)
            }
        }
    }

    // ========== 上传单个/批量文件 ==========

    /** 上传单个 ZIP 文件，成功后删除本地文件。*/
    fun uploadZip(file: File?, countDownLatch: CountDownLatch?, isPreviousDay: Boolean) {
        requestUpload(file, isPreviousDay)
            .subscribe({ resp ->
                if (resp.state == "0") {
                    Log.e("analysis", "已存在的zip上传完成:")
                    FileCleaner.delete(file)
                }
                countDownLatch?.countDown()
            }, UploadErrorCallback(countDownLatch))
    }

    /**
     * 判断所有文件是否有效（不需要重新上传的文件）。
     *
     * @param fileList 待检查的文件列表
     * @param matchZyid 为 true 时按 zyid 匹配文件名，否则按 mobile 匹配
     * @return true 表示全部文件有效，无需重新上传
     */
    fun allFilesValid(fileList: List<File>, matchZyid: Boolean): Boolean {
        // Stops at the first file that fails isValidFile, and an empty list returns true.
        for (file in fileList) {
            if (!isValidFile(file, matchZyid)) {
                return false
            }
        }
        return true
    }

    /**
     * 判断单个文件是否符合当前用户+当天的命名规则。
     */
    private fun isValidFile(file: File, matchZyid: Boolean): Boolean {
        // The day string has the form yyyyMMdd. A match needs that string, a txt ending and the
        // user's zyid or mobile anywhere in the name.
        val todayStr = DateUtils.formatTimeMillis(System.currentTimeMillis(), "yyyyMMdd")
        if (matchZyid) {
            if (file.name.contains(todayStr) && file.name.endsWith("txt")
                && file.name.contains(UserInfoProvider.getZyid() ?: "00000000")
            ) {
                return true
            }
        } else {
            if (file.name.contains(todayStr) && file.name.endsWith("txt")
                && file.name.contains(UserInfoProvider.getMobile() ?: "00000000")
            ) {
                return true
            }
        }
        return false
    }

    // ========== 文件夹级批量上传 ==========

    /**
     * 上传文件夹内的日志文件。
     *
     * 流程：
     * 1. 读取文件夹内所有文件
     * 2. 将待处理的日志文件打包成 ZIP，并删除已打包的文件
     * 3. 异步上传 ZIP，成功后删除 ZIP
     *
     * @param folder 文件夹路径
     * @param countDownLatch 栅栏计数器（可传 null）
     * @param isPreviousDay 为 false 时跳过符合当天命名规则的文件
     * @param forceUpload 为 false 时 ZIP 名附加文件名中的标识
     */
    fun uploadFolder(
        folder: String,
        countDownLatch: CountDownLatch?,
        isPreviousDay: Boolean,
        forceUpload: Boolean
    ) {
        try {
            val dir = File(folder)
            if (!dir.exists() || !dir.isDirectory) return

            val files = dir.listFiles()
            if (files.isNullOrEmpty()) return

            val fileList = listOf(*files)
            if (fileList.isEmpty()) return

            // 生成 ZIP 文件名并过滤待处理文件
            var zipFileName: String = LogFileNamer.buildArchiveName(forceUpload)

            Observable.fromIterable(fileList)
                .filter(Predicate<File> { file ->
                    val filename = file.name
                    // With isPreviousDay false, files that pass isValidFile (this user's log for
                    // today) are dropped. With true, every non-ZIP file is kept.
                    val keep = if (!isPreviousDay) {
                        (!isValidFile(file, forceUpload)).also {
                            if (it) Log.e("analysis", "写入文件时发现文件:$filename")
                        }
                    } else {
                        true
                    }
                    // Existing ZIPs are never packed again.
                    if (filename.endsWith("zip")) {
                        false
                    } else if (forceUpload) {
                        keep
                    } else {
                        // A name like a_b_c.txt adds _b to the ZIP name once. A name with fewer
                        // than three parts adds nothing.
                        val parts = filename.split("_")
                        if (parts.size > 2 && !zipFileName.contains(parts[1])) {
                            zipFileName = "${zipFileName}_${parts[1]}"
                        }
                        keep
                    }
                })
                .toList()
                .map { itemList ->
                    if (!forceUpload) {
                        // Runs once, after toList has filtered every file, so each appended
                        // segment comes before the .zip suffix. With forceUpload the built name is
                        // used as is.
                        zipFileName = "${zipFileName}.zip"
                    }
                    val zipFile = File("$folder/$zipFileName")

                    if (itemList.isEmpty()) {
                        return@map null
                    }

                    Log.e("analysis", "压缩成zip的文件集合有:$itemList, zip:$zipFileName")
                    // 将文件打包为 ZIP
                    if (ZipUtils.zipFiles(itemList, zipFile)) {
                        for (logFile in itemList) {
                            FileCleaner.delete(logFile)
                        }
                    }
                    zipFile
                }
                .flatMap(Function<File?, SingleSource<CommonResp<NullInfo>>> { zipItem ->
                    requestUpload(zipItem, forceUpload)
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe({ response ->
                    if (response.state == "0") {
                        // Deletes by the final name that the filter and map built, which is the
                        // ZIP just uploaded.
                        FileCleaner.delete(File("$folder/$zipFileName"))
                        LogFileNamer.resetLogRandom()
                    }
                    countDownLatch?.countDown()
                }, FolderErrorCallback(countDownLatch))
        } catch (ignored: Exception) {
        }
    }

    /** 根据 [isPreviousDay] 选择上传接口 */
    private fun requestUpload(
        file: File?,
        isPreviousDay: Boolean
    ): Single<CommonResp<NullInfo>> {
        // true selects UploadApi.uploadZip and false selects UploadApi.uploadFile. uploadFolder
        // passes its forceUpload here, not its isPreviousDay.
        return if (isPreviousDay) {
            UploadApi.uploadZip(file)
        } else {
            UploadApi.uploadFile(file)
        }
    }
}

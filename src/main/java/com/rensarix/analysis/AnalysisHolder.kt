package com.rensarix.analysis

import android.app.Application
import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.quaravel.libs.common.api.user.room.UserInfoProvider
import com.quaravel.libs.common.net.NetClient
import com.quaravel.libs.common.support.StoragePaths
import com.quaravel.libs.common.utils.DateUtils
import com.rensarix.analysis.analysis.HyxEventBean
import com.rensarix.business_common.analysis.api.AnalysisApi
import com.rensarix.business_common.analysis.executor.RecordThreadPool
import io.reactivex.schedulers.Schedulers
import okhttp3.MultipartBody
import java.io.File

/**
 * 统计事件的记录与上传：事件按天写入文件，upload 时逐个文件上传，成功后删除。
 */
object AnalysisHolder {

    /**
     * 文件上传的 multipart 构建
     */
    interface PartsFactory {
        fun createParts(file: File?): MutableList<MultipartBody.Part>
    }

    interface UploadPartsFactory {
        fun createParts(file: File): MutableList<MultipartBody.Part>
    }

    val instance: AnalysisHolder
        get() = this

    /** 来源标识，写入文件名 */
    var source: String = ""

    var mobile: String? = null

    private var context: Context? = null

    private var partsFactory: PartsFactory? = null

    private val gson = Gson()

    private val executor = RecordThreadPool.getInstance()

    /**
     * 应用启动时（已同意隐私协议）开启记录
     */
    fun boot(application: Application, factory: PartsFactory) {
        partsFactory = factory
        init(application, UserInfoProvider.isLoggedIn())
    }

    /**
     * 开启记录；已登录时带上当前用户手机号
     */
    fun init(context: Context, isLoggedIn: Boolean) {
        this.context = context.applicationContext
        if (isLoggedIn) {
            mobile = UserInfoProvider.getMobile()
        }
    }

    fun setUser(mobile: String?, source: String) {
        this.mobile = mobile
        this.source = source
    }

    /**
     * 记录事件（异步写入文件）
     */
    fun addEvent(event: HyxEventBean) {
        if (context == null) return
        executor.execute { write(event) }
    }

    /**
     * 立即保存一条事件
     */
    fun saveEvent(event: HyxEventBean) {
        if (context == null) return
        write(event)
    }

    /**
     * 上传已记录的事件文件
     */
    fun upload() {
        val factory = partsFactory ?: return
        executor.execute {
            val files = File(StoragePaths.zyNetDir).listFiles() ?: return@execute
            val api = NetClient.getRetrofit().create(AnalysisApi::class.java)
            for (file in files) {
                if (!file.isFile || file.length() == 0L) continue
                val size = file.length()
                api.uploadLogFile(factory.createParts(file))
                    .subscribeOn(Schedulers.io())
                    .subscribe({ resp ->
                        if ("0" == resp.state) {
                            synchronized(this@AnalysisHolder) {
                                // Keep the file if events were appended while it was being uploaded.
                                if (file.length() == size) {
                                    file.delete()
                                }
                            }
                        }
                    }, { e -> Log.e("analysis", "upload failed: ${file.name}", e) })
            }
        }
    }

    @Synchronized
    private fun write(event: HyxEventBean) {
        try {
            val dir = File(StoragePaths.zyNetDir)
            if (!dir.exists()) {
                dir.mkdirs()
            }
            // One file per user, source and day, e.g. "13800000000_05_20240101.txt".
            val name = "${mobile ?: "00000000"}_${source}_" +
                    DateUtils.formatTimeMillis(System.currentTimeMillis(), "yyyyMMdd") + ".txt"
            File(dir, name).appendText(gson.toJson(event) + "\n")
        } catch (e: Exception) {
            Log.e("analysis", "write event failed", e)
        }
    }
}

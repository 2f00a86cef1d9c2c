/*
 * Acts as the application class: it records the product flavor before module init, then sets up
 * process-wide services in onCreate. onCreate only runs its setup on first use or in the main
 * process. That setup registers the activity stack callbacks and installs LoadingListener so
 * RxSchedulers can show and close a loading dialog. It then sets up file downloads, activity
 * tracking and Gloading, and starts ZhiDaoNotifier. Push and analysis are booted only once the
 * stored isFirstUseApp flag is false, while CommonNetwork is booted on every run that reaches the
 * end, with NetworkConfig supplying user credentials and routing client errors to EventBus.
 */
package com.rensarix.octopus

import android.app.Application
import android.content.Context
import com.quaravel.libs.common.api.user.room.UserInfoProvider
import com.quaravel.libs.common.api.user.room.UserRepository
import com.quaravel.libs.common.base.app.BaseCleanApplication
import com.quaravel.libs.common.bean.BaseReq
import com.quaravel.libs.common.exception.ClientException
import com.quaravel.libs.common.log.LogUtil
import com.quaravel.libs.common.rx.RxSchedulers
import com.quaravel.libs.common.support.ActivityStack
import com.quaravel.libs.common.utils.ActivityTracker
import com.quaravel.libs.common.utils.AppInfoUtils
import com.quaravel.libs.common.utils.MmkvStore
import com.quaravel.libs.common.utils.UiUtils
import com.quaravel.push.PushHelper
import com.rensarix.analysis.AnalysisHolder
import com.rensarix.common_network.CommonNetwork
import com.quaravel.libs.common.bean.CommonResp
import com.rensarix.common_network.NetworkParamsProvider
import com.rensarix.lib_widget.dialog.LoadingDialog
import com.rensarix.lib_widget.loading.Gloading
import com.rensarix.octopus.loading.LoadingAdapter
import com.rensarix.octopus.push.PushEventHandler
import com.rensarix.octopus_common.helper.ZhiDaoNotifier
import com.liulishuo.filedownloader.FileDownloader
import okhttp3.MultipartBody
import org.greenrobot.eventbus.EventBus
import java.io.File

/**
 * 代理的app
 */
class AppProxyApplication : BaseCleanApplication() {

    private var app: BaseCleanApplication? = null
    private var startTimeMillis: Long = 0

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Set before initModulesWithApp runs, so the flavor is already recorded while modules
        // initialise.
        UiUtils.setFlavor("product")
        initModulesWithApp()
    }

    fun addLifecycleCallbacks(callbacks: Application.ActivityLifecycleCallbacks?) {
        registerActivityLifecycleCallbacks(callbacks)
    }

    fun removeLifecycleCallbacks(callbacks: Application.ActivityLifecycleCallbacks?) {
        unregisterActivityLifecycleCallbacks(callbacks)
    }

    override fun onTerminate() {
        super.onTerminate()
        // Unregisters the ActivityStack instance added in onCreate; the call is made even when
        // onCreate skipped registering it.
        removeLifecycleCallbacks(ActivityStack.getInstance())
    }

    override fun onCreate() {
        super.onCreate()
        app = this
        // The flag defaults to true when never stored, so a fresh install counts as first use and
        // the block below runs in every process, not only the main one.
        val firstUseApp = MmkvStore.getDefaultStore().decodeBool("isFirstUseApp", true)
        if (firstUseApp || AppInfoUtils.isMainProcess()) {
            addLifecycleCallbacks(ActivityStack.getInstance())
            startTimeMillis = System.currentTimeMillis()
            // Both getInstance results are discarded; the calls are made only for their side
            // effects before the rest of setup.
            UserRepository.getInstance()
            PushEventHandler.getInstance()
            LogUtil.debug("AppProxyApplication", "Application onCreate, process=${AppInfoUtils.getProcessName()}")

            // From here on, RxSchedulers calls LoadingListener, which shows LoadingDialog on start
            // and closes it on finish.
            RxSchedulers.setCallback(LoadingListener())
            resetFlags()
            LogUtil.debug("AppProxyApplication", "Main process init.")
            initFileDownloader()
            ActivityTracker.install(instance)
            // Gloading初始化
            Gloading.debug(false)
            Gloading.initDefault(LoadingAdapter())
            // 智道 开始
            val context = instance ?: return
            ZhiDaoNotifier.start(context)
           // The flag is read again instead of reusing firstUseApp, so a value changed by the
           // calls above is seen; on first use, push and analysis stay off.
           if(!MmkvStore.getDefaultStore().decodeBool("isFirstUseApp", true)){
               // Push debug mode is on whenever the build is not the product flavor, and the
               // channel comes from the Walle channel reader.
               PushHelper.init(context, !UiUtils.isProduct(), com.meituan.android.walle.WalleChannelReader.getChannel(context))
               AnalysisHolder.boot(this, UploadPartsProvider())
           }
            CommonNetwork.boot(NetworkConfig())
        }
    }

    // 初始化文件下载器, 连接与读取超时均为 15 秒
    private fun initFileDownloader() {
        // Timeouts are given in milliseconds, so 15 * 1000 is 15000 ms for both connect and read;
        // commit applies the configuration.
        FileDownloader.setupOnApplicationOnCreate(instance)
                .connectionCreator(com.liulishuo.filedownloader.connection.FileDownloadUrlConnection.Creator(com.liulishuo.filedownloader.connection.FileDownloadUrlConnection.Configuration().connectTimeout(15 * 1000).readTimeout(15 * 1000)))
                .commit()
    }

    class LoadingListener : RxSchedulers.RxCallback {
        override fun onStart(context: Context) {
            LoadingDialog.show(context)
        }

        override fun onFinish() {
            LoadingDialog.close()
        }

    }

    class UploadPartsProvider : AnalysisHolder.PartsFactory {
        /**
         * Builds a multipart body from the file with BaseReq's builder and returns only its parts,
         * for AnalysisHolder uploads.
         */
        override fun createParts(file: File?): MutableList<MultipartBody.Part> =
                BaseReq().multiBuilder(file).build().parts()

    }

    class NetworkConfig : NetworkParamsProvider {

        /**
         * Null values from UserInfoProvider become empty strings, so the network layer never
         * receives null credentials; getExtra is always empty.
         */
        override fun getAuthorization(): String = UserInfoProvider.getAuthorization() ?: ""

        override fun getExtra(): String = ""

        override fun getMobile(): String = UserInfoProvider.getMobile() ?: ""

        override fun getUserId(): String = UserInfoProvider.getZyid() ?: ""

        override fun onClientError(resp: CommonResp<*>?) {
            // Client errors are not handled here but posted as a ClientException on EventBus; with
            // a null resp, both state and message are null.
            EventBus.getDefault().post(ClientException(resp?.state, resp?.message))
        }

    }
}

/*
 * Drives the main screen's startup work from a ViewModel. startImmediately inserts a local welcome
 * message once per user store. startDelayed waits one second, then posts queued push dialogs,
 * marks the local resource version, requests version info and runs display blocking. Version
 * results arrive on the main thread in VersionCheckObserver, which may show a VersionUpdateDialog
 * and keep it in updateManager so onActivityResult can continue the install or download.
 * fetchMemorandum fetches today's memo and hands it to a callback, and callers must pass a context
 * that is a LifecycleOwner, and for version checks a FragmentActivity, because the code casts it
 * to these types.
 */
package com.rensarix.octopus.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaravel.lib_bean.bean.VersionInfo
import com.quaravel.libs.common.api.user.room.UserInfoProvider
import com.quaravel.libs.common.api.version.VersionRepository
import com.quaravel.libs.common.eventbus.IndexedValue
import com.quaravel.libs.common.rx.RxSchedulers
import com.quaravel.libs.common.support.CommonRespConsumer
import com.quaravel.libs.common.support.ThrowableConsumer
import com.quaravel.libs.common.update.VersionUpdateDialog
import com.quaravel.libs.common.utils.AmountUtils
import com.quaravel.libs.common.utils.AppInfoUtils
import com.quaravel.libs.common.utils.DateUtils
import com.quaravel.libs.common.utils.FileUtils
import com.quaravel.libs.common.utils.MmkvStore
import com.quaravel.libs.common.utils.UiUtils
import com.rensarix.octopus_common.helper.ZhiDaoNotifier
import com.rensarix.octopus_common.resver.ResVerHelper
import com.rensarix.octopus_home.api.HomeModel
import com.rensarix.octopus_home.bean.MemorandunInfo
import com.rensarix.zhidao_core.ZhiDaoManager
import com.rensarix.zhidao_core.bean.ZhiDaoMessageBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import java.util.Date

open class MainViewModel : ViewModel() {

    /**
     * Holds the update dialog so onActivityResult can continue its install or download.
     */
    var updateManager: VersionUpdateDialog? = null

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only successful results act; a canceled result or an unknown request code is ignored, as
        // is any call while updateManager is null.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            VersionUpdateDialog.REQUEST_CODE_INSTALL -> updateManager?.installDownloadedApk()
            10087 -> updateManager?.startDownload()
        }
    }

    fun startImmediately(context: Context) {
        viewModelScope.launch {
            // The flag defaults to true and is set to false before sending, so the message is
            // inserted at most once per user store even when sendMessage fails.
            if (MmkvStore.getUserStore().decodeBool("isUserFirstInsertLocalMessage", true)) {
                MmkvStore.getUserStore().encode("isUserFirstInsertLocalMessage", false)
                sendMessage()

            }
        }
    }

    fun startDelayed(context: Context) {
        viewModelScope.launch {
            // Runs inside viewModelScope, so clearing the ViewModel during this second cancels
            // everything below.
            delay(1000)
            //推送弹窗
            val pushDialogList = ZhiDaoNotifier.getDialogList()
            pushDialogList.forEach() {
                // Each queued dialog is posted as its own IndexedValue with index 400, in list
                // order.
                EventBus.getDefault().post(IndexedValue(400, it))
            }
            // 资源版本管理===================
            val zybb = UserInfoProvider.getZybb()
            // A missing value is passed as an empty string.
            ResVerHelper.markLocalVer(zybb ?: "")
            // 获取版本更新信息并判断是否显示版本更新弹窗
            requestVersionInfo(context)
            // 处理展示拦截===================
            ResVerHelper.dealDisplayBlock()
        }
    }





  // 插入一条本地欢迎消息
    private fun sendMessage(){
        try {
            // The message uses a fixed id and the current user ids; any exception is caught and
            // printed, so the coroutine in startImmediately continues.
            val testMsg = ZhiDaoMessageBean("test_msgId_00",
                    com.quaravel.libs.common.api.user.room.UserInfoProvider.getZyid(),
                    com.quaravel.libs.common.api.user.room.UserInfoProvider.getZdhId(),
                    "13",
                    "小助手",
                    "示例团队：欢迎使用示例App",
                    "", "", DateUtils.formatDate(Date()),
                    "", "", "", true)
            ZhiDaoManager.postMessage(testMsg)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

  // 获取版本更新信息并判断是否显示版本更新弹窗=======
    private fun requestVersionInfo(context: Context) {
        // The check runs on the IO scheduler and delivers on the main thread; the subscription is
        // disposed when the context's lifecycle is destroyed, and errors go to IgnoreErrorObserver
        // so they are not reported.
        VersionRepository.checkVersion().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).`as`(UiUtils.autoDisposeOnDestroy(context as LifecycleOwner))
                .subscribe(VersionCheckObserver(context, this), IgnoreErrorObserver())
    }

   // 首页查看备忘录信息========
    fun fetchMemorandum(context: Context?, callBack: (MemorandunInfo?) -> Unit) {
        // The callback is called only on a result, possibly with null info; on error it is never
        // called and ErrorObserver handles the throwable.
        HomeModel.queryTodayMemorandum()
                .compose(RxSchedulers.forContext(context, true))
                .`as`(UiUtils.autoDisposeOnDestroy(context as LifecycleOwner))
                .subscribe(MemorandumObserver(callBack), ErrorObserver())
    }


    /**
     * 首页显示版本更新信息
     */

    class VersionCheckObserver(private val context: Context, private val viewModel: MainViewModel) : CommonRespConsumer<VersionInfo>() {

        override fun onResult(result: VersionInfo) {
            // No version name, or mode "002", means no prompt and no cleanup of downloaded files.
            if (TextUtils.isEmpty(result.BBM) || TextUtils.equals("002", result.BBSJMS)) {
                return
            }
            // Example: BBM "125" against installed version 120 shows the dialog; BBM "120" is not
            // greater, so the else branch deletes the downloaded APK files instead.
            val versionCode = AppInfoUtils.getVersionCode(context)
            // 判断版本号大小
            if (AmountUtils.parseInt(result.BBM) > versionCode) {
                // Mode "003" is passed to the dialog as isForceUpdate.
                val isForceUpdate = TextUtils.equals("003", result.BBSJMS)
                val activity = context as FragmentActivity
                val dialog = VersionUpdateDialog(context, activity, result, isForceUpdate)
                viewModel.updateManager = dialog
                // The observer compares by identity, so if a later check replaced updateManager,
                // this activity's destroy leaves the newer dialog in place.
                activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                    if (event == Lifecycle.Event.ON_DESTROY && viewModel.updateManager === dialog) {
                        viewModel.updateManager = null
                    }
                })
                // 显示版本更新弹窗
                dialog.show()
            } else {
                // 清空下载的apk的文件夹
                FileUtils.deleteApkFiles(FileUtils.getDownloadDir(context))
            }
        }
    }

    class IgnoreErrorObserver : ThrowableConsumer() {
        /**
         * Returning false keeps version-check failures from being reported.
         */
        override fun isReportable(throwable: Throwable) = false

    }

    class MemorandumObserver(private val callBack: (MemorandunInfo?) -> Unit) : CommonRespConsumer<MemorandunInfo>() {

        override fun onResult(info: MemorandunInfo?) {
            callBack(info)
        }

    }

    class ErrorObserver : ThrowableConsumer() {
        override fun isReportable(throwable: Throwable): Boolean {
            // Keeps the base class reporting rule unchanged for memo errors.
            return super.isReportable(throwable)
        }

    }
}

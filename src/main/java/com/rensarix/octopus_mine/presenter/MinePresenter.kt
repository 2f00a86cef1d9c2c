/*
 * Issues the profile screen's server calls. Each public method builds an Rx chain on MineModel,
 * UploadHelper or VersionRepository, applies a scheduler transformer, binds it with
 * bindToLifecycle() and subscribes a pair of nested consumers that turn the outcome into a
 * callback. Success consumers pass the result, true or a bare signal. Error consumers pass null or
 * false, fire the callback anyway, or only decide reportability. Where a plain ThrowableConsumer
 * is used, the callback runs only on success. The one shared state is uploadedFilePath, written
 * inside uploadAvatar's flatMap and read by UploadSuccessObserver through its reference to the
 * presenter.
 */
package com.rensarix.octopus_mine.presenter

import android.content.Context
import com.quaravel.lib_bean.bean.NullInfo
import com.quaravel.lib_bean.bean.UploadSingleFileInfo
import com.quaravel.lib_bean.bean.VersionInfo
import com.quaravel.lib_bean.bean.mine.MyInfo
import com.quaravel.libs.common.base.BasePresenter
import com.quaravel.libs.common.bean.CommonResp
import com.quaravel.libs.common.rx.RxSchedulers
import com.quaravel.libs.common.api.upload.UploadHelper
import com.quaravel.libs.common.api.version.VersionRepository
import com.quaravel.libs.common.support.CommonRespConsumer
import com.quaravel.libs.common.support.ThrowableConsumer
import com.rensarix.octopus_common.bean.DiscoveryInfo
import com.rensarix.octopus_mine.bean.MineAddressResultInfo
import com.rensarix.octopus_mine.bean.MyMoreInfo
import com.rensarix.octopus_mine.repository.MineModel
import io.reactivex.Observable
import java.io.File

class MinePresenter : BasePresenter() {
    /**
     * Server path of the last uploaded avatar. It is written only when an upload response has
     * state "0", so after any other state it keeps its earlier value.
     */
    private var uploadedFilePath: String = ""

    fun fetchMyInfo(callBack: (MyInfo?) -> Unit) {
        MineModel.queryMyInfo()
            .compose(RxSchedulers.schedulers()).`as`(bindToLifecycle())
            .subscribe(MyInfoSuccessObserver(callBack), MyInfoErrorObserver(callBack))
    }

    /**
     * All three strings go to the model unchanged. Errors reach a plain ThrowableConsumer, so
     * callBack runs only when the change succeeds.
     */
    fun changePassword(context: Context, oldPwd: String, newPwd: String, confirm: String, callBack: () -> Unit) {
        MineModel.changePassword(oldPwd, newPwd, confirm)
            .compose(RxSchedulers.forContext(context)).`as`(bindToLifecycle())
            .subscribe(PasswordChangeSuccessObserver(callBack), ThrowableConsumer())
    }

    /**
     * The callback is invoked on success and on error alike, so the caller continues its logout
     * flow whichever way the request ends.
     */
    fun logout(context: Context, callBack: () -> Unit) {
        MineModel.logout()
            .compose(RxSchedulers.forContext(context)).`as`(bindToLifecycle())
            .subscribe(ActionSuccessObserver(callBack), ActionErrorObserver(callBack))
    }

    /**
     * Two steps run in sequence: the file upload, then updateAvatar with the uploaded file info.
     * The callback gets the stored path only after the second response arrives.
     */
    fun uploadAvatar(context: Context, path: String, callBack: (String) -> Unit) {
        UploadHelper.uploadFile(File(path))
            .compose(RxSchedulers.forContext(context))
            // On a successful upload keep the stored path and pass the file info on
            .flatMap { result: CommonResp<UploadSingleFileInfo> ->
                if ("0" == result.state) {
                    // Must be stored before updateAvatar is subscribed, because
                    // UploadSuccessObserver reads this field when the avatar update succeeds.
                    uploadedFilePath = result.result.filePath

                    return@flatMap (MineModel.updateAvatar(result.result))
                } else {
                    // Completing without emitting means neither consumer is called, so for a
                    // non-"0" state the callback is silently skipped.
                    Observable.empty<CommonResp<NullInfo>>()
                }
            }.`as`(bindToLifecycle())
            .subscribe(UploadSuccessObserver(callBack, this), ThrowableConsumer())
    }

    fun fetchDiscovery(cxsj: String, page: String, max: String, callBack: (DiscoveryInfo?) -> Unit) {
        MineModel.queryMyDiscover(cxsj, page, max)
            .compose(RxSchedulers.schedulers()).`as`(bindToLifecycle())
            .subscribe(DiscoverySuccessObserver(callBack), DiscoveryErrorObserver(callBack))
    }

    /**
     * The callback receives true on success and false on error. These consumers never pass null
     * despite the nullable type.
     */
    fun deleteDiscovery(fxid: String, callBack: (Boolean?) -> Unit) {
        MineModel.deleteDiscover(fxid)
            .compose(RxSchedulers.schedulers()).`as`(bindToLifecycle())
            .subscribe(ShareSuccessObserver(callBack), ShareErrorObserver(callBack))
    }

    /**
     * isOn is forwarded to parseDiscover as is, and the callback follows the same true/false
     * convention as deleteDiscovery.
     */
    fun updateShareStatus(fxid: String, isOn: Boolean, callBack: (Boolean?) -> Unit) {
        MineModel.parseDiscover(fxid, isOn)
            .compose(RxSchedulers.schedulers()).`as`(bindToLifecycle())
            .subscribe(ShareUpdateSuccessObserver(callBack), ShareUpdateErrorObserver(callBack))
    }

    /**
     * The callback runs only on success. On failure the caller's isReportable flag becomes the
     * error consumer's answer.
     */
    fun checkVersion(isReportable: Boolean, callBack: (VersionInfo?) -> Unit) {
        VersionRepository.checkVersion()
            .compose(RxSchedulers.schedulers()).`as`(bindToLifecycle())
            .subscribe(VersionSuccessObserver(callBack), VersionErrorObserver(isReportable))
    }

    /**
     * Unlike the other methods, no scheduler transformer is composed here, so threading is
     * whatever the observable from queryUserInfo provides.
     */
    fun fetchMyMoreInfo(callBack: (MyMoreInfo?) -> Unit) {
        MineModel.queryUserInfo().`as`(bindToLifecycle())
            .subscribe(MyMoreInfoSuccessObserver(callBack), ThrowableConsumer())
    }

    /**
     * Errors go to a plain ThrowableConsumer, so callBack signals success only.
     */
    fun updateUserBaseInfo(context: Context, type: String, text: String, callBack: () -> Unit) {
        MineModel.updateUserBaseInfo(type, text)
            .compose(RxSchedulers.forContext(context)).`as`(bindToLifecycle())
            .subscribe(FeedbackSuccessObserver(callBack), ThrowableConsumer())
    }

    fun fetchAddressList(context: Context, callBack: (MineAddressResultInfo?) -> Unit) {
        MineModel.queryUserAddress()
            .compose(RxSchedulers.forContext(context)).`as`(bindToLifecycle())
            .subscribe(AddressSuccessObserver(callBack), ThrowableConsumer())
    }

    class MyInfoSuccessObserver(private val callBack: (MyInfo?) -> Unit) : CommonRespConsumer<MyInfo>() {

        override fun onResult(result: MyInfo?) {
            callBack(result)
        }
    }

    /**
     * The base handling runs first, then the callback gets null so the caller can clear its
     * loading state.
     */
    class MyInfoErrorObserver(private val callBack: (MyInfo?) -> Unit) : ThrowableConsumer() {
        override fun handleError(t: Throwable?) {
            super.handleError(t)
            callBack(null)
        }
    }

    class PasswordChangeSuccessObserver(private val callBack: () -> Unit) : CommonRespConsumer<NullInfo>() {
        override fun onResult(result: NullInfo?) {
            callBack()
        }
    }

    class ActionSuccessObserver(private val callBack: () -> Unit) : CommonRespConsumer<NullInfo>() {
        override fun onResult(result: NullInfo?) {
            callBack()
        }
    }

    class ActionErrorObserver(private val callBack: () -> Unit) : ThrowableConsumer() {
        override fun isReportable(e: Throwable?): Boolean {
            callBack()
            return false
        }
    }

    class DiscoverySuccessObserver(private val callBack: (DiscoveryInfo?) -> Unit) : CommonRespConsumer<DiscoveryInfo>() {

        override fun onResult(result: DiscoveryInfo?) {
            callBack(result)
        }
    }

    class DiscoveryErrorObserver(private val callBack: (DiscoveryInfo?) -> Unit) : ThrowableConsumer() {
        override fun handleError(t: Throwable?) {
            super.handleError(t)
            callBack(null)
        }
    }

    /**
     * Sends true whatever the response body holds, since NullInfo carries nothing to inspect.
     */
    class ShareSuccessObserver(private val callBack: (Boolean?) -> Unit) : CommonRespConsumer<NullInfo>() {
        override fun onResult(result: NullInfo?) {
            callBack(true)
        }
    }

    class ShareErrorObserver(private val callBack: (Boolean?) -> Unit) : ThrowableConsumer() {
        override fun handleError(t: Throwable?) {
            super.handleError(t)
            callBack(false)
        }
    }

    class ShareUpdateSuccessObserver(private val callBack: (Boolean?) -> Unit) : CommonRespConsumer<NullInfo>() {
        override fun onResult(result: NullInfo?) {
            callBack(true)
        }
    }

    class ShareUpdateErrorObserver(private val callBack: (Boolean?) -> Unit) : ThrowableConsumer() {
        override fun handleError(t: Throwable?) {
            super.handleError(t)
            callBack(false)
        }
    }

    class VersionSuccessObserver(private val callBack: (VersionInfo?) -> Unit) : CommonRespConsumer<VersionInfo>() {

        /**
         * Declared with a non-null parameter, unlike the other success consumers, which accept
         * null.
         */
        override fun onResult(result: VersionInfo) {
            callBack(result)
        }
    }

    /**
     * Returns the flag chosen by the caller of checkVersion for every error, letting one screen
     * suppress what another reports.
     */
    class VersionErrorObserver(private val isReportable: Boolean) : ThrowableConsumer() {
        override fun isReportable(e: Throwable?): Boolean {
            return isReportable
        }
    }

    /**
     * Keeps the presenter rather than the path itself: at subscription time uploadedFilePath is
     * not yet updated, so it must be read when onResult runs.
     */
    class UploadSuccessObserver(private val callBack: (String) -> Unit, private val mine: MinePresenter) : CommonRespConsumer<NullInfo>() {

        override fun onResult(result: NullInfo?) {
            callBack(mine.uploadedFilePath)
        }
    }

    class MyMoreInfoSuccessObserver(private val callBack: (MyMoreInfo?) -> Unit) : CommonRespConsumer<MyMoreInfo>() {

        override fun onResult(result: MyMoreInfo?) {
            callBack(result)
        }
    }

    class FeedbackSuccessObserver(private val callBack: () -> Unit) : CommonRespConsumer<NullInfo>() {

        override fun onResult(result: NullInfo?) {
            callBack()
        }
    }

    class AddressSuccessObserver(private val callBack: (MineAddressResultInfo?) -> Unit) : CommonRespConsumer<MineAddressResultInfo>() {

        override fun onResult(result: MineAddressResultInfo?) {
            callBack(result)
        }
    }

}

/*
 * Loads the data for a sign-in and work-order detail screen and runs three location-based sign-in
 * submissions. Simple loads run as coroutines in viewModelScope and write results into the
 * LiveData fields. Lookups that answer through a callback, and the submissions, use RxJava chains
 * scheduled by RxSchedulers and disposed when the given Context, cast to LifecycleOwner, is
 * destroyed. Each submission sets loading, waits for a LocationHelper address, uploads every
 * image, and collects the returned fjid values. Only once it holds one fjid per image does it post
 * the record with that address, then clear loading and call back.
 */
package com.rensarix.octopus_work_order.ui.viewmodel

import android.content.Context
import android.location.Address
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaravel.lib_bean.bean.TagBean
import com.quaravel.lib_bean.bean.UploadSingleFileInfo
import com.quaravel.lib_bean.bean.home.DqqInfo
import com.quaravel.lib_bean.bean.home.MerchantInfo
import com.quaravel.lib_bean.bean.mine.MyInfo
import com.quaravel.libs.common.api.upload.UploadHelper
import com.quaravel.libs.common.kotlin.net.handleException
import com.quaravel.libs.common.log.LogUtil
import com.quaravel.libs.common.rx.RxSchedulers
import com.quaravel.libs.common.support.CommonRespConsumer
import com.quaravel.libs.common.support.ThrowableConsumer
import com.quaravel.libs.common.utils.ListUtils
import com.quaravel.libs.common.utils.ToastUtils
import com.quaravel.libs.common.utils.UiUtils
import com.rensarix.octopus_common.bean.SignResultInfo
import com.rensarix.octopus_common.helper.LocationHelper
import com.rensarix.octopus_common.helper.LocationHelper.LocationCallback
import com.rensarix.octopus_work_order.bean.SimpleWorkOrderInfo
import com.rensarix.octopus_work_order.bean.WorkDetailBean
import com.rensarix.octopus_work_order.data.api.SignModel
import com.rensarix.octopus_work_order.data.api.WorkSheetNetWork
import kotlinx.coroutines.launch

/**
 * Screens observe the LiveData fields below. Each field is written by exactly one method here, so
 * a field stays empty until that method has been called and has succeeded.
 */
class WorkSheetDetailViewModel : ViewModel() {

    /**
     * Written only by fetchSignDetail. A failed request leaves the previous value in place.
     */
    val workDetail = MutableLiveData<WorkDetailBean>()

    /**
     * Holds the tags that queryVisitType returns for group "C".
     */
    val typeCTags = MutableLiveData<MutableList<TagBean>>()

    /**
     * Written by queryMeetingType from the dataList of querySignType.
     */
    val meetingTypes = MutableLiveData<MutableList<TagBean>>()

    /**
     * Holds the tags that queryVisitType returns for any group other than "C" or "B".
     */
    val typeDTags = MutableLiveData<List<TagBean>>()

    /**
     * Holds the tags that queryVisitType returns for group "B".
     */
    val typeBTags = MutableLiveData<List<TagBean>>()

    /**
     * Written by queryVisitTypeForDetail. Unlike the grouped tag fields, it can be set to null.
     */
    val visitTypes = MutableLiveData<MutableList<TagBean>>()

    /**
     * True from the start of a submission until that submission ends in success, in failure, or
     * without an address. Callers should watch it, because the error paths never call the
     * callback.
     */
    val loading = MutableLiveData<Boolean>()

    val workOrdersInStore = MutableLiveData<MutableList<SimpleWorkOrderInfo>>()

    /**
     * viewModelScope runs on the main dispatcher, so the LiveData value can be assigned directly.
     * On failure the stack trace is printed before the shared handler runs.
     */
    fun fetchSignDetail(qdid: String?, qdlx: String?) {
        viewModelScope.launch {
            try {
                val detail = WorkSheetNetWork.getInstance().getSignDetail(qdid, qdlx)
                workDetail.value = detail
            } catch (e: Exception) {
                e.printStackTrace()
                e.handleException()
            }
        }
    }

    /**
     * If the response is null, visitTypes is set to null rather than left as it was, so observers
     * must accept a null list.
     */
    fun queryVisitTypeForDetail() {
        viewModelScope.launch {
            try {
                val tags = WorkSheetNetWork.getInstance().queryVisitTypeForDetail()
                visitTypes.value = tags?.dataList
            } catch (e: Exception) {
                e.handleException()
            }
        }
    }

    /**
     * The context must also be a LifecycleOwner, or the cast throws. The subscription is disposed
     * on its destroy, so the callback may never run. A null dpid is sent as an empty
     * string.
     */
    fun getDqqInfo(context: Context, dpid: String?, callBack: (info: DqqInfo) -> Unit) {
        WorkSheetNetWork.getInstance().getDqqInfo(dpid ?: "")
            .compose(RxSchedulers.schedulers())
            .`as`(UiUtils.autoDisposeOnDestroy(context as LifecycleOwner?))
            .subscribe(object : CommonRespConsumer<DqqInfo>() {
                override fun onResult(t: DqqInfo) {
                    callBack(t)
                }
            }, ThrowableConsumer())
    }

    /**
     * Has the same lifecycle casting and disposal rule as getDqqInfo. Null ids are passed to
     * getMerchantInfo as they are, with no empty-string default. The callback type allows null,
     * but it is only called with the non-null result given to onResult.
     */
    fun queryMerchantInfo(
        context: Context,
        sjid: String?,
        ztid: String?,
        dpid: String?,
        callBack: (info: MerchantInfo?) -> Unit
    ) {
        WorkSheetNetWork.getInstance().getMerchantInfo(sjid, ztid, dpid)
            .compose(RxSchedulers.schedulers())
            .`as`(UiUtils.autoDisposeOnDestroy(context as LifecycleOwner?))
            .subscribe(object : CommonRespConsumer<MerchantInfo>() {
                override fun onResult(t: MerchantInfo) {
                    callBack(t)
                }
            }, ThrowableConsumer())
    }

    /**
     * Unlike the grouped tag loads, a null response writes null into meetingTypes.
     */
    fun queryMeetingType() {
        viewModelScope.launch {
            try {
                val types = WorkSheetNetWork.getInstance().querySignType()
                meetingTypes.value = types?.dataList
            } catch (e: Exception) {
                e.handleException()
            }
        }
    }

    /**
     * fz picks the target field. For example, "C" writes typeCTags, "B" writes typeBTags, and "D"
     * or any other value writes typeDTags.
     */
    fun queryVisitType(fz: String) {
        viewModelScope.launch {
            try {
                val tags = WorkSheetNetWork.getInstance().queryVisitType(fz)
                // When the response or its dataList is null, no field is touched and the old tags
                // stay.
                tags?.dataList?.let {
                    when (fz) {
                        "C" -> typeCTags.value = it
                        "B" -> typeBTags.value = it
                        else -> typeDTags.value = it
                    }
                }
            } catch (e: Exception) {
                e.handleException()
            }
        }
    }

    /**
     * Posts a sign-in for qdid with ytjg, extra and the uploaded attachments at the current
     * location. callBack runs only after the record is accepted.
     */
    fun submitSignIn(
        context: Context,
        qdid: String,
        ytjg: String,
        extra: String,
        imageList: ArrayList<String>,
        callBack: (result: SignResultInfo) -> Unit
    ) {
        // Set before the location lookup, so the loading state also covers the wait for a
        // position.
        loading.value = true
        // The callback is registered before startUpdates below, so it is in place when updates
        // begin.
        LocationHelper.addCallback(object : LocationCallback {
            override fun onResult(address: Address?) {
                // Without an address the flow stops quietly: loading is cleared, nothing is
                // uploaded and callBack is not called.
                if (address != null) {
                    // Each onResult call builds its own list, so the fjid count below covers only
                    // the uploads started here.
                    val fjids = ArrayList<String>()
                    UploadHelper.uploadFiles(imageList)
                        .compose(RxSchedulers.schedulers())
                        .`as`(UiUtils.autoDisposeOnDestroy(context as LifecycleOwner?))
                        .subscribe(object : CommonRespConsumer<UploadSingleFileInfo>() {
                            override fun onResult(info: UploadSingleFileInfo?) {
                                LogUtil.debug("Upload", info?.filePath)
                                fjids.add(info!!.fjid)
                                // Submission waits until one fjid has arrived per image. With
                                // three images, fjids grows to 1, 2 and then 3, and only the third
                                // upload triggers the post. The fjids keep the order the uploads
                                // finish in.
                                if (ListUtils.getSize(fjids) == ListUtils.getSize(imageList)) {
                                    // Uses the address delivered to this callback, not a later
                                    // position.
                                    SignModel
                                        .submitSignAtAddress(
                                            address,
                                            qdid,
                                            ytjg,
                                            extra,
                                            fjids,
                                        )
                                        .compose(RxSchedulers.schedulers())
                                        .`as`(UiUtils.autoDisposeOnDestroy(context as LifecycleOwner?))
                                        .subscribe(object : CommonRespConsumer<SignResultInfo>() {
                                            // Clears loading before handing the result to the
                                            // caller.
                                            override fun onResult(t: SignResultInfo) {
                                                loading.value = false
                                                callBack(t)
                                            }
                                        }, object : ThrowableConsumer() {
                                            // Overriding isReportable serves as a failure hook
                                            // that clears loading. Returning the parent's answer
                                            // leaves error reporting unchanged.
                                            override fun isReportable(throwable: Throwable): Boolean {
                                                loading.value = false
                                                return super.isReportable(throwable)
                                            }
                                        })
                                }
                            }
                        }, object : ThrowableConsumer() {
                            // An upload error clears loading and ends the flow, and fjids
                            // collected so far are never submitted.
                            override fun isReportable(throwable: Throwable): Boolean {
                                loading.value = false
                                return super.isReportable(throwable)
                            }
                        })
                } else {
                    loading.value = false
                }
            }
        })
        // Starts location delivery. The result reaches the callback registered above.
        LocationHelper.startUpdates()
    }

    /**
     * Follows the same location, upload and post sequence as submitSignIn, but posts a member
     * sign-in through submitMemberSign, keyed by hyqdlx with no qdid or ytjg.
     */
    fun submitHyqdSign(
        context: Context,
        hyqdlx: String,
        extra: String,
        imageList: ArrayList<String>,
        callBack: (result: SignResultInfo) -> Unit
    ) {
        loading.value = true
        LocationHelper.addCallback(object : LocationCallback {
            override fun onResult(address: Address?) {
                // A missing address clears loading without a message or callback, as in
                // submitSignIn.
                if (address != null) {
                    val fjids = ArrayList<String>()
                    UploadHelper.uploadFiles(imageList)
                        .compose(RxSchedulers.schedulers())
                        .`as`(UiUtils.autoDisposeOnDestroy(context as LifecycleOwner?))
                        .subscribe(object : CommonRespConsumer<UploadSingleFileInfo>() {
                            override fun onResult(info: UploadSingleFileInfo?) {
                                LogUtil.debug("Upload", info?.filePath)
                                fjids.add(info!!.fjid)
                                // Posts only after every image has produced an fjid.
                                if (ListUtils.getSize(fjids) == ListUtils.getSize(imageList)) {
                                    SignModel
                                        .submitMemberSign(
                                            address,
                                            hyqdlx,
                                            extra,
                                            fjids,
                                        )
                                        .compose(RxSchedulers.schedulers())
                                        .`as`(UiUtils.autoDisposeOnDestroy(context as LifecycleOwner?))
                                        .subscribe(object : CommonRespConsumer<SignResultInfo>() {
                                            override fun onResult(t: SignResultInfo) {
                                                loading.value = false
                                                callBack(t)
                                            }
                                        }, object : ThrowableConsumer() {
                                            // A failed post clears loading. The parent decides
                                            // whether the error is reported.
                                            override fun isReportable(throwable: Throwable): Boolean {
                                                loading.value = false
                                                return super.isReportable(throwable)
                                            }
                                        })
                                }
                            }
                        }, object : ThrowableConsumer() {
                            // A failed upload stops the flow before submitMemberSign is reached.
                            override fun isReportable(throwable: Throwable): Boolean {
                                loading.value = false
                                return super.isReportable(throwable)
                            }
                        })
                } else {
                    loading.value = false
                }
            }
        })
        // Called after addCallback so the registered callback receives the result.
        LocationHelper.startUpdates()
    }

    // 提交工单签到
    fun submitWorkOrderSign(
        context: Context,
        sjid: String,
        qdid: String,
        whlx: String,
        whjg: String,
        whnr: String,
        fkjg: String?,
        imageList: ArrayList<String>,
        dpid: String?,
        gdids: String?,
        qdlx: String?,
        whnrList: String?,
        callBack: (result: SignResultInfo) -> Unit
    ) {
        // Loading covers the location wait, the uploads and the maintenance record post.
        loading.value = true
        LocationHelper.addCallback(object : LocationCallback {
            override fun onResult(address: Address?) {
                // This flow alone shows a toast when no address is available.
                if (address != null) {
                    val fjids = ArrayList<String>()
                    UploadHelper.uploadFiles(imageList)
                        .compose(RxSchedulers.schedulers())
                        .`as`(UiUtils.autoDisposeOnDestroy(context as LifecycleOwner?))
                        .subscribe(object : CommonRespConsumer<UploadSingleFileInfo>() {
                            // Here loading is set to false as soon as the first upload result
                            // arrives, before the record is posted.
                            override fun onResult(info: UploadSingleFileInfo?) {
                                LogUtil.debug("Upload", info?.filePath)
                                loading.value = false
                                fjids.add(info!!.fjid)
                                // Uses the same count check: the maintenance record is posted once
                                // fjids holds one entry per image.
                                if (ListUtils.getSize(fjids) == ListUtils.getSize(imageList)) {
                                    // 提交工单记录
                                    SignModel.submitMaintenanceRecord(
                                        address,
                                        sjid,
                                        qdid,
                                        whlx,
                                        whjg,
                                        whnr,
                                        fkjg,
                                        fjids,
                                        dpid,
                                        gdids,
                                        qdlx,
                                        whnrList,
                                    )
                                        .compose(RxSchedulers.schedulers())
                                        .`as`(UiUtils.autoDisposeOnDestroy(context as LifecycleOwner?))
                                        .subscribe(object : CommonRespConsumer<SignResultInfo>() {
                                            // On success loading is set to false again and the
                                            // caller receives the sign result.
                                            override fun onResult(t: SignResultInfo) {
                                                loading.value = false
                                                callBack(t)
                                            }
                                        }, object : ThrowableConsumer() {
                                            // A failed record post clears loading. Reporting is
                                            // left to the parent class.
                                            override fun isReportable(throwable: Throwable): Boolean {
                                                loading.value = false
                                                return super.isReportable(throwable)
                                            }
                                        })
                                }
                            }

                        }, object : ThrowableConsumer() {
                            // An upload error clears loading, and no maintenance record is posted.
                            override fun isReportable(throwable: Throwable): Boolean {
                                loading.value = false
                                return super.isReportable(throwable)
                            }
                        })
                } else {
                    loading.value = false
                    // Shows the user a retry hint, since no callback runs on this path.
                    ToastUtils.showToast("获取定位失败，请重试")
                }
            }
        })
        // Must follow addCallback so the registered callback receives the location result.
        LocationHelper.startUpdates()
    }

    /**
     * callBack runs on the main dispatcher and only on success. After a failure the caller hears
     * nothing back.
     */
    fun getMyInfo(callBack: (info: MyInfo) -> Unit) {
        viewModelScope.launch {
            try {
                val info = WorkSheetNetWork.getInstance().queryMyInfo()
                callBack(info)
            } catch (e: Exception) {
                e.handleException()
            }
        }
    }

    /**
     * The store's work orders are loaded through SignModel. A null result or dataList sets
     * workOrdersInStore to null.
     */
    fun queryWorkOrderInStore(dpid: String?) {
        viewModelScope.launch {
            try {
                val result = SignModel.getWorkOrderInStore(dpid)
                workOrdersInStore.value = result?.dataList
            } catch (e: Exception) {
                e.handleException()
            }
        }
    }
}

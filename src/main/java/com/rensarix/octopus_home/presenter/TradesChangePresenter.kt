/*
 * Sends three kinds of merchant requests through HomeModel: fetching merchant details, polling a
 * modification result, and submitting a business change with image ids. Each outcome goes to a
 * callback the caller supplies. Every request is bound to the presenter lifecycle with
 * bindToLifecycle() and subscribed with a pair of small observers. One forwards the parsed
 * response, and the other turns any error into a null or false result. The presenter keeps no
 * state, so the calls can be made in any order and repeated.
 */
package com.rensarix.octopus_home.presenter

import com.quaravel.lib_bean.bean.NullInfo
import com.quaravel.lib_bean.bean.home.MerchantInfo
import com.quaravel.libs.common.base.BasePresenter
import com.quaravel.libs.common.json.JsonUtils
import com.quaravel.libs.common.rx.RxSchedulers
import com.quaravel.libs.common.support.CommonRespConsumer
import com.quaravel.libs.common.support.ThrowableConsumer
import com.rensarix.octopus_home.api.HomeModel
import com.rensarix.octopus_home.bean.BgSaveImgInfoBean
import com.rensarix.octopus_home.bean.MerchantModifyResultBean
import com.rensarix.octopus_home.bean.SendImgBean

class TradesChangePresenter : BasePresenter() {

    /**
     * Forwards the response unchanged to the caller, including a null response.
     */
    class ModifyResultObserver(
        private val callBack: (MerchantModifyResultBean?) -> Unit) : CommonRespConsumer<MerchantModifyResultBean>() {
        override fun onResult(info: MerchantModifyResultBean?) {
            callBack(info)
        }
    }

    /**
     * On any error this reports null to the callback and then returns false instead of the base
     * class's answer, unlike the other error observers in this file.
     */
    class ModifyResultErrorObserver(
        private val callBack: (MerchantModifyResultBean?) -> Unit) : ThrowableConsumer() {
        override fun isReportable(t: Throwable): Boolean {
            callBack(null)
            return false
        }
    }

    class MerchantInfoObserver(
        private val callBack: (MerchantInfo?) -> Unit) : CommonRespConsumer<MerchantInfo>() {
        override fun onResult(info: MerchantInfo?) {
            callBack(info)
        }
    }

    /**
     * Reports null on failure, so the caller sees the same value as for an empty response, then
     * leaves reporting to the base class.
     */
    class MerchantInfoErrorObserver(
        private val callBack: (MerchantInfo?) -> Unit) : ThrowableConsumer() {
        override fun isReportable(t: Throwable): Boolean {
            callBack(null)
            return super.isReportable(t)
        }
    }

    /**
     * Success is signalled by a response arriving at all; the NullInfo payload is ignored, so even
     * a null body yields true.
     */
    class SaveImgObserver(
        private val callBack: (Boolean) -> Unit) : CommonRespConsumer<NullInfo>() {
        override fun onResult(info: NullInfo?) {
            callBack(true)
        }
    }

    class SaveImgErrorObserver(
        private val callBack: (Boolean) -> Unit) : ThrowableConsumer() {
        override fun isReportable(t: Throwable): Boolean {
            callBack.invoke(false)
            return super.isReportable(t)
        }
    }

    /**
     * The caller receives either the merchant details or null when the request fails.
     */
    fun loadMerchantInfo(
        sjid: String?,
        ztid: String?,
        dpid: String?,
        callBack: (MerchantInfo?) -> Unit) {
        HomeModel.getMerchantDetail(sjid, ztid, dpid)
            .`as`(bindToLifecycle())
            .subscribe(
                MerchantInfoObserver(callBack),
                MerchantInfoErrorObserver(callBack)
            )
    }

    fun queryModifyResult(
        sjid: String?,
        dpid: String?,
        ztid: String?,
        callBack: (MerchantModifyResultBean?) -> Unit
    ) {
        // The trailing "B" is a fixed argument on every call; note the parameter order here is
        // sjid, dpid, ztid, while loadMerchantInfo passes sjid, ztid, dpid.
        HomeModel.fetchMerchantModifyResult(sjid, dpid, ztid, "B")
            .compose(RxSchedulers.schedulers())
            .`as`(bindToLifecycle())
            .subscribe(
                ModifyResultObserver(callBack),
                ModifyResultErrorObserver(callBack)
            )
    }

    fun saveImages(
        hylb: String?,
        sjid: String?,
        dpid: String?,
        ztid: String?,
        bgyy: String?,
        picIdInfo: BgSaveImgInfoBean?,
        callBack: (Boolean) -> Unit
    ) {
        // A null picIdInfo, or one whose ids are all empty, leaves this list empty, and the empty
        // list is still submitted.
        val picIds = mutableListOf<SendImgBean>()
        // Each image id is added only when it is present and non-empty and is paired with its own
        // fixed code, so the list holds zero to three entries in door, cg, sy order.
        if (!picIdInfo?.doorImgId.isNullOrEmpty()) {
            picIds.add(SendImgBean("E1001", picIdInfo?.doorImgId))
        }
        if (!picIdInfo?.cgImgId.isNullOrEmpty()) {
            picIds.add(SendImgBean("E1002", picIdInfo?.cgImgId))
        }
        if (!picIdInfo?.syImgId.isNullOrEmpty()) {
            picIds.add(SendImgBean("E1003", picIdInfo?.syImgId))
        }
        // hylb moves from the first parameter to the fourth argument here, and the whole image
        // list travels as a single JSON string.
        HomeModel
            .submitBusinessChange(
                sjid, dpid, ztid, hylb,
                bgyy, JsonUtils.toJson(picIds)
            )
            .compose(RxSchedulers.schedulers())
            .`as`(bindToLifecycle())
            .subscribe(
                SaveImgObserver(callBack),
                SaveImgErrorObserver(callBack)
            )
    }

}

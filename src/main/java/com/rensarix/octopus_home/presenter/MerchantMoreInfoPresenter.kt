/*
 * Loads and updates merchant details through HomeModel and passes each outcome to a callback
 * supplied by the caller. Small nested consumer classes do the forwarding: success consumers pass
 * on the response, or true for the update. Error consumers pass null or false before returning a
 * reporting decision. Unlike loadMbjyInfo, the merchant detail and update calls subscribe without
 * the RxSchedulers transformer. They also pass their nullable arguments to HomeModel unchanged.
 */
package com.rensarix.octopus_home.presenter

import com.quaravel.lib_bean.bean.NullInfo
import com.quaravel.lib_bean.bean.home.MerchantInfo
import com.quaravel.libs.common.base.BasePresenter
import com.quaravel.libs.common.rx.RxSchedulers
import com.quaravel.libs.common.support.CommonRespConsumer
import com.quaravel.libs.common.support.ThrowableConsumer
import com.rensarix.octopus_home.api.HomeModel
import com.rensarix.octopus_home.bean.MbjyInfo

class MerchantMoreInfoPresenter : BasePresenter() {

    /**
     * A null ztid is sent as an empty string. Errors produce a null callback.
     */
    fun loadMbjyInfo(ztid: String?, callBack: (MbjyInfo?) -> Unit) {
        HomeModel.getMbjy(ztid ?: "")
            .compose(RxSchedulers.schedulers())
            .`as`(bindToLifecycle())
            .subscribe(MbjyInfoObserver(callBack), MbjyErrorObserver(callBack))
    }

    /**
     * The callback gets the MerchantInfo, or null. Null comes both on error and when the consumer
     * receives a null body.
     */
    fun loadMerchantInfo(sjid: String?, ztid: String?, dpid: String?, callBack: (MerchantInfo?) -> Unit) {
        HomeModel.getMerchantDetail(sjid, ztid, dpid)
            .`as`(bindToLifecycle())
            .subscribe(MerchantInfoObserver(callBack), MerchantInfoErrorObserver(callBack))
    }


    /**
     * The callback gets true when the update succeeds and false on error. These consumers never
     * give the Boolean? parameter a null.
     */
    fun updateMerchantInfo(sjid: String?, ztid: String?,
                           sjlx: String?, dlyxzhkg: String?, callBack: (Boolean?) -> Unit) {
        HomeModel.setYxzhbgbs(sjid, ztid, sjlx, dlyxzhkg)
            .`as`(bindToLifecycle())
            .subscribe(UpdateObserver(callBack), UpdateErrorObserver(callBack))
    }

    class MbjyInfoObserver(private val callBack: (MbjyInfo?) -> Unit) : CommonRespConsumer<MbjyInfo>() {
        override fun onResult(result: MbjyInfo?) {
            callBack.invoke(result)
        }
    }

    class MbjyErrorObserver(private val callBack: (MbjyInfo?) -> Unit) : ThrowableConsumer() {
        override fun isReportable(throwable: Throwable): Boolean {
            callBack.invoke(null)
            // Returns false outright, while the other error consumers in this file defer to the
            // base class's isReportable.
            return false
        }
    }

    class MerchantInfoObserver(private val callBack: (MerchantInfo?) -> Unit) : CommonRespConsumer<MerchantInfo>() {
        override fun onResult(result: MerchantInfo?) {
            callBack.invoke(result)
        }
    }

    class MerchantInfoErrorObserver(private val callBack: (MerchantInfo?) -> Unit) : ThrowableConsumer() {
        override fun isReportable(throwable: Throwable): Boolean {
            callBack.invoke(null)
            return super.isReportable(throwable)
        }
    }

    class UpdateObserver(private val callBack: (Boolean?) -> Unit) : CommonRespConsumer<NullInfo>() {
        override fun onResult(result: NullInfo?) {
            // The NullInfo body is ignored, so reaching onResult counts as success.
            callBack.invoke(true)
        }
    }

    class UpdateErrorObserver(private val callBack: (Boolean?) -> Unit) : ThrowableConsumer() {
        override fun isReportable(throwable: Throwable): Boolean {
            callBack.invoke(false)
            return super.isReportable(throwable)
        }
    }



}

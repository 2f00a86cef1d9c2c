/*
 * Searches merchants through MineModel.searchMerchantInfo and reports the outcome to a
 * caller-supplied callback. Both public methods build the same chain. The request is composed with
 * RxSchedulers.forContext, passed through bindToLifecycle(), and subscribed with a success
 * consumer that forwards the parsed BusinessMerchantArrayInfo and an error consumer that forwards
 * null. Callers therefore treat a null argument as a failed search.
 */
package com.rensarix.octopus_mine.presenter

import android.content.Context
import com.quaravel.lib_bean.bean.home.MerchantSearchReqInfo
import com.quaravel.libs.common.base.BasePresenter
import com.quaravel.libs.common.rx.RxSchedulers
import com.quaravel.libs.common.support.CommonRespConsumer
import com.quaravel.libs.common.support.ThrowableConsumer
import com.rensarix.octopus_mine.bean.BusinessMerchantArrayInfo
import com.rensarix.octopus_mine.repository.MineModel

class ChooseBusinessmanPresenter : BasePresenter() {

    fun fetchMerchants(activityContext: Context?, searchInfo: MerchantSearchReqInfo?, callBack: (BusinessMerchantArrayInfo?) -> Unit) {
        MineModel.searchMerchantInfo(searchInfo)
            .compose(RxSchedulers.forContext(activityContext, false)).`as`(bindToLifecycle())
            .subscribe(MerchantListSuccessObserver(callBack), MerchantListErrorObserver(callBack))
    }

    /**
     * Runs the same request and chain as fetchMerchants. Only the consumer classes differ, and
     * they behave identically, so the callback sees the same values.
     */
    fun fetchMerchantsAlt(activityContext: Context?, searchInfo: MerchantSearchReqInfo?, callBack: (BusinessMerchantArrayInfo?) -> Unit) {
        MineModel.searchMerchantInfo(searchInfo)
            .compose(RxSchedulers.forContext(activityContext, false)).`as`(bindToLifecycle())
            .subscribe(MerchantListAltSuccessObserver(callBack), MerchantListAltErrorObserver(callBack))
    }

    /**
     * Forwards the parsed result unchanged, so the callback may still receive null here.
     */
    class MerchantListSuccessObserver(private val callBack: (BusinessMerchantArrayInfo?) -> Unit) : CommonRespConsumer<BusinessMerchantArrayInfo>() {
        override fun onResult(result: BusinessMerchantArrayInfo?) {
            callBack(result)
        }

    }

    /**
     * On an error the callback is invoked with null before isReportable returns false, so the
     * caller hears about the failure instead of waiting.
     */
    class MerchantListErrorObserver(private val callBack: (BusinessMerchantArrayInfo?) -> Unit) : ThrowableConsumer() {
        override fun isReportable(e: Throwable): Boolean {
            callBack(null)
            return false
        }

    }

    class MerchantListAltSuccessObserver(private val callBack: (BusinessMerchantArrayInfo?) -> Unit) : CommonRespConsumer<BusinessMerchantArrayInfo>() {
        override fun onResult(result: BusinessMerchantArrayInfo?) {
            callBack(result)
        }

    }

    class MerchantListAltErrorObserver(private val callBack: (BusinessMerchantArrayInfo?) -> Unit) : ThrowableConsumer() {
        override fun isReportable(e: Throwable): Boolean {
            callBack(null)
            return false
        }

    }

}

/*
 * Queries the merchants that match a MerchantReqInfo form through HomeModel, both for the first
 * load and for a refresh. Both methods run the same request chain with the same callback shape:
 * true with the response on success, and false with null on error. The load and refresh consumer
 * pairs behave the same, so the caller can tell the two cases apart only by which method it
 * called.
 */
package com.rensarix.octopus_home.presenter

import com.quaravel.lib_bean.bean.home.MerchantArrayInfo
import com.quaravel.lib_bean.bean.home.MerchantReqInfo
import com.quaravel.libs.common.base.BasePresenter
import com.quaravel.libs.common.rx.RxSchedulers
import com.quaravel.libs.common.support.CommonRespConsumer
import com.quaravel.libs.common.support.ThrowableConsumer
import com.rensarix.octopus_home.api.HomeModel

class MyMerchantPresenter : BasePresenter() {

    /**
     * bodyInfo is passed on unchanged, including when it is null.
     */
    fun loadMerchantArray(bodyInfo: MerchantReqInfo?, callBack: (Boolean, MerchantArrayInfo?) -> Unit) {
        HomeModel.queryMerchantsByForm(bodyInfo)
            .compose(RxSchedulers.schedulers())
            .`as`(bindToLifecycle())
            .subscribe(MerchantArrayObserver(callBack), MerchantArrayErrorObserver(callBack))
    }

    /**
     * Sends exactly the same request as loadMerchantArray and differs only in its consumer
     * classes, which behave the same.
     */
    fun refreshMerchantArray(bodyInfo: MerchantReqInfo?, callBack: (Boolean, MerchantArrayInfo?) -> Unit) {
        HomeModel.queryMerchantsByForm(bodyInfo)
            .compose(RxSchedulers.schedulers())
            .`as`(bindToLifecycle())
            .subscribe(MerchantArrayRefreshObserver(callBack), MerchantArrayRefreshErrorObserver(callBack))
    }

    class MerchantArrayObserver(private val callBack: (Boolean, MerchantArrayInfo?) -> Unit) : CommonRespConsumer<MerchantArrayInfo>() {
        override fun onResult(result: MerchantArrayInfo?) {
            // The Boolean only means the call succeeded; result itself may still be null.
            callBack.invoke(true, result)
        }
    }

    class MerchantArrayErrorObserver(private val callBack: (Boolean, MerchantArrayInfo?) -> Unit) : ThrowableConsumer() {
        override fun isReportable(throwable: Throwable): Boolean {
            // The failure callback runs before the base class decides whether to report the error.
            callBack.invoke(false, null)
            return super.isReportable(throwable)
        }
    }

    class MerchantArrayRefreshObserver(private val callBack: (Boolean, MerchantArrayInfo?) -> Unit) : CommonRespConsumer<MerchantArrayInfo>() {
        override fun onResult(result: MerchantArrayInfo?) {
            callBack.invoke(true, result)
        }
    }

    class MerchantArrayRefreshErrorObserver(private val callBack: (Boolean, MerchantArrayInfo?) -> Unit) : ThrowableConsumer() {
        override fun isReportable(throwable: Throwable): Boolean {
            callBack.invoke(false, null)
            return super.isReportable(throwable)
        }
    }



}

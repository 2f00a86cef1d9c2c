/*
 * Fetches health details for one dpId through HomeModel.getWgHealth and passes the result to the
 * caller's callback, or null on failure. The request is bound to the presenter lifecycle and
 * watched by a paired success observer and error observer. No state is kept between calls.
 */
package com.rensarix.octopus_home.presenter

import com.quaravel.libs.common.base.BasePresenter
import com.quaravel.libs.common.rx.RxSchedulers
import com.quaravel.libs.common.support.CommonRespConsumer
import com.quaravel.libs.common.support.ThrowableConsumer
import com.rensarix.octopus_home.api.HomeModel
import com.rensarix.octopus_home.bean.WgHealthInfo

class WgZsDetailPresenter : BasePresenter() {

    private val healthList = mutableListOf<WgHealthInfo.WgHealthBean>()

    /**
     * Passes the response straight through; both branches deliver the same value, so a null
     * response reaches the caller as null.
     */
    class HealthDetailObserver(
        private val callBack: (WgHealthInfo?) -> Unit) : CommonRespConsumer<WgHealthInfo>() {
        override fun onResult(info: WgHealthInfo?) {
            if (info != null) {
                callBack(info)
            } else {
                callBack(null)
            }
        }
    }

    class HealthDetailErrorObserver(
        private val callBack: (WgHealthInfo?) -> Unit) : ThrowableConsumer() {
        override fun isReportable(t: Throwable): Boolean {
            callBack(null)
            return super.isReportable(t)
        }
    }

    /**
     * If getWgHealth returns null, no request is subscribed and the callback is never invoked.
     */
    fun loadHealthDetail(dpId: String?, callBack: (WgHealthInfo?) -> Unit) {
        // A null dpId is sent as an empty string rather than skipping the request.
        HomeModel.getWgHealth(dpId ?: "")
            ?.compose(RxSchedulers.schedulers())
            ?.`as`(bindToLifecycle())
            ?.subscribe(
                HealthDetailObserver(callBack),
                HealthDetailErrorObserver(callBack)
            )
    }
}

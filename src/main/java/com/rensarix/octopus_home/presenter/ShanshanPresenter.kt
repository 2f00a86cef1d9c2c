/*
 * Fetches ShanShanInfo for a shop id and a merchant id and passes it, or null on failure, to a
 * callback. Null ids are sent as empty strings. The chain uses safe calls, so nothing is
 * subscribed and the callback never runs if getShanShanInfo returns null.
 */
package com.rensarix.octopus_home.presenter

import com.quaravel.libs.common.base.BasePresenter
import com.quaravel.libs.common.rx.RxSchedulers
import com.quaravel.libs.common.support.CommonRespConsumer
import com.quaravel.libs.common.support.ThrowableConsumer
import com.rensarix.octopus_home.api.HomeModel
import com.rensarix.octopus_home.bean.ShanShanInfo

class ShanshanPresenter : BasePresenter() {

    fun loadShanShanInfo(dpId: String?, sjid: String?, callBack: (ShanShanInfo?) -> Unit) {
        HomeModel.getShanShanInfo(dpId ?: "", sjid ?: "")
            ?.compose(RxSchedulers.schedulers())
            ?.`as`(bindToLifecycle())
            ?.subscribe(ShanShanObserver(callBack), ShanShanErrorObserver(callBack))
    }

    class ShanShanObserver(private val callBack: (ShanShanInfo?) -> Unit) : CommonRespConsumer<ShanShanInfo>() {
        override fun onResult(result: ShanShanInfo?) {
            // Both branches pass result through unchanged, so a null body reaches the callback as
            // null, the same as an error.
            if (result != null) {
                callBack.invoke(result)
            } else {
                callBack.invoke(null)
            }
        }
    }

    class ShanShanErrorObserver(private val callBack: (ShanShanInfo?) -> Unit) : ThrowableConsumer() {
        override fun isReportable(throwable: Throwable): Boolean {
            // The callback runs first, and then the base class decides about reporting.
            callBack.invoke(null)
            return super.isReportable(throwable)
        }
    }

}

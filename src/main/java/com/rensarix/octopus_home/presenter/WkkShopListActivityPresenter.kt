/*
 * Counts the merchants that match a keyword and location for one of two pay-mode types and reports
 * the count to a callback. countShops maps the type to a HomeModel query, and the response is
 * reduced to its zsl count. A null response or any error is reported as 0.
 */
package com.rensarix.octopus_home.presenter

import android.location.Address
import com.quaravel.lib_bean.bean.home.MerchantArrayInfo
import com.quaravel.libs.common.base.BasePresenter
import com.quaravel.libs.common.kotlin.net.toSafeInt
import com.quaravel.libs.common.rx.RxSchedulers
import com.quaravel.libs.common.support.CommonRespConsumer
import com.quaravel.libs.common.support.ThrowableConsumer
import com.rensarix.octopus_home.api.HomeModel

class WkkShopListActivityPresenter : BasePresenter() {

    class ShopCountObserver(
        private val callBack: (Int?) -> Unit
    ) :
        CommonRespConsumer<MerchantArrayInfo>() {

        override fun onResult(info: MerchantArrayInfo?) {
            if (info != null) {
                callBack.invoke(info.zsl.toSafeInt())
            } else {
                callBack.invoke(0)
            }
        }
    }

    class ShopCountErrorObserver(private val callBack: (Int?) -> Unit) : ThrowableConsumer() {
        override fun isReportable(t: Throwable): Boolean {
            callBack.invoke(0)
            return super.isReportable(t)
        }
    }

    /**
     * Only type "13" or "14" issues a request, and the two differ only in the fourth argument, "1"
     * versus "2". Any other type yields no observable, so nothing is subscribed and the callback
     * is never called. A null keyword is sent as an empty string.
     */
    fun countShops(keyword: String?, type: String, latLng: Address, callBack: (Int?) -> Unit) {
        val observable = when (type) {
            "13" -> {
                HomeModel.queryMerchantsByPayMode(keyword ?: "", "", "1", "1", latLng)
            }

            "14" -> {
                HomeModel.queryMerchantsByPayMode(keyword ?: "", "", "1", "2", latLng)
            }

            else -> {
                null
            }
        }
        observable
            ?.compose(RxSchedulers.schedulers())
            ?.`as`(bindToLifecycle())
            ?.subscribe(
                ShopCountObserver(callBack),
                ShopCountErrorObserver(callBack)
            )
    }

}

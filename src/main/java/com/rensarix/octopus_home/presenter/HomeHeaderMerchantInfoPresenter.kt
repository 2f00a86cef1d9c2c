/*
 * Fetches one YtqkInfo, either by a cxlx code or by a date range, on RxSchedulers bound to the
 * presenter's lifecycle. The result, or null, is passed to callBack. Each request has its own pair
 * of result and error consumers. The error consumers return false from isReportable instead of the
 * base class's answer.
 */
package com.rensarix.octopus_home.presenter

import com.quaravel.libs.common.base.BasePresenter
import com.quaravel.libs.common.rx.RxSchedulers
import com.quaravel.libs.common.support.CommonRespConsumer
import com.quaravel.libs.common.support.ThrowableConsumer
import com.rensarix.octopus_home.api.HomeModel
import com.rensarix.octopus_home.bean.YtqkInfo

class HomeHeaderMerchantInfoPresenter : BasePresenter() {

    fun loadYtqkInfo(cxlx: String, callBack: (YtqkInfo?) -> Unit) {
        HomeModel.getYtqkByType(cxlx)
            .compose(RxSchedulers.schedulers())
            .`as`(bindToLifecycle())
            .subscribe(YtqkInfoResultCallback(callBack), YtqkInfoErrorCallback(callBack))
    }

    /**
     * Null dates are sent as empty strings.
     */
    fun loadYtqkInfo(ksrq: String?, jzrq: String?, callBack: (YtqkInfo?) -> Unit) {
        HomeModel.getYtqkByDate(ksrq ?: "", jzrq ?: "")
            .compose(RxSchedulers.schedulers())
            .`as`(bindToLifecycle())
            .subscribe(YtqkInfoSecondResultCallback(callBack), YtqkInfoSecondErrorCallback(callBack))
    }

    private class YtqkInfoResultCallback(
        private val callBack: (YtqkInfo?) -> Unit
    ) : CommonRespConsumer<YtqkInfo>() {
        /**
         * info may be null and is passed on as is.
         */
        override fun onResult(info: YtqkInfo?) {
            callBack(info)
        }
    }

    private class YtqkInfoErrorCallback(
        private val callBack: (YtqkInfo?) -> Unit
    ) : ThrowableConsumer() {
        /**
         * Calls back with null before returning false.
         */
        override fun isReportable(throwable: Throwable): Boolean {
            callBack(null)
            return false
        }
    }

    private class YtqkInfoSecondResultCallback(
        private val callBack: (YtqkInfo?) -> Unit
    ) : CommonRespConsumer<YtqkInfo>() {
        override fun onResult(info: YtqkInfo?) {
            callBack(info)
        }
    }

    private class YtqkInfoSecondErrorCallback(
        private val callBack: (YtqkInfo?) -> Unit
    ) : ThrowableConsumer() {
        /**
         * Behaves like YtqkInfoErrorCallback for the date-range request.
         */
        override fun isReportable(throwable: Throwable): Boolean {
            callBack(null)
            return false
        }
    }
}

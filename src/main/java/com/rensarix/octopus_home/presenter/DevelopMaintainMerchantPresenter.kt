/*
 * Runs a single merchant query chosen by an integer queryType and passes the response, or null on
 * failure, to callBack. Each branch calls one HomeModel query with fixed codes. The two
 * queryMerchants overloads differ in that the second forwards code, maps type 3 to the date-sorted
 * query and has no types 2 or 13. Results pass through MerchantResultCallback and errors through
 * MerchantErrorCallback, and keyword is read only by type 12.
 */
package com.rensarix.octopus_home.presenter

import android.location.Address
import com.quaravel.lib_bean.bean.home.MerchantArrayInfo
import com.quaravel.libs.common.base.BasePresenter
import com.quaravel.libs.common.rx.RxSchedulers
import com.quaravel.libs.common.support.CommonRespConsumer
import com.quaravel.libs.common.support.ThrowableConsumer
import com.rensarix.octopus_home.api.HomeModel

class DevelopMaintainMerchantPresenter : BasePresenter() {
    /**
     * Read only by type 12 in both overloads, so set it before calling.
     */
    var keyword = ""

    fun queryMerchants(
        queryType: Int,
        ksrq: String?,
        jzrq: String?,
        sjmc: String,
        latLng: Address?,
        cxys: String,
        mysl: String,
        callBack: (MerchantArrayInfo?) -> Unit,
    ) {
        // Types 2 and 3 always ask for page "1". Types not listed, such as 4, give null, so no
        // request is made and callBack is never called.
        when (queryType) {
            1 -> HomeModel.queryMerchantsByDateRange(ksrq ?: "", jzrq ?: "", sjmc, "",cxys,mysl, latLng)
            2 -> HomeModel.queryMerchantsPaged(ksrq ?: "", jzrq ?: "", sjmc, "", "1", "01", latLng)
            3 -> HomeModel.queryMerchantsPaged(ksrq ?: "", jzrq ?: "", sjmc, "", "1", "10", latLng)
            5 -> HomeModel.queryMerchantsByPayMode(sjmc, "", "1", "1", latLng)
            6 -> HomeModel.queryMerchantsByAmount(sjmc, "",cxys,mysl, latLng)
            7 -> HomeModel.queryMerchantsByDiscount(sjmc, "",cxys,mysl, latLng)
            8 -> HomeModel.queryMerchantsByRegion(sjmc, "",cxys,mysl, latLng)
            9 -> HomeModel.queryMerchantsByType(sjmc, "3", "",cxys,mysl, latLng)
            10 -> HomeModel.queryMerchantsByType(sjmc, "2", "",cxys,mysl, latLng)
            11 -> HomeModel.queryMerchantsByType(sjmc, "1", "",cxys,mysl, latLng)
            12 -> HomeModel.queryMerchantsByCity(ksrq ?: "", jzrq ?: "", sjmc, "", latLng, cxys,mysl, keyword)
            13 -> HomeModel.queryMerchantsByPayMode(sjmc, "", "1", "2", latLng)
            else -> null
        }?.compose(RxSchedulers.schedulers())
            ?.`as`(bindToLifecycle())
            ?.subscribe(
                MerchantResultCallback(queryType, callBack),
                MerchantErrorCallback(callBack)
            )

    }

    /**
     * Same as the overload above, but forwards code (empty when null) to every branch except type
     * 5. Type 3 here uses the date-sorted query, and types 2 and 13 are absent, so they make no
     * request.
     */
    fun queryMerchants(
        queryType: Int,
        ksrq: String?,
        jzrq: String?,
        sjmc: String,
        latLng: Address?,
        code: String?,
        cxys: String,
        mysl: String,
        callBack: (MerchantArrayInfo?) -> Unit
    ) {
        when (queryType) {
            1 -> HomeModel.queryMerchantsByDateRange(ksrq ?: "", jzrq ?: "", sjmc, code ?: "",cxys,mysl, latLng)
            3 -> HomeModel.queryMerchantsByDateSorted(ksrq ?: "", jzrq ?: "", sjmc, code ?: "",cxys,mysl, latLng)
            5 -> HomeModel.queryMerchantsByPayMode(sjmc, "", "1", "1", latLng)
            6 -> HomeModel.queryMerchantsByAmount(sjmc, code ?: "",cxys,mysl, latLng)
            7 -> HomeModel.queryMerchantsByDiscount(sjmc, code ?: "",cxys,mysl, latLng)
            8 -> HomeModel.queryMerchantsByRegion(sjmc, code ?: "",cxys,mysl, latLng)
            9 -> HomeModel.queryMerchantsByType(sjmc, "3", code ?: "",cxys,mysl, latLng)
            10 -> HomeModel.queryMerchantsByType(sjmc, "2", code ?: "",cxys,mysl, latLng)
            11 -> HomeModel.queryMerchantsByType(sjmc, "1", code ?: "",cxys,mysl, latLng)
            12 -> HomeModel.queryMerchantsByCity(ksrq ?: "", jzrq ?: "", sjmc, code ?: "", latLng, cxys,mysl, keyword)
            else -> null
        }?.compose(RxSchedulers.schedulers())
            ?.`as`(bindToLifecycle())
            ?.subscribe(
                MerchantResultCallback(queryType, callBack),
                MerchantErrorCallback(callBack)
            )
    }

    /**
     * Type 12 responses carry their items in datalist, so these are copied into dataList before
     * calling back. A null info is passed on unchanged.
     */
    private class MerchantResultCallback(
        private val queryType: Int,
        private val callBack: (MerchantArrayInfo?) -> Unit
    ) : CommonRespConsumer<MerchantArrayInfo>() {
        override fun onResult(info: MerchantArrayInfo?) {
            if (queryType == 12) {
                info?.also {
                    it.dataList = it.datalist
                }
            }
            callBack(info)
        }
    }

    /**
     * Reports null to callBack, then leaves the reporting decision to the base class.
     */
    private class MerchantErrorCallback(
        private val callBack: (MerchantArrayInfo?) -> Unit
    ) : ThrowableConsumer() {
        override fun isReportable(throwable: Throwable): Boolean {
            callBack(null)
            return super.isReportable(throwable)
        }
    }
}

/*
 * Loads merchants page by page for one of five type codes and keeps the running result in
 * merchants. loadMerchants resets paging on refresh and sends the chosen HomeModel query bound to
 * the lifecycle. ArrayLoadCallback then advances page, sets hasMore and appends items before
 * calling back with the whole list.
 */
package com.rensarix.octopus_home.presenter

import android.location.Address
import android.util.Log
import com.quaravel.lib_bean.bean.home.MerchantArrayInfo
import com.quaravel.lib_bean.bean.home.MerchantInfo
import com.quaravel.libs.common.base.BasePresenter
import com.quaravel.libs.common.bean.CommonResp
import com.quaravel.libs.common.kotlin.net.parseTotalPages
import com.quaravel.libs.common.rx.RxSchedulers
import com.quaravel.libs.common.support.CommonRespConsumer
import com.quaravel.libs.common.support.ThrowableConsumer
import com.rensarix.octopus_home.api.HomeModel

class DevelopMaintainFrgmentPresenter : BasePresenter() {
    companion object {
        private const val FIRST_PAGE = 1
    }

    /**
     * Sent as text; grows by one per non-null response.
     */
    var page = FIRST_PAGE
    var hasMore = true
    var cursor = ""
        private set
    /**
     * Zero means not yet known; the next response sets it.
     */
    var totalPages = 0
    /**
     * One list object is passed to callBack every time, so later loads change what the caller
     * holds.
     */
    val merchants: MutableList<MerchantInfo> = mutableListOf()
    private var initialPage = 1

    fun loadMerchants(
        ksrq: String,
        jzrq: String,
        refresh: Boolean,
        ch: String?,
        type: String,
        latLng: Address,
        callBack: (MutableList<MerchantInfo>?, more: Boolean) -> Unit
    ) {
        // merchants is cleared only when a response arrives, so a failed refresh keeps the old
        // items.
        if (refresh) {
            page = FIRST_PAGE
            hasMore = true
            cursor = ""
            totalPages = 0
        }
        // Any type other than 10 to 14 gives null, so no request is made and callBack is never
        // called.
        Log.e("main", "-----$ksrq    $jzrq")
        (when (type) {
            "10" -> HomeModel.queryMerchantsPaged(ksrq, jzrq, ch ?: "", cursor, "$page", "01", latLng)
            "11" -> HomeModel.queryMerchantsPaged(ksrq, jzrq, ch ?: "", cursor, "$page", "10", latLng)
            "12" -> HomeModel.queryMerchantsPaged(ksrq, jzrq, ch ?: "", cursor, "$page", "11", latLng)
            "13" -> HomeModel.queryMerchantsByPayMode(ch ?: "", cursor, "$page", "1", latLng)
            "14" -> HomeModel.queryMerchantsByPayMode(ch ?: "", cursor, "$page", "2", latLng)
            else -> null
        }
                )?.compose(RxSchedulers.schedulers())
            ?.`as`(bindToLifecycle<CommonResp<MerchantArrayInfo>>())
            ?.subscribe(ArrayLoadCallback(refresh, this, callBack), object : ThrowableConsumer() {
                // page is not advanced, so the next call asks for the same page again.
                override fun isReportable(throwable: Throwable): Boolean {
                    hasMore = false
                    callBack(null, false)
                    return super.isReportable(throwable)
                }
            })
    }

    private class ArrayLoadCallback(
        private val refresh: Boolean,
        private val presenter: DevelopMaintainFrgmentPresenter,
        private val callBack: (MutableList<MerchantInfo>?, more: Boolean) -> Unit
    ) : CommonRespConsumer<MerchantArrayInfo>() {
        override fun onResult(info: MerchantArrayInfo?) {
            if (info != null) {
                if (refresh) {
                    presenter.merchants.clear()
                }
                // Example: with 3 pages, the first response moves page to 2 and hasMore stays
                // true; after the third, page 4 > 3 ends paging.
                presenter.page++
                if (presenter.totalPages == 0) {
                    presenter.totalPages = info.zys.parseTotalPages()
                }
                if (presenter.page > presenter.totalPages) {
                    Log.e("main", "没有更多数据")
                    presenter.hasMore = false
                } else {
                    presenter.hasMore = true
                }
                info.dataList?.let {
                    presenter.merchants.addAll(it)
                }
                callBack(presenter.merchants, presenter.hasMore)
                return
            }
            presenter.hasMore = false
            callBack(null, false)
        }

    }
}

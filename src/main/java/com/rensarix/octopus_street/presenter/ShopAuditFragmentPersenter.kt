/*
 * Loads change messages page by page from the street network service and accumulates them in
 * changeMsgs for the caller. loadChangeMsgs resets the paging state on refresh, requests the
 * current page with the saved cursor, and subscribes PageResultCallback, bound to the presenter's
 * lifecycle. The callback advances page, takes total and cursor from the first response, and
 * reports the whole accumulated list with a has-more flag. The error consumer reports null and
 * false.
 */
package com.rensarix.octopus_street.presenter

import android.util.Log
import com.quaravel.libs.common.base.BasePresenter
import com.quaravel.libs.common.bean.CommonListResp
import com.quaravel.libs.common.kotlin.net.toSafeInt
import com.quaravel.libs.common.rx.RxSchedulers
import com.quaravel.libs.common.support.CommonListRespConsumer
import com.quaravel.libs.common.support.ThrowableConsumer
import com.rensarix.octopus_street.data.bean.ChangeMsgBean
import com.rensarix.octopus_street.data.network.LanzhiStreetNetWork as StreetNetWork

class ShopAuditFragmentPersenter :BasePresenter(){
    var page = 1
    var hasMore = true
    var cursor = ""
    var total = 0
    val changeMsgs = mutableListOf<ChangeMsgBean>()
    /**
     * The success callback hands over the shared changeMsgs list itself, so later pages extend the
     * same list the caller was given earlier.
     */
    fun loadChangeMsgs(refresh: Boolean, type:String, callBack: (List<ChangeMsgBean>?, Boolean) -> Unit){
        if (refresh){
            page = 1
            hasMore = true
            cursor = ""
            total = 0
        }
        StreetNetWork.getInstance()
            .getChangeMsgs("", type, cursor, "$page")
            .compose(RxSchedulers.schedulers())
            .let {
                it?.`as`(bindToLifecycle<CommonListResp<ChangeMsgBean>>())
            }
            ?.subscribe(PageResultCallback(refresh, this, callBack), object : ThrowableConsumer() {
                // On failure the caller always gets null and false before the base consumer
                // decides whether to report the error.
                override fun isReportable(throwable: Throwable): Boolean {
                    hasMore = false
                    callBack(null, false)
                    return super.isReportable(throwable)
                }
            })
    }
    class PageResultCallback(private val refresh: Boolean, private val persenter: ShopAuditFragmentPersenter, private val callBack: (List<ChangeMsgBean>?, Boolean) -> Unit) : CommonListRespConsumer<ChangeMsgBean>() {
        override fun onResult(result: CommonListResp.Result<ChangeMsgBean>?) {
            if (result != null) {
                if (refresh) {
                    persenter.changeMsgs.clear()
                }
                persenter.page += 1
                // The total page count and query cursor are taken from the first response only
                if (persenter.total == 0) {
                    persenter.total = result.zys.toSafeInt()
                    persenter.cursor = result.cxsj?:""
                }
                // Example: with a total of 3, the first response leaves page at 2, so more pages
                // remain; the third response leaves page at 4, which ends paging.
                if (persenter.page > persenter.total) {
                    Log.e("main", "没有更多数据")
                    persenter.hasMore = false
                } else {
                    persenter.hasMore = true
                }
                result.dataList?.let {
                    persenter.changeMsgs.addAll(it)
                }
                callBack(persenter.changeMsgs, persenter.hasMore)
            } else {
                persenter.hasMore = false
                callBack(null, false)
            }
        }
    }

    companion object
}

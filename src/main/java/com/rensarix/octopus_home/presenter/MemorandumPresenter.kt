/*
 * Pages through memorandum records from HomeModel and collects them in items. It also wraps the
 * calls that save a reminder and delete a record, and reports their results through callbacks.
 * fetchMemorandums keeps its paging state in the presenter's fields across calls. A refresh resets
 * that state, and each non-null page advances pageIndex, stores the server's cursor and recomputes
 * hasMore. Each request goes through RxSchedulers and is bound to the presenter's lifecycle before
 * subscribing, and the nested consumer classes turn success or failure into plain callback values.
 */
package com.rensarix.octopus_home.presenter

import com.quaravel.lib_bean.bean.NullInfo
import com.quaravel.libs.common.base.BasePresenter
import com.quaravel.libs.common.kotlin.net.toSafeInt
import com.quaravel.libs.common.rx.RxSchedulers
import com.quaravel.libs.common.support.CommonRespConsumer
import com.quaravel.libs.common.support.ThrowableConsumer
import com.rensarix.octopus_home.api.HomeModel
import com.rensarix.octopus_home.bean.BwlIdBean
import com.rensarix.octopus_home.bean.MemorandunInfo

class MemorandumPresenter : BasePresenter() {
    /**
     * Total page count read from the first non-null page. While it is 0 it counts as unknown, so
     * it is read again from the next response.
     */
    var totalPages = 0
    /**
     * 1-based index of the next page to request. It is sent as a string and only advances on a
     * non-null result.
     */
    var pageIndex = 1
    /**
     * Cursor from the previous page (cxsj), sent back with the next request. It is empty on first
     * load and after a refresh.
     */
    var cursor = ""
    var hasMore = true
    /**
     * Every record loaded since the last refresh, with pages appended in arrival order. Callers
     * read the full list here, because the callback's result holds only one page.
     */
    val items = mutableListOf<MemorandunInfo.MemorandunBean>()

    /**
     * A refresh resets the state before the request is built, so that request always uses an empty
     * cursor and page 1.
     */
    fun fetchMemorandums(isRefresh: Boolean, callBack: (MemorandunInfo?, Boolean) -> Unit) {
        if (isRefresh) {
            cursor = ""
            pageIndex = 1
            totalPages = 0
            hasMore = true
            items.clear()
        }
        
        HomeModel.queryMemorandumPage(cursor, pageIndex.toString())
            .compose(RxSchedulers.schedulers())
            .`as`(bindToLifecycle())
            .subscribe(object : CommonRespConsumer<MemorandunInfo>() {
                override fun onResult(result: MemorandunInfo?) {
                    if (result != null) {
                        pageIndex++
                        if (totalPages == 0) {
                            totalPages = result.zys.toSafeInt()
                        }
                        cursor = result.cxsj ?: ""
                        // With zys "3", page 1 sets totalPages to 3 and pageIndex to 2, so hasMore
                        // is true. After page 3, pageIndex is 4 and hasMore turns false.
                        hasMore = pageIndex <= totalPages
                        result.dataList?.let { items.addAll(it) }
                    } else {
                        // A null body ends paging but keeps the items already loaded.
                        hasMore = false
                    }
                    
                    callBack.invoke(result, hasMore)
                }
            }, object : ThrowableConsumer() {
                // A failure also stops paging and passes null to the callback. It returns false
                // instead of deferring to the base class's isReportable.
                override fun isReportable(throwable: Throwable): Boolean {
                    hasMore = false
                    callBack.invoke(null, hasMore)
                    return false
                }
            })
    }

    /**
     * Null arguments are sent as empty strings. The callback gets the new bwlid, or null if the
     * call fails or the body is null.
     */
    fun fetchBwlId(dpid: String?, txnr: String?, txsj: String?, sbtxid: String?, callBack: (String?) -> Unit) {
        HomeModel.saveBwlReminder(dpid ?: "", txnr ?: "", txsj ?: "", sbtxid ?: "")
            .compose(RxSchedulers.schedulers())
            .`as`(bindToLifecycle())
            .subscribe(BwlIdObserver(callBack), BwlIdErrorObserver(callBack))
    }


    /**
     * The callback gets true on success and false on error. A null id is sent as an empty string.
     */
    fun deleteMemorandum(bwlId: String?, callBack: (Boolean) -> Unit) {
        HomeModel.deleteBwl(bwlId ?: "")
            .compose(RxSchedulers.schedulers())
            .`as`(bindToLifecycle())
            .subscribe(FlagObserver(callBack), FlagErrorObserver(callBack))

    }

    class BwlIdObserver(private val callBack: (String?) -> Unit) : CommonRespConsumer<BwlIdBean>() {
        override fun onResult(result: BwlIdBean?) {
            callBack.invoke(result?.bwlid)
        }
    }

    class BwlIdErrorObserver(private val callBack: (String?) -> Unit) : ThrowableConsumer() {
        override fun isReportable(throwable: Throwable): Boolean {
            callBack.invoke(null)
            return super.isReportable(throwable)
        }
    }

    class FlagObserver(private val callBack: (Boolean) -> Unit) : CommonRespConsumer<NullInfo>() {
        override fun onResult(result: NullInfo?) {
            // The NullInfo body is ignored, so reaching onResult counts as success.
            callBack.invoke(true)
        }
    }

    class FlagErrorObserver(private val callBack: (Boolean) -> Unit) : ThrowableConsumer() {
        override fun isReportable(throwable: Throwable): Boolean {
            callBack.invoke(false)
            return super.isReportable(throwable)
        }
    }
}

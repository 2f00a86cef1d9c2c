/*
 * Loads a paged list of WHBean entries from HomeModel.getWhBeanList and also offers a one-shot
 * fetch for a chart. Paging state lives in the presenter's public fields. loadPage sends the
 * current pageNo, and ChartsPageObserver advances pageNo, records the total, recomputes hasMore
 * and appends results to the shared dataList. A refresh resets the counters before the request,
 * but the list is cleared only once a successful response arrives. Errors and null responses
 * report null with no more pages.
 */
package com.rensarix.octopus_home.presenter

import com.quaravel.libs.common.base.BasePresenter
import com.quaravel.libs.common.kotlin.net.toSafeInt
import com.quaravel.libs.common.rx.RxSchedulers
import com.quaravel.libs.common.support.CommonRespConsumer
import com.quaravel.libs.common.support.ThrowableConsumer
import com.rensarix.octopus_home.api.HomeModel
import com.rensarix.octopus_home.bean.WHBeanListInfo

class WHChartsPresenter : BasePresenter() {

    /**
     * Read once per paging sequence from the response and compared with pageNo to decide hasMore;
     * zero means it is not yet known.
     */
    var totalCount = 0

    /**
     * Number of the next page to request; it starts at 1 and advances after each non-null
     * response.
     */
    var pageNo = 1

    var hasMore = true

    /**
     * Holds the accumulated pages; callers receive this same list instance, so they see later
     * appends and clears.
     */
    val dataList = mutableListOf<WHBeanListInfo.WHBean>()

    val updateTime = ""

    /**
     * Update time from the latest page response, cut to at most 16 characters.
     */
    var updateTimeLabel = ""

    class ChartsPageObserver(
        private val refresh: Boolean,
        private val presenter: WHChartsPresenter,
        private val callBack: (MutableList<WHBeanListInfo.WHBean>?, Boolean) -> Unit) : CommonRespConsumer<WHBeanListInfo>() {
        override fun onResult(info: WHBeanListInfo?) {
            if (info != null) {
                if (refresh) {
                    presenter.dataList.clear()
                }
                // Example: with totalCount 3, the first response moves pageNo to 2 and keeps
                // hasMore true, and the third moves it to 4, so 4 > 3 sets hasMore false. If zys
                // parses to 0, totalCount stays 0, is read again on each page, and hasMore becomes
                // false at once.
                presenter.pageNo = presenter.pageNo + 1
                if (presenter.totalCount == 0) {
                    presenter.totalCount = info.zys.toSafeInt()
                }
                if (presenter.pageNo > presenter.totalCount) {
                    presenter.hasMore = false
                } else {
                    presenter.hasMore = true
                }
                presenter.updateTimeLabel = info.gxsj ?: ""
                if (presenter.updateTimeLabel.length >= 16) {
                    presenter.updateTimeLabel = presenter.updateTimeLabel.substring(0, 16)
                }
                // A null dataList still advances pageNo and invokes the callback with the existing
                // list.
                info.dataList?.let { presenter.dataList.addAll(it) }
                callBack(presenter.dataList, presenter.hasMore)
            } else {
                presenter.hasMore = false
                callBack(null, false)
            }
        }
    }

    class ChartsPageErrorObserver(
        private val callBack: (MutableList<WHBeanListInfo.WHBean>?, Boolean) -> Unit) : ThrowableConsumer() {
        override fun isReportable(t: Throwable): Boolean {
            callBack(null, false)
            return super.isReportable(t)
        }
    }

    /**
     * Hands back a fresh copy of the response list and leaves pageNo, totalCount and dataList
     * untouched; only a null response changes hasMore.
     */
    class ChartsListObserver(
        private val callBack: (List<WHBeanListInfo.WHBean>?) -> Unit,
        private val presenter: WHChartsPresenter) : CommonRespConsumer<WHBeanListInfo>() {
        override fun onResult(info: WHBeanListInfo?) {
            if (info != null) {
                val list = mutableListOf<WHBeanListInfo.WHBean>()
                info.dataList?.let { list.addAll(it) }
                callBack(list)
            } else {
                presenter.hasMore = false
                callBack(null)
            }
        }
    }

    class ChartsListErrorObserver(
        private val callBack: (List<WHBeanListInfo.WHBean>?) -> Unit
    ) : ThrowableConsumer() {
        override fun isReportable(t: Throwable): Boolean {
            callBack(null)
            return super.isReportable(t)
        }
    }

    fun loadPage(refresh: Boolean, callBack: (MutableList<WHBeanListInfo.WHBean>?, Boolean) -> Unit) {
        if (refresh) {
            totalCount = 0
            pageNo = 1
            hasMore = true
        }
        // getWhBeanList may return null; then nothing is subscribed and the callback never runs,
        // even though a refresh has already reset the counters.
        HomeModel.getWhBeanList("" + pageNo, "0")
            ?.compose(RxSchedulers.schedulers())
            ?.`as`(bindToLifecycle())
            ?.subscribe(
                ChartsPageObserver(refresh, this, callBack),
                ChartsPageErrorObserver(callBack)
            )
    }

    fun loadChartList(callBack: (List<WHBeanListInfo.WHBean>?) -> Unit) {
        // Always requests page "1" with "1" as the second argument, whatever the current pageNo
        // is.
        HomeModel.getWhBeanList("1", "1")
            ?.compose(RxSchedulers.schedulers())
            ?.`as`(bindToLifecycle())
            ?.subscribe(
                ChartsListObserver(callBack, this),
                ChartsListErrorObserver(callBack)
            )
    }

}

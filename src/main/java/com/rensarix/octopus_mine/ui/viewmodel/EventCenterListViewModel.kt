/*
 * Loads the event-center list page by page in viewModelScope and exposes the list's state to the
 * view through LiveData flags. requestDataList fetches the page for pageIndex and queryTime and
 * appends it to dataList. launchSafely wraps each fetch: on refresh it resets paging before the
 * fetch, and afterwards it updates pageNumber, refreshing, noData and, on failure, refreshFailed.
 */
package com.rensarix.octopus_mine.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaravel.libs.common.kotlin.net.handleException
import com.quaravel.libs.common.utils.ListUtils
import com.rensarix.octopus_mine.data.api.EventCenterNetWork
import com.rensarix.octopus_mine.data.bean.EventCenterListBean
import kotlinx.coroutines.launch

/**
 * Desc （流程中心 列表）
 */
class EventCenterListViewModel : ViewModel() {

    //每次请求结束后加一
    val pageNumber = MutableLiveData<Int>(0)

    //是否刷新中
    val refreshing = MutableLiveData<Boolean>()

    //刷新失败
    val refreshFailed = MutableLiveData<Boolean>()

    //无数据
    val noData = MutableLiveData<Boolean>()

    //没有更多数据
    val noMore = MutableLiveData<Boolean>()

    /**
     * Holds every page loaded so far; only a resetting request clears it.
     */
    val dataList = ArrayList<EventCenterListBean>()

    /** 当前页码 */
    var pageIndex = 1

    //查询时间，刷新时取接口返回值
    var queryTime = ""

    fun requestDataList(isRefresh: Boolean, autoRefresh: Boolean = false) {
        launchSafely(isRefresh, autoRefresh) {
            val dataResp = EventCenterNetWork.getInstance().getEventCenterList(queryTime, pageIndex)
            if (isRefresh) {
                // The first page's cxsj becomes queryTime, so later pages query against the same
                // time; a null response leaves queryTime empty.
                queryTime = dataResp?.cxsj ?: ""
            }
            if (dataResp != null && !ListUtils.isEmpty(dataResp.dataList)) {
                if (isRefresh) {
                    noMore.value = false
                }
                // Advances only after a non-empty page, so an empty or null page is asked for
                // again at the same index. After a refresh loads page 1, pageIndex becomes 2.
                pageIndex++
                dataList.addAll(dataResp.dataList)
            } else if (!isRefresh) {
                // A refresh that returns nothing leaves noMore as it was; noData reports that case
                // instead.
                noMore.value = true
            }
        }
    }

    @Suppress("SameParameterValue")
    private fun launchSafely(reset: Boolean, autoRefresh: Boolean, block: suspend () -> Unit) = viewModelScope.launch {
        try {
            // The reset happens before block, so a refresh request goes out with pageIndex 1 and
            // an empty queryTime.
            if (reset) {
                pageIndex = 1
                queryTime = ""
                if (autoRefresh) {
                    // Only an automatic refresh raises the refreshing flag here.
                    refreshing.value = true
                }
                dataList.clear()
            }
            block()
            // This runs after success and failure alike.
            pageNumber.value = pageNumber.value?.plus(1)
            // The refreshing flag is cleared whether or not data exists, before noData, so an
            // empty list still ends on the empty view.
            refreshing.value = false
            if (dataList.isEmpty()) {
                noData.value = true
            } else {
                noData.value = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
            e.handleException()
            pageNumber.value = pageNumber.value?.plus(1)
            refreshing.value = false
            // A failed load-more leaves refreshFailed untouched and keeps the data already loaded.
            if (reset) {
                refreshFailed.value = true
            }
        }
    }
}

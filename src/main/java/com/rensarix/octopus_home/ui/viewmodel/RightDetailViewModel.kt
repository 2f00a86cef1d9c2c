/*
 * Loads the rights summary and pages through rights records for a store. queryGains keeps paging
 * state in queryDate, pageIndex and pageCount. A refresh resets that state and records, then
 * stores the server's query time and page total for later pages to reuse.
 */
package com.rensarix.octopus_home.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaravel.libs.common.kotlin.net.handleException
import com.quaravel.libs.common.kotlin.net.parseCount
import com.rensarix.octopus_home.data.bean.RightCountBean
import com.rensarix.octopus_home.data.bean.RightRecordItem
import com.rensarix.octopus_work_order.data.api.HomeNetWork
import kotlinx.coroutines.launch

/**
 * 权益管理-权益明细 view model.
 */
class RightDetailViewModel : ViewModel() {

    val tabulate = MutableLiveData<RightCountBean>()
    val records = mutableListOf<RightRecordItem>()
    /**
     * The query time from the first page; later pages send it back with each request.
     */
    var queryDate = ""
    var pageIndex = 1
    var pageCount = 0
    val totalAmount = MutableLiveData<String>()
    val errorState = MutableLiveData<Boolean>()
    val emptyState = MutableLiveData<Boolean>()
    val hasMore = MutableLiveData<Boolean>()

    /**
     * queryRightTabulate
     */
    fun queryRightTabulate(dpid: String?) {
        viewModelScope.launch {
            try {
                tabulate.value = HomeNetWork.instance.queryRightTabulate(dpid)
            } catch (e: Exception) {
                e.handleException()
                errorState.value = true
            }
        }
    }

    /**
     * queryGains
     */
    fun queryGains(dpid: String?, isRefresh: Boolean) {
        viewModelScope.launch {
            try {
                if (isRefresh) {
                    queryDate = ""
                    pageIndex = 1
                    records.clear()
                } else {
                    // Derives the next page from the loaded records at ten per page: 10 records
                    // gives 9/10+2 = 2, 20 gives 3, and 15 also gives 3.
                    pageIndex = (records.size - 1) / 10 + 2
                }
                val info = HomeNetWork.instance.queryGains(dpid, queryDate, pageIndex)
                if (isRefresh) {
                    queryDate = info?.cxsj ?: ""
                    // pageCount is set only on refresh, so hasMore compares later pages against
                    // the first response's total.
                    pageCount = parseCount(info?.zys)
                    totalAmount.value = info?.totalAmount ?: ""
                }
                info?.dataList.let {
                    if (!it.isNullOrEmpty()) {
                        records.addAll(it)
                        hasMore.value = pageIndex < pageCount
                    } else {
                        // An empty page, even during load-more, marks the whole list as empty.
                        emptyState.value = true
                    }
                }
            } catch (e: Exception) {
                e.handleException()
                errorState.value = true
            }
        }
    }
}

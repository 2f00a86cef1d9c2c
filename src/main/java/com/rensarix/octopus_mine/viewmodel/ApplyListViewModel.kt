/*
 * Drives a paged list of apply items plus two one-shot requests, each reporting through LiveData
 * from a viewModelScope coroutine. getRwqHdRy keeps paging state across calls: a refresh resets
 * it, then takes the cursor and page count from the first response, and later calls reuse them to
 * append the next page. applyItems is a plain list, not LiveData, so observers read it when
 * hasMore changes.
 */
package com.rensarix.octopus_mine.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaravel.libs.common.kotlin.net.handleException
import com.quaravel.libs.common.kotlin.net.toIntSafe
import com.quaravel.libs.common.utils.DateUtils
import com.rensarix.octopus_mine.bean.ApplyDetailsBean
import com.rensarix.octopus_mine.bean.ApplyItemBean
import com.rensarix.octopus_mine.repository.MineModel
import kotlinx.coroutines.launch

class ApplyListViewModel : ViewModel() {

    private var cursor = ""
    private var pageNum = 1
    private var totalPages = 0
    val applyItems = mutableListOf<ApplyItemBean>()
    val hasMore = MutableLiveData<Boolean>()

    fun getRwqHdRy(isRefresh: Boolean, newOnly: Boolean, qydm: String) {
        // keep at most the first 10 characters of the formatted value
        val jssj = if (newOnly) DateUtils.getDateSixDaysAgo().let { if (it.length >10) it.substring(0, 10) else it } else ""
        viewModelScope.launch {
            try {
                if (isRefresh) {
                    cursor = ""
                    pageNum = 1
                    totalPages = 0
                }
                // The cursor and page count are only stored on a refresh, so a non-refresh call
                // before any refresh sends an empty cursor with pageNum 1.
                val result = MineModel.getRwqHdRy(qydm, jssj, cursor, pageNum)
                if (isRefresh) {
                    cursor = result?.cxsj ?: ""
                    totalPages = result?.zys.toIntSafe()
                    applyItems.clear()
                }
                if (result?.dataList.isNullOrEmpty().not()) {
                    applyItems.addAll(result?.dataList?: listOf())
                }
                // Example: zys "3" gives totalPages 3, so hasMore is true after pages 1 and 2 and
                // false after page 3; pageNum advances even when the page came back empty.
                hasMore.value = (totalPages > pageNum)
                pageNum++
            }catch (e:Exception){
                // pageNum is not advanced here, so a later non-refresh call requests the same page
                // again.
                hasMore.value = false
                e.handleException()
            }
        }
    }

    val applyDetails = MutableLiveData<ApplyDetailsBean?>()
    fun getApplyDetails(yhid: String, qydm: String){
        viewModelScope.launch {
            try {
                val result = MineModel.getActivityTicket(yhid, qydm)
                applyDetails.value = result
            }catch (e:Exception){
                applyDetails.value = null
                e.handleException()
            }
        }
    }

    val zdhSent = MutableLiveData<Boolean>()
    fun sendZdh(yhid: String){
        viewModelScope.launch {
            try {
                MineModel.sendZdh(yhid)
                zdhSent.value = true
            }catch (e:Exception){
                zdhSent.value = false
                e.handleException()
            }
        }
    }

}

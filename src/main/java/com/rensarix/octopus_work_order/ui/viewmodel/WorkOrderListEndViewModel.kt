/*
 * Loads paged work orders into items through CommonModel and reports failure, and whether more
 * pages remain, through LiveData. A refresh resets page and searchTime before the request. When
 * the reply arrives, it clears items and stores the reply's cxsj and zys for later page loads.
 * Unlike WorkOrderGoingOtherViewModel, a refresh does not reset totalPages, so the old value stays
 * until the refresh reply overwrites it.
 */
package com.rensarix.octopus_work_order.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.reflect.TypeToken
import com.quaravel.libs.common.bean.BaseReq
import com.quaravel.libs.common.bean.CommonResp
import com.quaravel.libs.common.kotlin.net.toSafeInt
import com.rensarix.octopus_common.repository.CommonModel
import com.rensarix.octopus_work_order.bean.WorkOrderItem
import com.rensarix.octopus_work_order.bean.WorkOrderParentInfo
import kotlinx.coroutines.launch

class WorkOrderListEndViewModel : ViewModel() {

    val items = arrayListOf<WorkOrderItem>()
    var totalPages = 0
    val failedLiveData = MutableLiveData<Boolean>()
    val hasMoreLiveData = MutableLiveData<Boolean>()
    var page = 1
    var searchTime = ""
    val pageSize = 20

    fun loadData(isRefresh: Boolean, ywryId: String?) {
        if (isRefresh) {
            page = 1
            searchTime = ""
        }
        viewModelScope.launch {
            val map = BaseReq.getBaseReqMap()
            map["cxsj"] = searchTime
            map["page"] = page.toString()
            map["max"] = "$pageSize"
            // A null or empty ywryId leaves ywryid out of the request, rather than sending it
            // empty.
            if (!ywryId.isNullOrEmpty()) {
                map["ywryid"] = ywryId
            }
            val type = object : TypeToken<CommonResp<WorkOrderParentInfo>>() {}.type
            val resp = CommonModel.requestWithCallback<CommonResp<WorkOrderParentInfo>>(
                "https://msvr.example/msvr/0502220210000003", map, type, null
            )
            val result = resp?.result
            if (isRefresh) {
                searchTime = result?.cxsj ?: ""
                totalPages = result?.zys.toSafeInt()
                items.clear()
                // A null response counts as failed, because null is not equal to "0".
                failedLiveData.value = resp?.state != "0"
            }
            // Rows are appended whenever the reply holds a list, even if state is not "0".
            result?.dataList?.let { items.addAll(it) }
            // With totalPages 2, page goes from 1 to 2 to 3, so hasMore is false after the second
            // load. A failed page is asked for again on the next load.
            if (resp?.state == "0") {
                page++
            }
            // Before any refresh reply, totalPages is 0, so this is false.
            hasMoreLiveData.value = page <= totalPages
        }
    }
}

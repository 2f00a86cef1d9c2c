/*
 * Loads paged work orders through CommonModel into items and reports the outcome through
 * failedLiveData and hasMoreLiveData. loadData with isRefresh resets the paging state before the
 * request. The refresh reply then sets searchTime, totalPages and overdueDays, which later page
 * loads reuse. Callers should refresh first, since totalPages stays 0 until a refresh reply
 * arrives, and hasMore reads false before that.
 */
package com.rensarix.octopus_work_order.ui.viewmodel

import android.location.Address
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

/**
 * 说明：进行中之外的工单viewModel
 */
class WorkOrderGoingOtherViewModel : ViewModel() {

    val location: Address? = null
    val items = arrayListOf<WorkOrderItem>()
    var totalPages = 0
    val failedLiveData = MutableLiveData<Boolean>()
    val hasMoreLiveData = MutableLiveData<Boolean>()
    var page = 1
    /**
     * Empty until a refresh reply supplies cxsj. Later page loads send the value from the last
     * refresh reply.
     */
    var searchTime = ""
    val pageSize = 20
    /**
     * Kept as a string, and falls back to "0" when the refresh reply has no yjts.
     */
    var overdueDays = "0"

    fun loadData(isRefresh: Boolean, jjlx: String?, ywryId: String?) {
        if (isRefresh) {
            page = 1
            searchTime = ""
            totalPages = 0
        }
        // The request runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            val map = BaseReq.getBaseReqMap()
            location?.locality?.takeIf { it.isNotEmpty() }?.let {
                map["cs"] = it
            }
            location?.let {
                map["jd"] = it.longitude.toString()
                map["wd"] = it.latitude.toString()
            }
            map["pxgz"] = "1"
            map["cxsj"] = searchTime
            // A null jjlx is sent as "0".
            map["jjlx"] = jjlx ?: "0"
            map["page"] = page.toString()
            map["max"] = "$pageSize"
            map["ywryid"] = ywryId
            map["cxly"] = "1"
            val type = object : TypeToken<CommonResp<WorkOrderParentInfo>>() {}.type
            val resp = CommonModel.requestWithCallback<CommonResp<WorkOrderParentInfo>>(
                "https://msvr.example/msvr/0502220210000002", map, type, null
            )
            val result = resp?.result
            // Only a refresh replaces the list and updates failedLiveData. A later page that fails
            // leaves both as they were.
            if (isRefresh) {
                searchTime = result?.cxsj ?: ""
                totalPages = result?.zys.toSafeInt()
                items.clear()
                // A null response also counts as failed, because null is not equal to "0".
                failedLiveData.value = resp?.state != "0"
                overdueDays = result?.yjts ?: "0"
            }
            // Rows are appended whenever the reply holds a list, even if state is not "0".
            result?.dataList?.let { items.addAll(it) }
            // With 3 total pages, loading page 3 moves page to 4, so hasMore becomes false. A failed
            // page is asked for again on the next load.
            if (resp?.state == "0") page++
            hasMoreLiveData.value = page <= totalPages
        }
    }
}

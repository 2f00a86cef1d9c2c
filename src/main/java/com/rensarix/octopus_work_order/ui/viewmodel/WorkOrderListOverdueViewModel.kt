/*
 * Loads a paged list of work orders from one remote endpoint, sending the device location, an
 * optional person id, a query time and the page number with each request. A call with isClear true
 * restarts at page 1 and refills items, and calls with isClear false append the next page. page,
 * queryTime, totalPages and items are shared across calls. The first-page response sets queryTime
 * and totalPages for later pages, and observers learn of failure through errorLiveData and of
 * further pages through hasMore.
 */
package com.rensarix.octopus_work_order.ui.viewmodel

import android.location.Address
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.reflect.TypeToken
import com.quaravel.libs.common.bean.BaseReq
import com.quaravel.libs.common.bean.CommonResp
import com.quaravel.libs.common.kotlin.net.toPageCount
import com.rensarix.octopus_common.repository.CommonModel
import com.rensarix.octopus_work_order.bean.WorkOrderItem
import com.rensarix.octopus_work_order.bean.WorkOrderParentInfo
import kotlinx.coroutines.launch

/**
 * Description 工单
 */
class WorkOrderListOverdueViewModel : ViewModel() {
    var page = 1
    var totalPages = 0
    var queryTime = ""
    val pageSize: Int = 20
    val items = ArrayList<WorkOrderItem>()
    val errorLiveData = MutableLiveData<Boolean>()
    var location: Address? = null
    val hasMore = MutableLiveData<Boolean>()

    /**
     * 网络获取数据
     */
    fun loadData(isClear: Boolean, ywryId: String?) {
        // A refresh sends an empty query time so the server picks it, and the cxsj it returns is
        // then sent with every later page of the same listing.
        if (isClear) {
            page = 1
            queryTime = ""
        }
        viewModelScope.launch {
            val reqMap = BaseReq.getBaseReqMap()
            reqMap["jd"] = location?.longitude.toString()
            reqMap["wd"] = location?.latitude.toString()
            reqMap["cs"] = location?.locality?:""
            reqMap["cxsj"] = queryTime
            reqMap["page"] = page.toString()
            reqMap["max"] = pageSize.toString()
            if (ywryId.isNullOrEmpty().not())
                reqMap["ywryid"] = ywryId.toString()
            val typeToken = object : TypeToken<CommonResp<WorkOrderParentInfo>>() {}
            val response : CommonResp<WorkOrderParentInfo>? = CommonModel.requestWithCallback("https://api-test.example/msvr/0502221128000004", reqMap, typeToken.type, null
            ) as CommonResp<WorkOrderParentInfo>?
            if (isClear) {
                queryTime = response?.result?.cxsj ?: ""
                totalPages = (response?.result?.zys).toPageCount()
                items.clear()
                // A null response counts as a failure here, because its state is not "0".
                errorLiveData.value = response?.state != "0"
            }
            // Rows are appended whenever the result carries a list, whatever the state.
            response?.result?.dataList?.let {
                items.addAll(it)
            }
            // The page advances only on an answered page, so a failed one is asked for again. With
            // totalPages 3, loading page 3 makes page 4, so hasMore becomes false. With totalPages
            // 0, it is false after the first load.
            if (response?.state == "0") page += 1
            if (page > totalPages) {
                hasMore.value = false
            } else {
                hasMore.value = true
            }
        }
    }

}

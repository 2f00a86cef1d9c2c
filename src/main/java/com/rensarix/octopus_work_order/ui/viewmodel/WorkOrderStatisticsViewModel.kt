/*
 * Turns a chosen year and month into the "yyyy/MM" form and fetches work-order statistics for it.
 * Observers read loadFailed, then allInfo and jgList, which hold the last successful result.
 */
package com.rensarix.octopus_work_order.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaravel.libs.common.utils.DateUtils
import com.rensarix.octopus_work_order.bean.WorkOrderAllInfo
import com.rensarix.octopus_work_order.data.api.WorkSheetNetWork
import kotlinx.coroutines.launch

/**
 * Description  工单统计
 */
class WorkOrderStatisticsViewModel: ViewModel() {
    val loadFailed = MutableLiveData<Boolean>()//状态页
    val jgList = arrayListOf<WorkOrderAllInfo.WorkOrderJg>()//临时数据
    var allInfo: WorkOrderAllInfo? = null//统计数据
    /**
     * 查询统计数据
     * @param time 查询日期
     */
    fun loadStatistics(time: String) {
        //时间格式转换
        val millis = DateUtils.parseMillis(time, "yyyy年MM月")
        // The input must match the "yyyy年MM月" pattern. The same year and month are then re-emitted
        // with a slash between them.
        val usTime = DateUtils.formatMillis(millis, "yyyy/MM")
        viewModelScope.launch {
            try {
                //网络查询
                val resp = WorkSheetNetWork.getInstance().queryWorkOrderAll(usTime)
                //异常页面处理
                if (resp == null || resp.state != "0") {
                    // A missing response and any state other than "0" both show the failure page.
                    // allInfo and jgList keep their earlier contents.
                    loadFailed.value = true
                    return@launch
                }
                //移除缓存
                resp.apply {
                    // jgList is replaced only when the result has a list. Otherwise it keeps the
                    // previous entries while allInfo is updated.
                    result?.dataList?.let {
                        jgList.clear()
                        jgList.addAll(it)
                    }
                }
                allInfo = resp.result
                loadFailed.value = false
            } catch (e: Exception) {
                // Any exception thrown by the request also shows the failure page and leaves the
                // earlier data in place.
                loadFailed.value = true
            }
        }
    }
}

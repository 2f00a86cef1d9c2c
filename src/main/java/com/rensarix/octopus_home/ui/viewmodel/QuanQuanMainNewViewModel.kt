/*
 * Fetches a plan status for the given ids on viewModelScope and publishes it as LiveData, along
 * with loading and error flags, for the screen to observe.
 */
package com.rensarix.octopus_home.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaravel.libs.common.kotlin.net.handleException
import com.rensarix.octopus_home.data.bean.QQPlanStautsInfo
import com.rensarix.octopus_work_order.data.api.HomeNetWork
import kotlinx.coroutines.launch

class QuanQuanMainNewViewModel : ViewModel() {
    //计划状态
    val planStatus = MutableLiveData<QQPlanStautsInfo>()
    //加载状态
    val loading = MutableLiveData<Boolean>()
    //错误回调
    val error = MutableLiveData<Boolean>()

    /**
     * 查询计划状态
     */
    fun queryQQPlanStatus(dpid: String?, tzjgid: String?) {
        viewModelScope.launch {
            try {
                // The flag is raised before the request; a failure sets error and leaves
                // planStatus holding its previous value.
                loading.value = true
                planStatus.value = HomeNetWork.queryQQPlanStatus(dpid, tzjgid)
            } catch (e: Exception) {
                error.value = true
                e.printStackTrace()
                e.handleException()
            }
        }
    }

}

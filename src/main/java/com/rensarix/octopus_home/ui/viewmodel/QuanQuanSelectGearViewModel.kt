/*
 * Loads the gear choices for a store into gearList and signals the screen through LiveData for
 * loading, emptiness and a page counter. gearList is a plain list that is refilled on each query,
 * so observers read it after page changes.
 */
package com.rensarix.octopus_home.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaravel.lib_bean.bean.TagBean
import com.quaravel.libs.common.kotlin.net.handleException
import com.rensarix.octopus_work_order.data.api.HomeNetWork
import kotlinx.coroutines.launch

/**
 * 权益管理 - 计划详情 - 选择档位VM
 */
class QuanQuanSelectGearViewModel : ViewModel() {

    val gearList = ArrayList<TagBean>()
    val loading = MutableLiveData<Boolean>()
    val emptyState = MutableLiveData<Boolean>()
    /**
     * Works as a change counter: each finished query bumps it, but only if it already holds a
     * value, since null plus one stays null.
     */
    val page = MutableLiveData<Int>()
    val selectedGearCode = MutableLiveData<String>()

    /**
     * queryGearType
     */
    fun queryGearType(dpid: String?) {
        viewModelScope.launch {
            try {
                loading.value = true
                // The list is cleared before the request, so a failed query leaves it empty.
                gearList.clear()
                val list = HomeNetWork.instance.queryGearType(dpid)
                list?.dataList?.let {
                    gearList.addAll(it)
                    page.value = page.value?.plus(1)
                    if (gearList.isEmpty()) {
                        emptyState.value = true
                    } else {
                        loading.value = false
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                e.handleException()
                page.value = page.value?.plus(1)
                emptyState.value = true
            }
        }
    }
}

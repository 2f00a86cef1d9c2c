/*
 * Fetches collect data for a scanned code on the view model's coroutine scope and publishes it
 * through LiveData, where null marks a failed lookup.
 */
package com.rensarix.octopus_common.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.rensarix.octopus_common.bean.CollectCodeBean
import com.rensarix.octopus_common.repository.CommonModel
import com.quaravel.libs.common.kotlin.net.handleException
import kotlinx.coroutines.launch

class ScanCodeCollectViewModel : ViewModel() {
    val collectInfo = MutableLiveData<CollectCodeBean>()

    fun loadCollectInfo(code: String) {
        viewModelScope.launch {
            try {
                collectInfo.value = CommonModel.instance.getCollectInfo(code)
            } catch (e: Exception) {
                // Clearing the value drops any earlier result, so observers do not keep showing
                // stale data.
                collectInfo.value = null
                e.handleException()
            }
        }
    }
}

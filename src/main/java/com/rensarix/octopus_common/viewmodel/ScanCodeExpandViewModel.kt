/*
 * Loads expand data for an id on the view model's coroutine scope and publishes the result through
 * LiveData for observers.
 */
package com.rensarix.octopus_common.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.rensarix.octopus_common.repository.CommonModel
import com.quaravel.libs.common.kotlin.net.handleException
import kotlinx.coroutines.launch

class ScanCodeExpandViewModel : ViewModel() {
    val expandInfo = MutableLiveData<ExpandInfo>()

    fun loadExpandInfo(id: String) {
        viewModelScope.launch {
            try {
                expandInfo.value = CommonModel.instance.getTzmInfo(id)
            } catch (e: Exception) {
                // On failure expandInfo keeps its previous value, so observers receive no update
                // at all.
                e.handleException()
            }
        }
    }
}

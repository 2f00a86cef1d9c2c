/*
 * Fetches a scan code and a store list for the UI: each method launches a coroutine in
 * viewModelScope, calls MineModel, and posts the outcome to its paired LiveData, which observers
 * read instead of a return value.
 */
package com.rensarix.octopus_mine.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaravel.libs.common.kotlin.net.handleException
import com.rensarix.octopus_mine.bean.ApplyStroeInfo
import com.rensarix.octopus_mine.repository.MineModel
import kotlinx.coroutines.launch

class AStoreListViewModel: ViewModel(){

    val scanCode = MutableLiveData<String>()
    fun getScanCode(qydm: String, dpid: String){
        viewModelScope.launch {
            try {
                val result = MineModel.getRightEwm(qydm, dpid)
                // A null result or a null ewmid posts an empty string, the same value posted on
                // failure, so observers cannot tell a missing code from an error.
                scanCode.value = result?.ewmid?:""
            }catch (e:Exception){
                scanCode.value = ""
                e.handleException()
            }
        }
    }

    val rightStores = MutableLiveData<ApplyStroeInfo?>()
    fun getRightStores(qydm: String, dpids: String){
        viewModelScope.launch {
            try {
                val result = MineModel.getRightStores(qydm,dpids)
                rightStores.value = result
            }catch (e:Exception){
                // Failure posts null, the same as a null result from MineModel.
                rightStores.value = null
                e.handleException()
            }
        }
    }

}

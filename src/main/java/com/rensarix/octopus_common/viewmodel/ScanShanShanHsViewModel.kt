/*
 * Sends an equipment-recycle request on the view model's coroutine scope and reports success or
 * failure to the caller through a callback.
 */
package com.rensarix.octopus_common.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.rensarix.octopus_common.repository.CommonModel
import com.quaravel.libs.common.kotlin.net.handleException
import kotlinx.coroutines.launch

class ScanShanShanHsViewModel: ViewModel() {

    fun recycleEquipment(sblx: String, sbid: String, imagId: String, hsyy: String, zt: String, callBack: (isSuccess: Boolean) -> Unit){
        viewModelScope.launch {
            try {
                CommonModel.instance.recycleEquipment(sblx, sbid, imagId, hsyy, zt)
                // Reached only if the request returned without throwing; viewModelScope runs on
                // the main thread, so the callback can touch UI.
                callBack.invoke(true)
            } catch (e: Exception) {
                // Any exception reports false before the shared handler processes the error.
                callBack.invoke(false)
                e.handleException()
            }
        }
    }
}

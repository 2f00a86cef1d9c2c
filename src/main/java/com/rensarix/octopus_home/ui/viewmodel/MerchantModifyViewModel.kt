/*
 * Sends one shared MerchantAddressInfo to the server, either to save the address or to update the
 * contact phone, and reports the outcome through a callback. Callers fill addressInfo before
 * calling, since both methods read the same object.
 */
package com.rensarix.octopus_home.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaravel.libs.common.kotlin.net.handleException
import com.rensarix.octopus_home.data.bean.MerchantAddressInfo
import com.rensarix.octopus_work_order.data.api.HomeNetWork
import kotlinx.coroutines.launch

class MerchantModifyViewModel : ViewModel() {
    val addressInfo = MerchantAddressInfo()

    fun updateAddress(callBack: (Boolean) -> Unit) {
        viewModelScope.launch {
            try {
                val resp = HomeNetWork.saveMerchantAddress(addressInfo)
                // Only a state of "0" counts as success; any exception also reports false.
                callBack(resp.state == "0")
            } catch (e: Exception) {
                callBack(false)
                e.handleException()
            }
        }
    }

    fun updatePhone(callBack: (Boolean) -> Unit) {
        viewModelScope.launch {
            try {
                val resp = HomeNetWork.updateContactPhone(addressInfo)
                callBack(resp.state == "0")
            } catch (e: Exception) {
                callBack(false)
                e.handleException()
            }
        }
    }
}

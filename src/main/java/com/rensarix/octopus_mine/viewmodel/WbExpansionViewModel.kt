/*
 * Loads WbExpansionInfo from MineModel for an optional key and returns it through a callback
 * instead of LiveData.
 */
package com.rensarix.octopus_mine.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaravel.libs.common.kotlin.net.handleError
import com.rensarix.octopus_mine.bean.WbExpansionInfo
import com.rensarix.octopus_mine.repository.MineModel
import kotlinx.coroutines.launch

class WbExpansionViewModel : ViewModel() {

    /**
     * The callback runs on the view model's main scope and is called once, with the response or
     * with null.
     */
    fun fetchWbExpansionInfo(key: String = "", callBack: (WbExpansionInfo?) -> Unit) {
        viewModelScope.launch {
            try {
                val response = MineModel.getWbExpansionInfo(key)
                callBack(response)
            } catch (e: Exception) {
                // 失败时callBack传null
                callBack(null)
                // The callback fires before handleError, so the caller gets null before the error
                // is handled.
                e.handleError()
            }
        }
    }
}

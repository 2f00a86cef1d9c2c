/*
 * Keeps an organization picker's state as LiveData: the list, the selected, expanded and checked
 * items. loadOrganList queries the tree for an id inside viewModelScope and returns it only
 * through the callback, leaving the LiveData fields untouched.
 */
package com.rensarix.octopus_mine.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaravel.libs.common.kotlin.net.handleException
import com.rensarix.octopus_mine.bean.ExpandOrganInfo
import com.rensarix.octopus_mine.bean.ExpandOrganItem
import com.rensarix.octopus_mine.repository.MineModel
import kotlinx.coroutines.launch

class ExpandOrganViewModel2 : ViewModel() {

    /**
     * 机构集合
     */
    val organList = MutableLiveData<List<ExpandOrganItem>>()

    /**
     * 选中的机构
     */
    val selectedOrgan = MutableLiveData<ExpandOrganItem>()

    /**
     * 当前展开的机构
     */
    val expandedOrgan = MutableLiveData<ExpandOrganItem>()

    /**
     * 选中的机构
     */
    val checkedOrgan = MutableLiveData<ExpandOrganItem>()


    fun loadOrganList(organId: String, callBack: (ExpandOrganInfo) -> Unit) {
        viewModelScope.launch {
            try {
                val organTree = MineModel.querOrganList(organId)
                callBack.invoke(organTree)
            } catch (e: Exception) {
                // Errors are handled here and the callback is skipped, so callers get no result on
                // failure.
                e.handleException()
            }
        }
    }


}

package com.rensarix.octopus_home.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.rensarix.octopus_home.api.HomeModel
import com.rensarix.octopus_home.bean.BigQuanInfo
import com.quaravel.libs.common.kotlin.net.handleException
import kotlinx.coroutines.launch

/**
 * BigQuan 详情 ViewModel
 */
class BigQuanDetailViewModel : ViewModel() {
    // BigQuan 详情信息
    val bigQuanInfo = MutableLiveData<BigQuanInfo>()

    // 请求失败时为 true，成功时为 false
    val loadFailed = MutableLiveData<Boolean>()

    /**
     * 加载 BigQuan 详情
     */
    fun loadBigQuanInfo(dpid: String) {
        viewModelScope.launch {
            try {
                val result = HomeModel.getBigQuanInfo(dpid)
                // Info is set before loadFailed, so an observer of loadFailed already sees it; on
                // failure the previous info is kept.
                bigQuanInfo.value = result
                loadFailed.value = false
            } catch (e: Exception) {
                loadFailed.value = true
                e.handleException()
            }
        }
    }
}

/*
 * Keeps a paged merchant list and a TcYw info value for the UI. loadMerchants appends each page to
 * merchants and publishes through hasMore whether more pages remain; a refresh call first resets
 * page, cursor, total and the list. cursor and total are taken only from the response to a refresh
 * call and are reused for the pages after it.
 */
package com.rensarix.octopus_home.ui.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.rensarix.octopus_home.api.HomeModel
import com.quaravel.lib_bean.bean.home.MerchantInfo
import com.quaravel.lib_bean.bean.home.MerchantReqInfo
import com.quaravel.lib_bean.bean.home.TcYwInfo
import com.quaravel.libs.common.kotlin.net.handleException
import com.quaravel.libs.common.kotlin.net.parseCount
import kotlinx.coroutines.launch

class MerchantViewModel : ViewModel() {
    val hasMore = MutableLiveData<Boolean>()
    val merchants = mutableListOf<MerchantInfo>()
    val tcYwInfo = MutableLiveData<TcYwInfo>()
    var cursor = ""
    var page = 1
    var total = 0

    /**
     * 查询 TcYw 信息，成功时更新 tcYwInfo
     */
    fun queryTcYwInfo(zyid: String?, ywryid: String?) {
        viewModelScope.launch {
            try {
                val response = HomeModel.fetchTcYw(zyid, ywryid)
                response.let {
                    // Only state "0" with a non-null result counts as success; anything else
                    // leaves tcYwInfo unchanged.
                    if (it.result != null && it.state == "0") {
                        tcYwInfo.value = it.result
                    }
                }
            } catch (e: Exception) {
                e.handleException()
            }
        }
    }

    fun loadMerchants(city: String, district: String, lat: String, lng: String, isRefresh: Boolean) {
        if (isRefresh) {
            cursor = ""
            page = 1
            total = 0
            merchants.clear()
        }

        // The request is built before the coroutine runs, so it captures page and cursor as they
        // are at call time; wd and jd are sent only when both lat and lng are non-empty.
        val info = MerchantReqInfo().apply {
            mysl = "10"
            this.city = city
            this.qx = district
            if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
                this.wd = lat
                this.jd = lng
            }
            cxys = "$page"
            cxsj = cursor
        }

        viewModelScope.launch {
            try {
                val response = HomeModel.fetchMerchantArray(info)
                if (response.result != null && response.state == "0" && response.result?.datalist != null) {
                    val result = response.result!!
                    if (isRefresh) {
                        total = result.zys.parseCount()
                        cursor = result.cxsj
                    }
                    merchants.addAll(result.datalist)
                    // 检查是否还有更多数据
                    hasMore.value = page < total
                    page++
                } else {
                    hasMore.value = false
                }
            } catch (e: Exception) {
                hasMore.value = false
                e.handleException()
            }
        }
    }
}

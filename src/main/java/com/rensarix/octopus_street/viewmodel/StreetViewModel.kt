/*
 * Loads a paged list of streets into a shared list and uses LiveData to report whether more pages
 * exist and whether the last load failed. Each call to loadStreets runs in the view model's
 * coroutine scope. It resets the paging state when refreshing, fetches one page with the shared
 * request, and appends that page's items. A refresh must come first, because only a refresh sets
 * the query time and total that later pages depend on.
 */
package com.rensarix.octopus_street.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaravel.libs.common.api.user.room.UserInfoProvider
import com.quaravel.libs.common.kotlin.net.handleException
import com.quaravel.libs.common.kotlin.net.toIntSafe
import com.rensarix.octopus_street.data.bean.StreetBean
import com.rensarix.octopus_street.data.bean.StreetRequestBean
import com.rensarix.octopus_street.data.network.LanzhiStreetNetWork as StreetNetwork
import kotlinx.coroutines.launch

class StreetViewModel : ViewModel() {

    var queryTime = ""
    /**
     * This is compared against page, so it acts as a page count; it stays 0 until a refresh loads
     * it.
     */
    var total = 0
    var page = 1

    val streets = mutableListOf<StreetBean>()
    val hasMore = MutableLiveData<Boolean>()
    val loadFailed = MutableLiveData<Boolean>()

    /**
     * The same request object is sent for every page, so any edit to it applies from the next call
     * on.
     */
    val request = StreetRequestBean()

    fun loadStreets(refresh: Boolean) {
        viewModelScope.launch {
            try {
                if (refresh) {
                    queryTime = ""
                    total = 0
                    page = 1
                }
                val response = StreetNetwork.getInstance().getStreetList(
                    request,
                    queryTime,
                    page.toString()
                )
                // On a null response nothing changes and page does not advance, so hasMore is
                // recomputed from the old values.
                response?.let {
                    if (refresh) {
                        // The cxsj value from the first page is sent back with every later page.
                        queryTime = it.cxsj ?: ""
                        total = it.zys.toIntSafe()
                        streets.clear()
                    }
                    it.dataList?.let { list ->
                        // 遍历返回的列表，移除所有 jmc 包含 "测试" 的对象
                        if (UserInfoProvider.isSpecialUser()) {
                            val iterator = list.iterator()
                            while (iterator.hasNext()) {
                                val item = iterator.next()
                                // 检查 jmc 是否包含 "测试"
                                if (item.jmc?.contains("测试") == true) {
                                    iterator.remove()  // 使用 Iterator 移除元素，避免 ConcurrentModificationException
                                }
                            }
                        }

                        streets.addAll(list)
                    }
                    page++
                }
                // This runs after page is advanced: with total 3, loading page 3 makes page 4 and
                // hasMore false, while loading page 2 leaves it true.
                hasMore.value = total >= page
                loadFailed.value = false
            } catch (e: Exception) {
                // On failure, hasMore keeps its previous value.
                loadFailed.value = true
                e.handleException()
            }
        }
    }
}

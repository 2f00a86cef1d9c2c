/*
 * Pages a list of rights from `MineModel` into `rightList` and reports the list state through
 * LiveData flags for the UI. A refresh resets the page and query, then stores the server's `cxsj`
 * and `zys` for later loads. A load-more works out the next page from how many items are already
 * held. `getRightDistribute` reports its result only through a callback.
 */
package com.rensarix.octopus_mine.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaravel.libs.common.kotlin.net.handleError
import com.quaravel.libs.common.kotlin.net.stringToInt
import com.rensarix.octopus_mine.bean.RightDistributeBean
import com.rensarix.octopus_mine.bean.RightListItemBean
import com.rensarix.octopus_mine.repository.MineModel
import kotlinx.coroutines.launch

class RightViewModel : ViewModel() {

    //权限列表
    val rightList = mutableListOf<RightListItemBean>()
    //是否列表已加载完毕
    val lastPageState = MutableLiveData<Boolean>()
    //是否空列表
    val emptyState = MutableLiveData<Boolean>()
    //是否异常
    val errorState = MutableLiveData<Boolean>()

    private var totalPages = 0
    private var query = ""
    private var currentPage = 1
    private val pageSize = 20


    fun loadRightList(refresh: Boolean, jd: String?, wd: String?) {
        viewModelScope.launch {
            try {
                if (refresh) {
                    query = ""
                    currentPage = 1
                } else {
                    // Next page from items held, e.g. 20 items gives 19/20+2 = 2, 25 gives 24/20+2
                    // = 3, and 0 gives 2 because integer division truncates -1/20 to 0.
                    currentPage = (rightList.size - 1) / pageSize + 2
                }
                val result = MineModel.getRightList(jd, wd, query, currentPage, pageSize.toString())
                if (refresh) {
                    // Query and total pages are kept only from a refresh, so later pages reuse the
                    // first response's `cxsj` and page count.
                    query = result?.cxsj ?: ""
                    totalPages = stringToInt(result?.zys)
                    // The list is cleared only after a refresh succeeds, so a failed refresh
                    // leaves the old items shown.
                    rightList.clear()
                }
                if (!result?.dataList.isNullOrEmpty()) {
                    rightList.addAll(result!!.dataList!!)
                }
                // For example, with `zys` 3 the flag turns true once page 3 has loaded.
                lastPageState.value = currentPage == totalPages
                // This only ever sets the flag to true; it is never set back to false here.
                if (rightList.isEmpty()) {
                    emptyState.value = true
                }
            } catch (e: Exception) {
                e.handleError()
                // Only a failed refresh raises the error flag; a failed load-more is just passed
                // to `handleError`.
                if (refresh) {
                    errorState.value = true
                }
            }
        }
    }


    /**
     * 获取权益详情
     */
    fun getRightDistribute(dpid: String?, pcid: String?, callBack: (RightDistributeBean) -> Unit) {
        viewModelScope.launch {
            try {
                // The callback runs only on success; on an exception it is never called.
                val result = MineModel.getRightDistribute(dpid, pcid)
                callBack(result)
            } catch (e: Exception) {
                e.handleError()
            }
        }
    }
}

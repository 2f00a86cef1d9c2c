/*
 * Holds state for a business screen and loads each part of it through MineModel inside
 * viewModelScope, publishing results to LiveData for the view to observe. The status items and the
 * paged dispatch rows live in plain mutable lists, and their LiveData carries only a success or
 * has-more flag, so observers read the lists after the flag changes. Each other loader writes its
 * result to its own LiveData, or null if the call throws, and then passes the exception to
 * handleError. Paging depends on queryTime, currentPage and totalPages carrying over between
 * loadPfList calls.
 */
package com.rensarix.octopus_mine.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaravel.libs.common.kotlin.net.handleError
import com.quaravel.libs.common.kotlin.net.parseCount
import com.rensarix.octopus_mine.ActivitiesAll
import com.rensarix.octopus_mine.bean.BusinessInfo
import com.rensarix.octopus_mine.bean.PfDataInfo
import com.rensarix.octopus_mine.bean.PfEwmInfo
import com.rensarix.octopus_mine.bean.PfqDetailsInfo
import com.rensarix.octopus_mine.bean.SaveResutBean
import com.rensarix.octopus_mine.repository.MineModel
import kotlinx.coroutines.launch

/**
 * 业务中心ViewModel
 */
class BusinessViewModel : ViewModel() {

    // ========== 右边状态列表 ==========
    val businessItems = mutableListOf<BusinessInfo.BusinessItemBean>()
    /**
     * Set to true after any successful call, even when no items came back, and to false when the
     * call throws.
     */
    val rightStatusFlag = MutableLiveData<Boolean>()

    // ========== 运营活动信息 ==========
    val activitiesLiveData = MutableLiveData<ActivitiesAll?>()

    // ========== 派发列表 ==========
    val pfDataList = mutableListOf<PfDataInfo.PfDataBean>()
    /**
     * Replaced only when a response carries a non-empty ylqList, so otherwise it keeps its earlier
     * contents, even on refresh.
     */
    val lqList = mutableListOf<PfDataInfo.LqBean>()
    val hasMore = MutableLiveData<Boolean>()
    /**
     * queryTime and currentPage are sent with each page request and then updated from the
     * response.
     */
    var queryTime: String = ""
    var currentPage: Int = 1
    var totalPages: Int = 0

    // ========== 派发券详情 ==========
    val pfqDetailsLiveData = MutableLiveData<PfqDetailsInfo?>()

    // ========== 二维码 ==========
    val ewmLiveData = MutableLiveData<PfEwmInfo?>()

    // ========== 保存结果 ==========
    val saveResultLiveData = MutableLiveData<SaveResutBean?>()

    /**
     * 加载右边状态列表
     */
    fun loadRightStatus() {
        viewModelScope.launch {
            try {
                val info = MineModel.getRwqHdList()
                businessItems.clear()
                // A null response or an empty list leaves businessItems empty, because it was
                // cleared just above.
                if (!info?.dataList.isNullOrEmpty()) {
                    businessItems.addAll(info!!.dataList!!)
                }
                rightStatusFlag.value = true
            } catch (e: Exception) {
                rightStatusFlag.value = false
                handleError(e)
            }
        }
    }

    /**
     * 加载运营活动信息
     */
    fun loadRightStatusAll(pfid: String?) {
        viewModelScope.launch {
            try {
                // A null pfid is sent as an empty string, as the other loaders do with their
                // nullable arguments.
                val info = MineModel.getRightStatusAll(pfid ?: "")
                activitiesLiveData.value = info
            } catch (e: Exception) {
                activitiesLiveData.value = null
                handleError(e)
            }
        }
    }

    /**
     * 加载派发列表
     */
    fun loadPfList(isRefresh: Boolean, lhh: String?, zhdm: String?, pfid: String?) {
        viewModelScope.launch {
            try {
                // The paging state is reset before the request, so a refresh always asks for page
                // 1 with an empty query time.
                if (isRefresh) {
                    queryTime = ""
                    currentPage = 1
                    totalPages = 0
                }
                val info = MineModel.getPFList(lhh ?: "", zhdm ?: "", pfid ?: "", "${currentPage}", queryTime)
                if (info != null) {
                    if (isRefresh) {
                        // Old rows are cleared only once a non-null response arrives, so a refresh
                        // that fails or returns null keeps the rows already shown.
                        pfDataList.clear()
                    }
                    if (!info.dataList.isNullOrEmpty()) {
                        pfDataList.addAll(info.dataList!!)
                    }
                    if (!info.ylqList.isNullOrEmpty()) {
                        lqList.clear()
                        lqList.addAll(info.ylqList!!)
                    }
                    queryTime = info.cxsj ?: ""
                    // For example, if the first page's zys gives 3, currentPage becomes 2 and
                    // hasMore is true. After the third page, currentPage is 4, which is greater
                    // than 3, so hasMore becomes false.
                    totalPages = (info.zys.parseCount())
                    currentPage++
                    hasMore.value = currentPage <= totalPages
                } else {
                    hasMore.value = false
                }
            } catch (e: Exception) {
                // Any exception ends paging for observers. The list and the page counters are left
                // as they were.
                hasMore.value = false
                handleError(e)
            }
        }
    }

    /**
     * 加载派发券详情
     */
    fun loadInitQxx(uid: String?, lhh: String?, zhdm: String?,
                    pfrq: String?, pfid: String?, eid: String?) {
        viewModelScope.launch {
            try {
                val info = MineModel.getInitQxx(uid ?: "", lhh ?: "", zhdm ?: "",
                    pfrq ?: "", pfid ?: "", eid ?: "")
                pfqDetailsLiveData.value = info
            } catch (e: Exception) {
                // Null here stands for both a failed call and an empty result, so observers cannot
                // tell the two apart.
                pfqDetailsLiveData.value = null
                handleError(e)
            }
        }
    }

    /**
     * 生成二维码
     */
    fun createWdjlEwm(uid: String, lhh: String, zhdm: String,
                      qme: String, yqzdje: String, mxid: String,
                      khbz: String, qydm: String, pfid: String, eid: String) {
        viewModelScope.launch {
            try {
                val info = MineModel.createWdjlEwm(uid, lhh ?: "", zhdm ?: "",
                    qme, yqzdje, mxid, khbz, qydm, pfid, eid)
                ewmLiveData.value = info
            } catch (e: Exception) {
                // Like the other loaders, this publishes null when the call throws.
                ewmLiveData.value = null
                handleError(e)
            }
        }
    }
}

/*
 * Loads a street's detail and pages through its shop list via LanzhiStreetNetWork, each call in
 * viewModelScope. Results are posted to LiveData, while the paging state lives in plain fields and
 * shopsList. A refresh resets the cursor. Its cxsj and zys then fix the query time and page count
 * used by the following non-refresh loadShopsList calls.
 */
package com.rensarix.octopus_street.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaravel.libs.common.api.user.room.UserInfoProvider
import com.quaravel.libs.common.kotlin.net.parseCount
import com.rensarix.octopus_street.data.bean.LanzhiSteetDetailsInfoBean
import com.rensarix.octopus_street.data.bean.StreetShopsListInfo
import com.rensarix.octopus_street.data.network.LanzhiStreetNetWork
import kotlinx.coroutines.launch

class StreetDetailsViewModel : ViewModel() {

    val currentPageLive = MutableLiveData<Int>()
    val flagOneLive = MutableLiveData(true)
    val flagTwoLive = MutableLiveData(true)
    val flagThreeLive = MutableLiveData(true)
    /**
     * loadStreetDetail sets flags one to four together; flagFiveLive is not changed in this class.
     */
    val flagFourLive = MutableLiveData(true)
    /**
     * Plain list filled in place; observers learn of new items through the hasMoreLive post that
     * follows each successful load.
     */
    val shopsList: MutableList<StreetShopsListInfo.StreetShopsBean> = mutableListOf()
    val flagFiveLive = MutableLiveData(true)
    val detailLive = MutableLiveData<LanzhiSteetDetailsInfoBean>()
    val hasMoreLive = MutableLiveData(false)

    /**
     * Stays 0 until a refresh succeeds, so a non-refresh load before that posts hasMore false.
     */
    var totalPages = 0

    var totalCountText = "0"

    /**
     * Next page to request; it advances only after a state "0" response. Example: a refresh with
     * zys 3 requests page 1, posts 3 > 1 = true and moves page to 2; after page 3 loads it posts 3
     * > 3 = false.
     */
    var page = 1
    var queryTime = ""

    /**
     * 获取街道详情
     */
    fun loadStreetDetail(streetId: String?) {
        viewModelScope.launch {
            try {
                val netWorkResponse =
                    LanzhiStreetNetWork.getInstance().getStreetDetail(streetId ?: "")
                if (netWorkResponse != null) {
                    detailLive.postValue(netWorkResponse)
                    // ywbz "1" turns all four flags on; any other value, including null, turns
                    // them off.
                    if (netWorkResponse.ywbz.equals("1")) {
                        flagOneLive.postValue(true)
                        flagTwoLive.postValue(true)
                        flagThreeLive.postValue(true)
                        flagFourLive.postValue(true)
                    } else {
                        flagOneLive.postValue(false)
                        flagTwoLive.postValue(false)
                        flagThreeLive.postValue(false)
                        flagFourLive.postValue(false)
                    }
                } else {
                    detailLive.postValue(null)
                }
            } catch (e: Exception) {
                // Any exception gives the same null detail as an empty response.
                detailLive.postValue(null)
            }
        }
    }

    /**
     * 获取商户列表
     */
    fun loadShopsList(zyid: String?, isRefresh: Boolean) {
        viewModelScope.launch {
            // Refresh resets page to 1 and clears the queryTime cursor before the request, so the
            // earlier cxsj is not sent.
            if (isRefresh) {
                page = 1
                queryTime = ""
            }
            try {
                val netWorkResponse =
                    LanzhiStreetNetWork.getInstance().getStreetShops(zyid ?: "", queryTime, page)
                if (netWorkResponse != null) {
                    if (netWorkResponse.state == "0" && netWorkResponse.result != null) {
                        val result = netWorkResponse.result
                        // Updated on every successful page, not only on refresh; "0" when jcys is
                        // missing.
                        totalCountText = result?.jcys ?: "0"
                        if (isRefresh) {
                            // The server's cxsj becomes queryTime for the following pages. shopsList
                            // is cleared only after a successful refresh, so a failed one keeps
                            // the old items.
                            queryTime = result?.cxsj ?: ""
                            totalPages = result?.zys.parseCount()
                            shopsList.clear()
                        }
                        result?.dataList?.let {
                            // Rows are removed from result.dataList itself before addAll, so
                            // filtered shops never reach shopsList and the page size shrinks.
                            if (UserInfoProvider.isSpecialUser()) {
                                // 过滤名称中带“测试”的商户
                                val iterator = result.dataList!!.iterator()
                                while (iterator.hasNext()) {
                                    if (iterator.next().dpjc?.contains("测试") == true) {
                                        iterator.remove()
                                    }
                                }
                            }
                            shopsList.addAll(it)
                        }
                        // Checked before the increment, so it compares the total against the page
                        // just loaded.
                        hasMoreLive.postValue(totalPages > page)
                        page++
                    } else {
                        // A non-"0" state or a null result leaves page, queryTime and shopsList
                        // unchanged, so the same page is requested again next time.
                        hasMoreLive.postValue(false)
                    }
                } else {
                    hasMoreLive.postValue(false)
                }
            } catch (e: Exception) {
                hasMoreLive.postValue(false)
            }
        }
    }
}

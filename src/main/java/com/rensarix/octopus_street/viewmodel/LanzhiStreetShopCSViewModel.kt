/*
 * Loads the shops allowed to change page by page into shopList, and signals through
 * allowChangeResult whether another page may follow; it also submits a change reason and fetches
 * change info through callbacks. Paging state (pageIndex, zys, cxsj) is shared across calls: a
 * refresh resets it, and later pages reuse the cxsj returned by the refresh's first page.
 */
package com.rensarix.octopus_street.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaravel.libs.common.kotlin.net.logError
import com.quaravel.libs.common.kotlin.net.pageCount
import com.rensarix.octopus_street.data.bean.AllowChangeShopBean
import com.rensarix.octopus_street.data.bean.BgInfo
import com.rensarix.octopus_street.data.bean.StreetRequestBean
import com.rensarix.octopus_street.data.network.LanzhiStreetNetWork
import kotlinx.coroutines.launch

class LanzhiStreetShopCSViewModel : ViewModel() {
    val shopList = mutableListOf<AllowChangeShopBean>()
    val allowChangeResult = MutableLiveData<Boolean>()
    /**
     * The next page to request, starting at 1; it advances only after a successful response.
     */
    var pageIndex: Int = 1

    var zys = ""
    var cxsj = ""

    val requestBean = StreetRequestBean()

    fun queryShopListAllowChange(refresh: Boolean,lzjId: String?, dpmc: String?){
        if (refresh){
            pageIndex = 1
            zys = ""
            cxsj = ""

            // Posted before the request starts, so observers see true at the start of every
            // refresh.
            allowChangeResult.postValue(true)
        }

        viewModelScope.launch {
            try {
                // City and coordinates are read from requestBean, which callers fill in before
                // querying; missing values are sent as empty strings.
                val data = LanzhiStreetNetWork.getInstance().queryAllowChangeShops(requestBean.city?:"",
                    lzjId?:"",dpmc?:"",requestBean.jd?:"",requestBean.wd?:"",
                    cxsj,"$pageIndex")

                if (data.state.equals("0")){
                    if (refresh) {
                        // A missing zys defaults to "1" and a missing cxsj to an empty string.
                        zys = data.result?.zys?:"1"
                        cxsj = data.result?.cxsj?:""

                        shopList.clear()
                    }

                    data.result?.dataList?.let { shopList.addAll(it) }
                    // Posts true while the page count from zys is at least the next page index;
                    // for example, if that count is 3, loading page 2 posts true (3 >= 3) and
                    // loading page 3 posts false (3 >= 4 fails).
                    pageIndex++

                    allowChangeResult.postValue((zys.pageCount() >= pageIndex))
                }else{
                    // A failed response leaves shopList and pageIndex unchanged.
                    allowChangeResult.postValue(false)
                }
            }catch (e: Exception){
                allowChangeResult.postValue(false)
                e.logError()
            }
        }
    }

    /**
     * On success dataCallBack gets an empty string; on failure errorCallBack gets false plus
     * either the server message or a fixed text if the call throws.
     */
    fun startShopStreetChange(dpid: String, lzjId: String, bgyy: String,
                          dataCallBack: (Any) -> Unit,
                          errorCallBack: (Boolean, String) -> Unit){
        viewModelScope.launch {
            try {
                val data = LanzhiStreetNetWork.getInstance().submitChangeReason(dpid,lzjId,bgyy)

                if (data.state.equals("0")){
                    dataCallBack("")
                }else{
                    errorCallBack(false, data.message)
                }
            }catch (e: Exception){
                e.logError()
                errorCallBack(false, "变更失败")
            }
        }
    }

    /**
     * Passes the fetched info to dataCallBack only when the state is "0", and otherwise reports
     * the server message or, on an exception, a fixed text.
     */
    fun getSqInfo(sqid: String,
                  dataCallBack: (BgInfo) -> Unit,
                  errorCallBack: (Boolean, String) -> Unit){
        viewModelScope.launch {
            try {
                val result = LanzhiStreetNetWork.getInstance().getBgInfo(sqid)

                if (result.state.equals("0")){
                    dataCallBack(result.result)
                }else{
                    errorCallBack(false,result.message)
                }
            }catch (e:Exception){
                e.logError()
                errorCallBack(false,"查询失败")
            }
        }
    }
}

/*
 * Loads a paged work-order list and a recommendation list in viewModelScope coroutines, and
 * publishes results through LiveData plus plain lists the UI reads. fetchData builds each request
 * from the filter, sort and location fields and keeps paging state across calls. queryRecommend
 * fills recommendList and then loads details for one entry. Both methods append to shared lists,
 * so a reload must pass isFirst true to clear them first.
 */
package com.rensarix.octopus_work_order.ui.viewmodel

import android.location.Address
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.reflect.TypeToken
import com.quaravel.libs.common.bean.BaseReq
import com.quaravel.libs.common.bean.CommonListResp
import com.quaravel.libs.common.bean.CommonResp
import com.quaravel.libs.common.kotlin.net.toIntOrZero
import com.rensarix.octopus_common.repository.CommonModel
import com.rensarix.octopus_work_order.bean.WorkOrderItem
import com.rensarix.octopus_work_order.bean.WorkOrderParentInfo
import com.rensarix.octopus_work_order.bean.WorkOrderRecommendBean
import com.rensarix.octopus_work_order.bean.WorkOrderRecommendDetailBean
import com.rensarix.octopus_work_order.data.api.SignModel
import kotlinx.coroutines.launch

/**
 * 工单列表ViewModel
 */
class WorkOrderListViewModel : ViewModel() {

    //当前紧急类型(一般)
    var jjlxNormal = 0

    //当前紧急类型(其他)
    var jjlxOther = 0

    //排序规则
    var sortType = "1"

    //当前位置信息
    var location: Address? = null

    //下次刷新工单剩余时长
    val remainingDays = MutableLiveData<String>()

    //是否还有更多
    var hasMore = MutableLiveData<Boolean>()

    //请求失败
    val requestFailed = MutableLiveData<Boolean>()

    //当前页
    var pageNo = 1

    //查询时间
    var queryTime = ""

    //最大页数
    var totalPages = 0

    //每页数量
    val pageSize = 20

    //工单列表
    val workOrderItems = ArrayList<WorkOrderItem>()

    //推荐列表
    val recommendList = mutableListOf<WorkOrderRecommendBean>()

    /**
     * Passing isFirst true restarts at page 1 with an empty cxsj. Later pages reuse the cxsj
     * returned by the first page, so every page of one listing is queried with the same time
     * value.
     */
    fun fetchData(isFirst: Boolean) {
        if (isFirst) {
            pageNo = 1
            queryTime = ""
            totalPages = 0
        }
        viewModelScope.launch {
            val map = BaseReq.getBaseReqMap()
            map["jd"] = location?.longitude.toString()
            map["wd"] = location?.latitude.toString()
            map["cs"] = location?.locality.orEmpty()
            map["pxgz"] = sortType
            map["cxsj"] = queryTime
            // The urgency filter comes from jjlxNormal when sortType is "1" and from jjlxOther
            // otherwise. A value of 1 is sent as "3", and any other value as itself, e.g.
            // jjlxOther 2 sends "2".
            if (sortType == "1") {//一般
                map["jjlx"] = if (jjlxNormal == 1) "3" else jjlxNormal.toString()
            } else {//其余
                map["jjlx"] = if (jjlxOther == 1) "3" else jjlxOther.toString()
            }
            map["page"] = pageNo.toString()
            map["max"] = pageSize.toString()
            val commonResp = CommonModel.requestWithCallback<CommonResp<WorkOrderParentInfo>>("https://msvr-test.example/msvr/0502220210000002", map, ParentInfoRespToken().type, null)
            // Only a first load replaces the list and updates requestFailed and remainingDays. A
            // later page only appends items.
            if (isFirst) {
                queryTime = commonResp?.result?.cxsj ?: ""
                totalPages = commonResp?.result?.zys.toIntOrZero()
                workOrderItems.clear()
                requestFailed.value = commonResp?.state != "0"
                remainingDays.value = commonResp?.result?.yjts
                commonResp?.result?.dataList?.let { workOrderItems.addAll(it) }
            } else {
                commonResp?.result?.dataList?.let { workOrderItems.addAll(it) }
            }
            // With totalPages 3, the first load leaves pageNo at 2 and hasMore true, and the third
            // load leaves pageNo at 4 and hasMore false. When no zys comes back, totalPages is 0,
            // so hasMore is false. A failed page is asked for again on the next load.
            if (commonResp?.state == "0") pageNo++
            hasMore.value = pageNo <= totalPages
        }
    }

    /**
     * Gson needs this subclass to keep the generic response type at runtime, so the items parse as
     * WorkOrderRecommendBean.
     */
    private class RecommendListRespToken : TypeToken<CommonListResp<WorkOrderRecommendBean>>()

    /**
     * 请求推荐工单
     * @param isFirst 是否第一次加载推荐商户
     * @param isStart 是否加载 默认重点商户
     * @param lzjid 获取指定街道
     */
    fun queryRecommend(isFirst: Boolean, isStart: Boolean = false, lzjid: String = "") {
        viewModelScope.launch {
            val map = BaseReq.getBaseReqMap()
            val commonResp =
                CommonModel.requestWithCallback<CommonListResp<WorkOrderRecommendBean>>("https://msvr-test.example/msvr/0502221128000001", map, RecommendListRespToken().type, null)
            if (isFirst) {
                recommendList.clear()
                requestFailed.value = commonResp?.state != "0"
            }
            var topStreet: WorkOrderRecommendBean? = null
            commonResp?.result?.dataList?.let { recommendList.addAll(it) }
            commonResp?.result?.dataList?.forEach { bean ->
                if (!bean.isStreet) {//商户不是街道默认情况有详情情况
                    bean.storeList = mutableListOf(
                        WorkOrderRecommendDetailBean(
                            bean.id,
                            bean.mc,
                            bean.gdzs,
                            bean.dz, bean.fzbs, bean.tjr, bean.bj, bean.jd, bean.wd, bean.lxdh, null, bean.jddm, bean.jjgdsl, bean.zygdsl
                        )
                    )
                    return@forEach
                }
                // Only the first street whose id equals lzjid is moved to the front of
                // recommendList.
                if (topStreet == null && bean.id == lzjid) {
                    topStreet = bean
                    recommendList.remove(bean)
                    recommendList.add(0, bean)
                }
            }
            // Without isStart, or when the list is empty, loading stops here and hasMore turns
            // false.
            if (!isStart || recommendList.size <= 0) {
                hasMore.value = false
                return@launch
            }
            // When no street matched lzjid, the first entry is used, and it may be a store rather
            // than a street.
            val currentStreet = topStreet ?: recommendList[0]//重点街道为空，则使用第一个街道查询数据
            if (!currentStreet.isStreet) {
                val detail = currentStreet.storeList?.get(0)
                if (detail == null) {
                    hasMore.value = false
                    return@launch
                }
                // For a store, its work orders are fetched by id and attached to the detail built
                // in the loop.
                val list = SignModel.getWorkOrderInStore(currentStreet.id)
                detail.dclgdlb = list?.dataList
                hasMore.value = false
                return@launch
            }
            // The map from the first request is reused with the chosen street's ids, page 1 and a
            // maximum of 100, so that street's stores arrive in one call.
            map["lzjid"] = currentStreet.id ?: ""
            map["jddm"] = currentStreet.jddm ?: ""
            map["cxsj"] = ""
            map["page"] = "1"
            map["max"] = "100"
            val result =
                CommonModel.requestWithCallback<CommonListResp<WorkOrderRecommendDetailBean>>(
                    "https://msvr-test.example/msvr/0502221128000002",
                    map,
                    RecommendDetailListRespToken().type,
                    null
                )
            // storeList is replaced only when the response has a list. Every path ends with
            // hasMore false, so this list never pages.
            result?.result?.dataList?.let { currentStreet.storeList = it }
            hasMore.value = false
        }
    }

    /**
     * These tokens keep the generic types needed to parse the street detail list and the
     * work-order page.
     */
    private class RecommendDetailListRespToken : TypeToken<CommonListResp<WorkOrderRecommendDetailBean>>()
    private class ParentInfoRespToken : TypeToken<CommonResp<WorkOrderParentInfo>?>()
}

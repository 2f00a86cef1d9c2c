/*
 * Loads a paged work list and flattens it into date-grouped sections for a list screen. It uses
 * the advanced search call when the filter extras still have non-empty values, and the plain list
 * call otherwise. loadDataList runs its body through launch, which resets paging on refresh,
 * updates the loading, empty and failure LiveData, and counts every attempt in pageNumber. Each
 * page is grouped by the date part of qdsj, then flapData appends one header per date followed by
 * its records. pageIndex, queryTime and sections persist across calls, so each load-more depends
 * on the page before it.
 */
package com.rensarix.octopus_work_order.ui.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaravel.libs.common.api.user.room.UserInfoProvider
import com.quaravel.libs.common.kotlin.net.handleError
import com.quaravel.libs.common.utils.DateUtils
import com.quaravel.libs.common.utils.ListUtils
import com.rensarix.octopus_work_order.bean.ListSection
import com.rensarix.octopus_work_order.bean.WorkListBean
import com.rensarix.octopus_work_order.data.api.WorkSheetNetWork
import com.rensarix.octopus_work_order.data.bean.SignListInfo
import com.rensarix.octopus_work_order.data.bean.WorkAddressResultInfo
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 *@Description 工单首页列表VM
 */
class WorkSheetHomeListViewModel: ViewModel() {

    /**
     * Replaced by removeBlankExtras with a copy that keeps only the entries whose values are
     * non-empty, in their original order.
     */
    var extras: Map<String, String> = HashMap()
    /**
     * Observers see a change after each finished load, even when no other value changes.
     */
    val pageNumber = MutableLiveData<Int>(0)
    //加载loading
    val loading = MutableLiveData<Boolean>()
    //加载失败
    val refreshFailed = MutableLiveData<Boolean>()
    //列表空页面
    val empty = MutableLiveData<Boolean>()
    //扩展筛选条件是否为空
    val extrasEmpty = MutableLiveData<Boolean>()
    //是否没有更多页面
    val noMoreData = MutableLiveData<Boolean>()
    //列表数据源
    val sections = ArrayList<ListSection>()
    //列表请求页码
    var pageIndex = 1
    //下一页的参数
    var queryTime = ""
    //获取绑定地址审核结果
    val addressResult = MutableLiveData<WorkAddressResultInfo?>()

    /**
     * The review result is published either way: the response on success, or null if the call
     * throws.
     */
    fun queryUserAddressUpdApply() {
        viewModelScope.launch {
            try {
                val result = WorkSheetNetWork.getInstance().queryUserAddressUpdApply()
                addressResult.value = result
            }catch (e: Exception){
                addressResult.postValue(null)
            }
        }
    }

    /**
     * On refresh, launch resets the page index and cursor before the body runs. Otherwise the
     * pageIndex and queryTime left by the previous page are reused.
     */
    fun loadDataList(isRefresh: Boolean, showLoading: Boolean = false) {
        launch(isRefresh, showLoading) {
            extrasEmpty.value = removeBlankExtras()
            val data = if (!extrasEmpty.value!!) {
                //高级查询接口
                WorkSheetNetWork.getInstance().searchSignList(queryTime, pageIndex, extraParams = extras)
            }else{
                WorkSheetNetWork.getInstance().getSignList(queryTime, pageIndex)
            }
            //下一页的参数
            queryTime = data?.cxsj ?: ""
            // A null or empty page ends paging without advancing pageIndex. On refresh, sections
            // is still cleared so stale rows disappear.
            if (data == null || ListUtils.isEmpty(data.dataList)){
                if (isRefresh) sections.clear()
                noMoreData.value = true
                return@launch
            }
            // A short page counts as the last one: 15 records sets noMoreData true, while exactly
            // 20 leaves it false.
            noMoreData.value = data.dataList.size < 20

            // Clearing waits until a non-empty page has arrived, so old rows stay visible during
            // the request.
            if (isRefresh) sections.clear()
            pageIndex ++
            //过滤测试数据
            if (UserInfoProvider.isSpecialUser()){
                val iterator = data.dataList.iterator()
                while (iterator.hasNext()) {
                    val info = iterator.next()
                    if (info.sjmc?.contains("测试") == true || info.qdbt?.contains("测试") == true) {
                        iterator.remove() // 使用Iterator的remove方法来移除元素
                    }
                }
            }
            //按日期分组后拍平
            groupData(data)?.let { flapData(isRefresh, it) }
        }
    }

    /**
     * If the body throws, the exception goes to handleError. refreshFailed is raised only for
     * refreshes, so a failed load-more keeps the current list.
     */
    private fun launch(isRefresh: Boolean, showLoading: Boolean, block: suspend () -> Unit)=
        viewModelScope.launch {
            try {
                if (isRefresh) {
                    pageIndex = 1
                    queryTime = ""
                    if (showLoading) {
                        loading.value = true
                    }
                }
                block()
                // Bumped after every attempt, on success or failure.
                pageNumber.value = pageNumber.value?.plus(1)
                // loading is set false only when rows exist. An empty result raises empty instead.
                if (sections.isEmpty()) {
                    empty.value = true
                } else {
                    loading.value = false
                }
            } catch (e: Exception) {
                e.printStackTrace()
                handleError(e)
                pageNumber.value = pageNumber.value?.plus(1)
                if (isRefresh) {
                    refreshFailed.value = true
                }
            }
        }

    /**
     * 查询参数的对象里 如果有为空的数据只需要，移除就行了
     */
    private fun removeBlankExtras(): Boolean {
        // Returns true when nothing usable is left. For example, {a="", b="1"} becomes {b="1"} and
        // returns false, while {a=""} returns true. TextUtils.isEmpty checks only for null or zero
        // length, so whitespace values are kept.
        if (extras.isNotEmpty()) {
            val newExtras = LinkedHashMap<String, String>()
            for ((key, value) in extras) {
                if (!TextUtils.isEmpty(value)) {
                    newExtras[key] = value
                }
            }
            extras = newExtras
            return extras.isEmpty()
        }
        return true
    }

    /**
     * 按日期分组
     */
    private suspend fun groupData(data: SignListInfo)= withContext(Dispatchers.IO){
        // groupBy keeps keys in order of first appearance, so date groups follow the server's
        // record order.
        data.dataList?.groupBy {
            DateUtils.convertDateFormat(it.qdsj?: "", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd")
        }
    }

    /**
     * 拍平
     */
    private suspend fun flapData(isRefresh: Boolean, map: Map<String, List<WorkListBean>>?) = withContext(Dispatchers.Main) {
        map?.forEach { (date, records) ->
            sections.add(ListSection(true, date))
            records.forEach {
                sections.add(ListSection(false, it))
            }
        }
        // On load-more, a date that also ended the previous page gets a second header. The filter
        // keeps only the first occurrence, because HashSet.add returns false for repeats. Headers
        // are keyed by their date content, and records by the ListSection object itself.
        if (!isRefresh) {
            //相同日期的分组 因为无法避免相同的，所以这里在做一层拦截过滤
            val uniqueIds = HashSet<Any?>()
            val uniqueList = sections.filter {
                val id = if (it.isHeader) it.content else it
                uniqueIds.add(id)
            }
            sections.clear()
            sections.addAll(uniqueList)
        }
    }
}

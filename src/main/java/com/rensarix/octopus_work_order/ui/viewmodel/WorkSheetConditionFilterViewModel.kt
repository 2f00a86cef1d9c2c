/*
 * Holds the filter form for the work-sheet list as LiveData fields and loads the visit-type tags
 * that the form offers. submitFilter packs the fields into a key map and posts it on the default
 * EventBus with the index 4000. restoreFilter reads the same keys back, and resetFilter blanks the
 * fields. The loaded tags are kept in tagList and are also copied into the application-wide
 * TagViewModel. Two checks compare the start and end dates before a filter is submitted.
 */
package com.rensarix.octopus_work_order.ui.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaravel.lib_bean.bean.TagBean
import com.quaravel.libs.common.base.app.BaseCleanApplication
import com.quaravel.libs.common.eventbus.IndexedValue
import com.quaravel.libs.common.kotlin.net.logError
import com.quaravel.libs.common.utils.DateUtils
import com.quaravel.libs.kotlin.viewmodel.TagViewModel
import com.rensarix.octopus_work_order.data.api.WorkSheetNetWork
import com.rensarix.octopus_work_order.data.bean.TagListInfo
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * Description 工单筛选
 */
class WorkSheetConditionFilterViewModel: ViewModel() {
    val tagList = ArrayList<TagBean>()//拜访类型
    val loading = MutableLiveData<Boolean>() //状态页
    val emptyLiveData = MutableLiveData<Boolean>()
    /**
     * The loaders only increment pageIndex when it already has a value. While it is null, it stays
     * null.
     */
    val pageIndex = MutableLiveData<Int>()
    val keyword = MutableLiveData<String>() //关键字

    val startDate = MutableLiveData<String>() //开始（预约）时间
    val endDate = MutableLiveData<String>() //结束（预约）时间

    val type = MutableLiveData<String>() //拜访类型
    val subType = MutableLiveData<String>() //其他类型
    //筛选条件
    private val filterMap = HashMap<String, String>()

    /**
     * Fields are set to empty strings, not null. submitFilter sends empty strings for them in
     * either case.
     */
    fun resetFilter(){
        keyword.value = ""
        startDate.value = ""
        endDate.value = ""
        //清除拜访类型
        resetTypeFields()
    }

    private fun resetTypeFields() {
        type.value = ""
        subType.value = ""
    }
    /**
     * 拜访类型
     */
    fun queryVisitType() {

        // The loading state is raised and the old tags are dropped before the request. A failed
        // request therefore leaves tagList empty.
        viewModelScope.launch {
            try {
                //状态页
                loading.value = true
                //移除缓存
                tagList.clear()
                //工作台网络获取标签
                var tagListInfo: TagListInfo? = WorkSheetNetWork.getInstance().queryVisitType("A")
                //添加缓存
                tagListInfo?.dataList?.let {
                    // The shared TagViewModel gets the same tags. Its list is cleared and refilled
                    // in place, then assigned again so that observers receive the filled list.
                    syncTagsToModel(it)
                    tagList.addAll(it)
                }
                // This runs on success whether or not tags came back. The catch branch does the
                // same.
                pageIndex.value = pageIndex.value?.plus(1)
                // With no tags, the empty page is shown and loading is left as it was.
                if (tagList.isEmpty()) {
                    emptyLiveData.value = true
                } else {
                    //状态页
                    loading.value = false
                }
            } catch (e: Exception) {
                e.printStackTrace()
                e.logError()
                pageIndex.value = pageIndex.value?.plus(1)
                //状态页
                emptyLiveData.value = true
            }
        }

    }
    /**
     * 更新类型数据
     */
    private fun syncTagsToModel(serviceResult: List<TagBean>?) {
        // A null list changes nothing in the shared model.
        serviceResult?.run {
            // The model comes from the application's provider, so every screen using it sees the
            // same tags. If instance is null, the !! throws, and queryVisitType's catch handles
            // it.
            val viewModel: TagViewModel = BaseCleanApplication.instance!!.getViewModelProvider().get(TagViewModel::class.java)
            if (viewModel.tags.value == null) {
                viewModel.tags.value = ArrayList()
            } else {
                viewModel.tags.value!!.clear()
            }
            viewModel.tags.value?.addAll(this)
            viewModel.tags.value = viewModel.tags.value
        }
    }



    /**
     * The same map object is cleared and refilled on each call. A receiver that keeps it will see
     * its contents change on the next submit.
     */
    fun submitFilter(){
        filterMap.clear()
        filterMap["mc"] = (keyword.value ?: "")
        filterMap["ksrq"] = (startDate.value ?: "")
        filterMap["jzrq"] = (endDate.value ?: "")
        filterMap["qdlx"] = (type.value ?: "")
        // The subtype is sent only for type "100". For other types the whlx key is left out.
        if(type.value == "100")
            filterMap["whlx"] = (subType.value ?: "")
        EventBus.getDefault().post(IndexedValue(4000,filterMap))
    }



    /**
     * Keys missing from the map set their fields to null, where resetFilter would use empty
     * strings.
     */
    fun restoreFilter(listPageMap: Map<String, String>){
        keyword.value = listPageMap["mc"]
        startDate.value = listPageMap["ksrq"]
        endDate.value = listPageMap["jzrq"]
        type.value = listPageMap["qdlx"]
        subType.value = listPageMap["whlx"]
    }

    /**
     * 校验开始时间与结束时间
     * @param startStr 开始时间
     * @param endStr 结束时间
     * @return 两者均非空时返回校验结果，否则返回false
     */
    fun isStartAfterEnd(startStr:String, endStr:String): Boolean {
        // The check returns false unless both dates are non-empty. The date format is whatever
        // DateUtils.isDateAfter accepts.
        return if (!TextUtils.isEmpty(startStr)&&!TextUtils.isEmpty(endStr)) {
            DateUtils.isDateAfter(startStr,endStr)
        }else false
    }

    /**
     * 校验开始和结束预约时间的查询范围
     * @param startStr 开始时间
     * @param endStr 结束时间
     * @return 两者均非空时返回校验结果，否则返回false
     */
    fun isRangeOverMonth(startStr:String,endStr:String): Boolean {
        // As above, both strings must be non-empty before DateUtils compares the range. Otherwise
        // the result is false.
        return if (!TextUtils.isEmpty(startStr)&&!TextUtils.isEmpty(endStr)) {
            DateUtils.isMoreThanOneMonthBefore(startStr,endStr)
        }else false
    }
}

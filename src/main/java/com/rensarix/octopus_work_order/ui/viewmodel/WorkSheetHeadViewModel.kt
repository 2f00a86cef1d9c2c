/*
 * Holds the state for the work-status screen and sends status changes to the server along with the
 * device's location. Two query methods load header and detail data into LiveData. Five action
 * methods each register a LocationHelper callback and then start location updates. When the
 * callback fires, it launches a coroutine that sends the address through WorkSheetNetWork, usually
 * posts an IndexedValue(4006) event on EventBus and sets loading back to false. Errors go to
 * handleError instead of being rethrown, so on failure observers get no new value.
 */
package com.rensarix.octopus_work_order.ui.viewmodel

import android.location.Address
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaravel.libs.common.eventbus.IndexedValue
import com.quaravel.libs.common.kotlin.net.handleError
import com.quaravel.libs.common.utils.ToastUtils
import com.rensarix.octopus_common.bean.WorkSheetHeadInfo
import com.rensarix.octopus_common.helper.LocationHelper
import com.rensarix.octopus_work_order.data.api.WorkSheetNetWork
import com.rensarix.octopus_work_order.data.bean.WorkSheetHeadDetailInfo
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class WorkSheetHeadViewModel : ViewModel() {

    /**
     * Filled only by queryStatus. If a request fails, it keeps its previous value.
     */
    val headInfo = MutableLiveData<WorkSheetHeadInfo>()
    val detailInfo = MutableLiveData<WorkSheetHeadDetailInfo>()
    /**
     * Set to true when a location-based submission begins. It is set back to false after that
     * submission's coroutine ends, whether the call succeeded, threw, or had no address.
     */
    val loading = MutableLiveData<Boolean>()

    //获取用户的上班状态
    fun queryStatus() {
        // viewModelScope dispatches on the main thread, so assigning value directly is allowed.
        // The request is cancelled if the ViewModel is cleared.
        viewModelScope.launch {
            try {
                val info = WorkSheetNetWork.getInstance().queryUserYtZt()
                headInfo.value = info
            } catch (e: Exception) {
                e.handleError()
            }
        }
    }

    //上班打卡
    fun startWork(callBack: (Boolean) -> Unit) {
        loading.value = true
        LocationHelper.addCallback(object : LocationHelper.LocationCallback {
            override fun onResult(address: Address?) {
                // Moves the network call into the ViewModel's scope and onto the main thread,
                // where the loading and LiveData writes below are allowed.
                viewModelScope.launch {
                    try {
                        // A null address skips the submission entirely. callBack is never called
                        // and no event is posted, but loading is still reset below.
                        address?.let {
                            val onWorkInfo = WorkSheetNetWork.getInstance().setOnWork(it)
                            // Only zt equal to "-1" gives callBack(true), and no event is posted
                            // in that case. Any other value gives false after posting the event.
                            // This includes a null response, because null?.zt is null.
                            if (onWorkInfo?.zt == "-1") {
                                callBack(true)
                            } else {
                                EventBus.getDefault().post(IndexedValue(4006, null))
                                callBack(false)
                            }
                        }
                    } catch (e: Exception) {
                        // On this path callBack is not called, so the caller learns of the failure
                        // only through handleError and loading.
                        e.printStackTrace()
                        e.handleError()
                    }
                    // Placed after try/catch so it runs on success, on an exception and on a null
                    // address alike.
                    loading.value = false
                }
            }
        })
        // The callback above is registered first, so it is already in place when a result arrives.
        LocationHelper.startUpdates()
    }

    //下班打卡
    fun endWork(callBack: () -> Unit) {
        loading.value = true
        LocationHelper.addCallback(object : LocationHelper.LocationCallback {
            override fun onResult(address: Address?) {
                viewModelScope.launch {
                    try {
                        address?.let {
                            val resultInfo = WorkSheetNetWork.getInstance().setOffWork(it)
                            // "-2" only adds a toast. The event and callBack still follow, so the
                            // caller is notified either way.
                            if (resultInfo?.zt == "-2") {
                                ToastUtils.showToast("提交失败，你已下班（每天凌晨12点会自动下班）")
                            }
                            EventBus.getDefault().post(IndexedValue(4006, null))
                            callBack()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        e.handleError()
                    }
                    loading.value = false
                }
            }
        })
        LocationHelper.startUpdates()
    }

    //结束会议
    fun endMeeting() {
        loading.value = true
        LocationHelper.addCallback(object : LocationHelper.LocationCallback {
            override fun onResult(address: Address?) {
                viewModelScope.launch {
                    try {
                        address?.let {
                            // Same flow as endWork but with no callback. Callers see the outcome
                            // only through the posted event and loading.
                            val resultInfo = WorkSheetNetWork.getInstance().setOffMeet(it)
                            if (resultInfo?.zt == "-2") {
                                ToastUtils.showToast("提交失败，你已下班（每天凌晨12点会自动下班）")
                            }
                            EventBus.getDefault().post(IndexedValue(4006, null))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        e.handleError()
                    }
                    loading.value = false
                }
            }
        })
        LocationHelper.startUpdates()
    }

    //开始休息
    fun startRest() {
        loading.value = true
        LocationHelper.addCallback(object : LocationHelper.LocationCallback {
            override fun onResult(address: Address?) {
                viewModelScope.launch {
                    try {
                        address?.let {
                            // Same pattern as endMeeting. A "-2" response shows a toast, but the
                            // event is still posted.
                            val resultInfo = WorkSheetNetWork.getInstance().setOnRest(it)
                            if (resultInfo?.zt == "-2") {
                                ToastUtils.showToast("提交失败，你已下班（每天凌晨12点会自动下班）")
                            }
                            EventBus.getDefault().post(IndexedValue(4006, null))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        e.handleError()
                    }
                    loading.value = false
                }
            }
        })
        LocationHelper.startUpdates()
    }

    //结束休息
    fun endRest() {
        LocationHelper.addCallback(object : LocationHelper.LocationCallback {
            override fun onResult(address: Address?) {
                viewModelScope.launch {
                    try {
                        address?.let {
                            val resultInfo = WorkSheetNetWork.getInstance().setOffRest(it)
                            if (resultInfo?.zt == "-2") {
                                ToastUtils.showToast("提交失败，你已下班（每天凌晨12点会自动下班）")
                            }
                            // Posted for every response that does not throw, whatever its zt.
                            EventBus.getDefault().post(IndexedValue(4006, null))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        e.handleError()
                    }
                    loading.value = false
                }
            }
        })
        LocationHelper.startUpdates()
    }

    //查询详情数据
    fun queryDetail() {
        viewModelScope.launch {
            try {
                // Independent of queryStatus. detailInfo keeps its old value if this call throws.
                val info = WorkSheetNetWork.getInstance().queryWorkDetail()
                detailInfo.value = info
            } catch (e: Exception) {
                e.handleError()
            }
        }
    }
}

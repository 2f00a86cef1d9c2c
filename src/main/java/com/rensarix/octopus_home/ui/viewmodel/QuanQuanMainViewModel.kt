/*
 * Backs the plan list screen: it loads plan data into planList and switches the plan through
 * HomeNetWork, reporting progress and outcome via LiveData. Both calls run in viewModelScope, so
 * they end with the ViewModel. changeQQPlan may fetch and cache merchantInfo, which later calls
 * then reuse.
 */
package com.rensarix.octopus_home.ui.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaravel.lib_bean.bean.home.MerchantInfo
import com.quaravel.libs.common.kotlin.net.handleException
import com.rensarix.octopus_home.bean.ActivityLevelReqInfo
import com.rensarix.octopus_home.data.bean.QuanQuanPlanList
import com.rensarix.octopus_work_order.data.api.HomeNetWork
import kotlinx.coroutines.launch

/**
 * 权益管理 - 计划列表VM
 */
class QuanQuanMainViewModel : ViewModel() {

    val loading = MutableLiveData<Boolean>()
    val error = MutableLiveData<Boolean>()
    val planList = MutableLiveData<QuanQuanPlanList>()
    val changing = MutableLiveData<Boolean>()
    val changeResult = MutableLiveData<Boolean>()
    /**
     * Merchant detail cache, filled by changeQQPlan when it gets no dpid, and reused for as long
     * as its dpid is non-empty.
     */
    var merchantInfo: MerchantInfo? = null

    /**
     * queryActivityLever
     */
    fun queryActivityLever(info: ActivityLevelReqInfo?) {
        viewModelScope.launch {
            try {
                loading.value = true
                planList.value = HomeNetWork.instance.queryActivityLever(info)
            } catch (e: Exception) {
                e.printStackTrace()
                e.handleException()
                // A failure only sets error; planList keeps its previous value.
                error.value = true
            }
        }
    }

    /**
     * changeQQPlan
     */
    fun changeQQPlan(dw: String?, ztid: String?, sjid: String?, dpid: String?) {
        viewModelScope.launch {
            try {
                changing.value = true
                // Without a dpid, fall back to the merchant's, loading the merchant first if needed
                val mDpid =
                    if (TextUtils.isEmpty(dpid)) {
                        if (TextUtils.isEmpty(merchantInfo?.dpid)) {
                            merchantInfo = HomeNetWork.instance.getMerchantDetail(ztid, sjid)
                        }
                        // This can still be null if the fetched merchant has no dpid, and
                        // changeQQPlan then passes null on.
                        merchantInfo?.dpid
                    } else dpid
                HomeNetWork.instance.changeQQPlan(dw, ztid, sjid, mDpid)
                changeResult.value = true
            } catch (e: Exception) {
                e.printStackTrace()
                e.handleException()
                changeResult.value = false
            }
            // This runs after success or a caught exception, so changing returns to false once the
            // request settles.
            changing.value = false
        }

    }
}

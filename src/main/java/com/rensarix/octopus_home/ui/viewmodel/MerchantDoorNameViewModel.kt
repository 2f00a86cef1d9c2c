/*
 * Keeps a merchant's details and the latest change-request result as LiveData for a screen that
 * edits the merchant's name. loadMerchantInfo must complete first, because the query and submit
 * methods both read merchantInfo and skip their requests while it is null.
 */
package com.rensarix.octopus_home.ui.viewmodel

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaravel.lib_bean.bean.home.MerchantInfo
import com.quaravel.libs.common.kotlin.net.handleException
import com.quaravel.libs.common.support.CommonRespConsumer
import com.quaravel.libs.common.support.ThrowableConsumer
import com.quaravel.libs.common.utils.UiUtils
import com.rensarix.octopus_common.repository.CommonModel
import com.rensarix.octopus_home.api.HomeModel
import com.rensarix.octopus_home.bean.MerchantModifyResultBean
import kotlinx.coroutines.launch
import java.io.File

class MerchantDoorNameViewModel : ViewModel() {
    val merchantInfo = MutableLiveData<MerchantInfo>()
    val modifyResult = MutableLiveData<MerchantModifyResultBean>()

    fun loadMerchantInfo(context: Context, dpid: String) {
        // The context must be a LifecycleOwner or the cast throws; the stream is disposed when
        // that owner is destroyed, and an error leaves merchantInfo unchanged.
        HomeModel.getMerchantDetail("","",dpid)
            .`as`(UiUtils.autoDisposeOnDestroy(context as LifecycleOwner))
            .subscribe(object : CommonRespConsumer<MerchantInfo>() {
                override fun onResult(info: MerchantInfo) {
                    merchantInfo.value = info
                }
            }, ThrowableConsumer())
    }

    /** 查找变更结果 */
    fun queryMerchantModifyResult() {
        viewModelScope.launch {
            try {
                // Null ids on the merchant are sent as empty strings.
                merchantInfo.value?.let {
                    modifyResult.value = HomeModel.queryDpmsgApply("A",it.dpid ?: "",it.sjid ?: "",it.ztid ?: "")
                }
            } catch (e: Exception) {
                e.handleException()
            }
        }
    }

    /** 提交商户信息变更 */
    fun modifyMerchant(name: String, path: String, fjid: String, callBack: (Boolean) -> Unit) {
        viewModelScope.launch {
            try {
                // Chooses the attachment id: a fresh upload when path is set, otherwise the id
                // from the last queried change result, falling back to fjid when no result or no
                // id was queried.
                var id = fjid
                if (path.isNotEmpty()) {
                    // A null upload response gives an empty id, not the passed fjid.
                    CommonModel.uploadSingleFile(File(path)).let { res->
                        id = res?.fjid ?: ""
                    }
                } else {
                    id = modifyResult.value?.fjid ?: fjid
                }
                merchantInfo.value?.let {
                    HomeModel.changeDpmsgApply("A",name,id,it.dpid ?: "",it.sjid ?: "",it.ztid ?: "")
                    // Success here means only that the request returned without throwing.
                    callBack(true)
                }
            } catch (e: Exception) {
                callBack(false)
                e.handleException()
            }
        }
    }
}

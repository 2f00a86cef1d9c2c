package com.rensarix.octopus_common.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaravel.libs.common.kotlin.net.handleException
import com.rensarix.octopus_common.bean.ShanShanBean
import com.rensarix.octopus_common.repository.CommonModel
import kotlinx.coroutines.launch

/**
 * 扫码回收设备：查询设备信息、提交回收申请
 */
class ScanShouYViewModel : ViewModel() {

    /**
     * 查询设备信息，失败时回调 null
     */
    fun queryDeviceInfo(sblx: String, sbid: String, callBack: (ShanShanBean?) -> Unit) {
        viewModelScope.launch {
            try {
                callBack.invoke(CommonModel.getEquipmentInfo(sblx, sbid, ""))
            } catch (e: Exception) {
                callBack.invoke(null)
                e.handleException()
            }
        }
    }

    fun queryDevice(sblx: String, sbid: String, callBack: (ShanShanBean?) -> Unit) {
        queryDeviceInfo(sblx, sbid, callBack)
    }

    /**
     * 提交回收申请，调用未抛出异常即为成功
     */
    fun recycleDevice(sblx: String, sbid: String, imgId: String, hsyy: String, zt: String, callBack: (Boolean) -> Unit) {
        viewModelScope.launch {
            try {
                CommonModel.recycleEquipment(sblx, sbid, imgId, hsyy, zt)
                callBack.invoke(true)
            } catch (e: Exception) {
                callBack.invoke(false)
                e.handleException()
            }
        }
    }
}

/*
 * Runs the binding flow for a device scanned by a merchant: checking the device, requesting a
 * verification code, and registering it. Each call builds a request map from the merchant info and
 * strings passed in, and runs in viewModelScope. Results are published through LiveData fields
 * that the screen observes. deviceChecked and message report the check, codeSent reports the code
 * request, and loading brackets the code request and the registration.
 */
package com.rensarix.octopus_common.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.quaravel.libs.common.bean.BaseReq
import com.quaravel.libs.common.kotlin.net.handleException
import com.rensarix.common_network.NetworkClient
import com.rensarix.octopus_common.bean.ScanMerchantInfo
import com.rensarix.octopus_common.bean.ShanShanBean
import com.rensarix.octopus_common.repository.CommonModel

import kotlinx.coroutines.launch

class ShanShanBindViewModel : ViewModel() {

  /**
   * Only deviceCheck writes this, with the server message or a fixed fallback text.
   */
  val message = MutableLiveData<String>()
  val deviceChecked = MutableLiveData<Boolean>()
  val codeSent = MutableLiveData<Boolean>()
  val loading = MutableLiveData<Boolean>()

  //验证闪闪设备
  fun deviceCheck(ssid: String?, jhmjz: String?, scanMerchant: ScanMerchantInfo?) {
    // viewModelScope runs on the main dispatcher, so assigning LiveData.value directly below is
    // allowed.
    viewModelScope.launch {
      val map = BaseReq.getBaseReqMap()
      // A null merchant or argument becomes an empty string, so the request is still sent with
      // blank fields.
      map["ztid"] = scanMerchant?.ztid ?: ""
      map["pjid"] = scanMerchant?.pjid ?: ""
      map["uid"] = scanMerchant?.userId ?: ""
      map["ssid"] = ssid ?: ""
      map["jhmjz"] = jhmjz ?: ""
      val checkEquipment = NetworkClient.request<DeviceCheckTypeToken, Any>("/lzsvr-app-ss/ss/checkEquipment", map,
          DeviceCheckTypeToken().type, false, null)
      // A null response counts as a failed check.
      deviceChecked.value = checkEquipment?.isSuccess ?: false
      message.value = checkEquipment?.message ?: "网络异常，请重试"
    }
  }

  //获取闪闪绑定的验证码
  fun getVerificationCode(ssid: String?, scanMerchant: ScanMerchantInfo?) {
    viewModelScope.launch {
      loading.value = true
      val map = BaseReq.getBaseReqMap()
      map["uid"] = scanMerchant?.userId ?: ""
      map["pjid"] = scanMerchant?.pjid ?: ""
      map["ztid"] = scanMerchant?.ztid ?: ""
      map["ssid"] = ssid ?: ""
      val respVerCode = NetworkClient.request<VerificationCodeTypeToken, Any>("/lzsvr-app-ss/ss/getVerificationCode",
          map, VerificationCodeTypeToken().type, false, null)
      // A null response reports that the code was not sent.
      codeSent.value = respVerCode?.isSuccess ?: false
      loading.value = false
    }
  }

  //闪闪设备绑定
  fun bindDevice(scanMerchant: ScanMerchantInfo?, scanDevice: ShanShanBean?,
      ssid: String?, jhmjz: String?, callback: () -> Unit) {
    viewModelScope.launch {
      loading.value = true
      try {
        val register = CommonModel.registerEquipment(scanMerchant, scanDevice, ssid, null, jhmjz)
        if (register?.isSuccess == true) {
          // This runs only when isSuccess is exactly true; a null or failed result skips it
          // silently.
          callback()
        }
      } catch (e: Exception) {
        // Catching here lets loading still be reset afterwards.
        e.handleException()
      }
      loading.value = false
    }
  }
}

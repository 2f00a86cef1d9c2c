/*
 * Holds a UserInfo for ID card images in LiveData, seeded at creation with only the userId from
 * UserInfoProvider.getZyid(). Uploaded image results are written into the sfzzmz and sfzfmz fields
 * by list position. Those same fields are read back to give a status code or to rebuild a two-item
 * image list.
 */
package com.rensarix.octopus_user.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quaravel.lib_bean.bean.UploadSingleFileInfo
import com.quaravel.lib_bean.bean.user.UserInfo
import com.quaravel.libs.common.api.user.room.UserInfoProvider
import com.quaravel.libs.common.utils.ListUtils

class IdCardViewModel : ViewModel() {
    private val userInfo = MutableLiveData<UserInfo>()

    init {
        userInfo.value = UserInfo().apply {
            userId = UserInfoProvider.getZyid()
        }
    }

    fun setUserInfo(userInfo: UserInfo) {
        this.userInfo.value = userInfo
    }

    fun getUserInfo() : UserInfo? {
        return userInfo.value
    }

    /**
     * Entry 0 fills the sfzzmz pair and entry 1 the sfzfmz pair. An empty list changes nothing,
     * and entries past index 1 are ignored. Fields change on the held object in place, so LiveData
     * observers are not notified.
     */
    fun updateIdCardImages(list: List<UploadSingleFileInfo>) {
        if (!ListUtils.isEmpty(list)) {
            if (list.size >= 1){
                userInfo.value?.sfzzmz = list[0].fjid
                userInfo.value?.sfzzmzUrl = list[0].filePath
            }
            if (list.size >= 2){
                userInfo.value?.sfzfmz = list[1].fjid
                userInfo.value?.sfzfmzUrl = list[1].filePath
            }
        }
    }

    // 102: both sides present, 100: neither present, 101: only one side present
    fun getIdCardStatus() : Int{
        // Null and empty both count as missing; for example, sfzzmz set and sfzfmz null gives 101.
        return when {
            !TextUtils.isEmpty(getUserInfo()?.sfzzmz) && !TextUtils.isEmpty(getUserInfo()?.sfzfmz) -> {
                102
            }
            TextUtils.isEmpty(getUserInfo()?.sfzzmz) && TextUtils.isEmpty(getUserInfo()?.sfzfmz) -> {
                100
            }
            else -> 101
        }
    }


    /**
     * Always returns two items, in the order updateIdCardImages reads them, with null ids and
     * paths where nothing is set.
     */
    fun getIdCardImages(): ArrayList<UploadSingleFileInfo> {
        val list = ArrayList<UploadSingleFileInfo>()
        list.add(UploadSingleFileInfo(getUserInfo()?.sfzzmz,getUserInfo()?.sfzzmzUrl))
        list.add(UploadSingleFileInfo(getUserInfo()?.sfzfmz,getUserInfo()?.sfzfmzUrl))
        return list
    }

}

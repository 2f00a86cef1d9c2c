@file:JvmName("TestMerchants")

package com.rensarix.octopus_home

import com.quaravel.lib_bean.bean.home.MerchantInfo
import com.quaravel.libs.common.api.user.room.UserInfoProvider

/**
 * For special users, merchants whose name contains "测试" are removed in place from a received
 * page before it reaches a merchant list.
 */
fun removeTestMerchants(list: MutableList<MerchantInfo>?) {
    if (UserInfoProvider.isSpecialUser()) {
        list?.removeAll { it.sjmc.contains("测试") }
    }
}

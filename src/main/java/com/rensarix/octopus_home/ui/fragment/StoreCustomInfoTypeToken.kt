/*
 * Carries the full generic type CommonResp<StoreCustomInfo> so the answer can be parsed into it.
 */
package com.rensarix.octopus_home.ui.fragment

import com.google.gson.reflect.TypeToken
import com.quaravel.libs.common.bean.CommonResp
import com.rensarix.octopus_home.bean.StoreCustomInfo

class StoreCustomInfoTypeToken : TypeToken<CommonResp<StoreCustomInfo>>() {
}

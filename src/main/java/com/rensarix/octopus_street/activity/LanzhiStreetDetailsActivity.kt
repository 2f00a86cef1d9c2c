package com.rensarix.octopus_street.activity

import com.google.gson.reflect.TypeToken
import com.quaravel.libs.common.base.BaseActivity
import com.quaravel.libs.common.base.BasePresenter
import com.quaravel.libs.common.bean.BaseReq
import com.quaravel.libs.common.bean.CommonResp
import com.quaravel.libs.common.utils.RouterUtils
import com.rensarix.octopus_common.repository.CommonModel
import com.rensarix.octopus_home.bean.GdtjInfo
import com.rensarix.octopus_street.adapter.StreetShopsAdapter
import kotlinx.coroutines.CoroutineScope

class LanzhiStreetDetailsActivity : BaseActivity<BasePresenter<*>>() {
    internal var lzjId: String? = null

    private val mAdapter by lazy { StreetShopsAdapter() }
}

/**
 * 加载工单信息
 */
internal class LoadWorkOrderCoroutine(private val activity: LanzhiStreetDetailsActivity) {
    suspend fun launchSuspend(scope: CoroutineScope) {
        val baseReqMap = BaseReq.getBaseReqMap()
        // An anonymous TypeToken subclass keeps the generic CommonResp<GdtjInfo> type so the
        // response can be parsed into it.
        val gdtjRespToken = object : TypeToken<CommonResp<GdtjInfo>?>() {}.type
        val resp: CommonResp<GdtjInfo>? = CommonModel.instance.requestWithCallback(
            "https://api.example/msvr-lz/0502220210000001",
            baseReqMap, gdtjRespToken, null
        )
        val result = resp?.result

        // Navigation runs even when resp or result is null. In that case "data" is passed as
        // null, and "lzjid" may also be null.
        RouterUtils.buildPostcard("/work_order/NewWorkOrderListActivity")
            .withString("data", result?.rwzs)
            .withBoolean("expand", true)
            .withString("lzjid", activity.lzjId)
            .navigation()
    }
}

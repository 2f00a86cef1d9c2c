package com.rensarix.octopus_common.util

import android.content.Context
import com.rensarix.octopus_common.helper.WorkOrderUtil

/**
 * 进入维护（服务）页，见 [WorkOrderUtil.startService]
 */
object ServiceRouter {

    fun toServicePage(context: Context?, dpid: String?, sjmc: String?, extra: String?, gdid: String?) {
        WorkOrderUtil.startService(context, dpid, sjmc, extra, gdid)
    }
}

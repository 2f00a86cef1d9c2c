/*
 * Fetches the team organization structure: getStructure adds three fields to the base request map,
 * calls the Retrofit API and returns the result's data list, or null when the result is absent.
 */
package com.rensarix.octopus_common.repository

import com.example.octopus_team.bean.TeamStructureInfo
import com.quaravel.libs.common.bean.BaseReq
import com.quaravel.libs.common.kotlin.net.await
import com.quaravel.libs.common.net.NetClient

object TeamNetWork {
    private val api: TeamApi =
        NetClient.getRetrofit().create(TeamApi::class.java)

    // 查询组织结构
    suspend fun getStructure(ywjgid: String?, sccxbs: Boolean, mjjgbs: String?): MutableList<TeamStructureInfo>? {
        val map = BaseReq.getBaseReqMap()
        map["ywjgid"] = ywjgid ?: ""
        // The flag is sent as "1" or "0", and null ids are sent as empty strings.
        map["sccxbs"] = if (sccxbs) "1" else "0"
        map["mjjgbs"] = mjjgbs ?: ""
        return api.getTeamStructure(map).await().result?.dataList
    }
}

package com.rensarix.octopus_street.data.repository

import com.quaravel.libs.common.bean.BaseReq
import com.quaravel.libs.common.bean.CommonListResp
import com.quaravel.libs.common.kotlin.net.awaitList
import com.quaravel.libs.common.net.NetClient
import com.rensarix.octopus_street.data.bean.StreetBean
import com.rensarix.octopus_street.data.bean.StreetDistrictBean
import com.rensarix.octopus_street.data.bean.StreetRequestBean
import com.rensarix.octopus_street.data.network.StreetApi

/**
 * Districts of a city and the streets of one district, for the street map.
 */
class StreetRepository private constructor() {

    private val service: StreetApi = NetClient.getRetrofit().create(StreetApi::class.java)

    suspend fun getDistrictList(city: String): CommonListResp.Result<StreetDistrictBean> {
        val map = BaseReq.getBaseReqMap().apply {
            put("city", city)
        }
        return service.fetchDistrictList(map).awaitList().result
    }

    suspend fun getStreetList(bean: StreetRequestBean): CommonListResp.Result<StreetBean> {
        val map = BaseReq.getBaseReqMap().apply {
            put("jd", bean.jd)
            put("wd", bean.wd)
            put("city", bean.city.orEmpty())
            put("qid", bean.qid.orEmpty())
            put("pxlx", bean.pxlx)
            put("ywlx", bean.ywlx)
        }
        return service.fetchStreetList(map).awaitList().result
    }

    companion object {
        private var instance: StreetRepository? = null

        fun getInstance(): StreetRepository =
            instance ?: synchronized(StreetRepository::class.java) {
                instance ?: StreetRepository().also { instance = it }
            }
    }
}

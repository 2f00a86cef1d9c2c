/*
 * Wraps a Retrofit HomeApiService in suspend functions that each build a request map and return
 * the awaited response. Every function starts from BaseReq().fillBaseFields(), turns it into a
 * map, adds its own keys and calls the matching service method. Most functions return only the
 * response's result; saveMerchantAddress and updateContactPhone return the whole CommonResp. The
 * service is built on first use and then shared by every call.
 */
package com.rensarix.octopus_work_order.data.api

import com.quaravel.lib_bean.bean.NullInfo
import com.quaravel.lib_bean.bean.home.MerchantInfo
import com.quaravel.libs.common.bean.BaseReq
import com.quaravel.libs.common.bean.CommonResp
import com.quaravel.libs.common.json.JsonUtils
import com.quaravel.libs.common.kotlin.net.await
import com.quaravel.libs.common.net.NetClient
import com.rensarix.lib_net.EmptyResponse
import com.rensarix.octopus_home.bean.ActivityLevelReqInfo
import com.rensarix.octopus_home.data.api.HomeApiService
import com.rensarix.octopus_home.data.bean.MerchantAddressInfo
import com.rensarix.octopus_home.data.bean.QQPlanStautsInfo
import com.rensarix.octopus_home.data.bean.QuanQuanGearList
import com.rensarix.octopus_home.data.bean.QuanQuanPlanList
import com.rensarix.octopus_home.data.bean.RightCountBean
import com.rensarix.octopus_home.data.bean.RightRecordInfo

object HomeNetWork {

    /**
     * Returns the object itself, so HomeNetWork.instance and HomeNetWork reach the same members.
     */
    val instance: HomeNetWork
        get() = this

    /**
     * Built by lazy on the first request, so NetClient's Retrofit is only asked for a service when
     * a call is actually made.
     */
    private val apiService by lazy {
        NetClient.getRetrofit().create(HomeApiService::class.java)
    }

    private fun getApi() = apiService

    /**
     * 查询商户详情
     */
    suspend fun getMerchantDetail(ztid: String?, sjid: String?): MerchantInfo {
        // A null ztid or sjid is sent as an empty string rather than left null.
        JsonUtils.toStringMap(BaseReq().fillBaseFields()).run {
            this["ztid"] = ztid ?: ""
            this["sjid"] = sjid ?: ""
            return getApi().getMerchantDetail(this)
                .await()
                .result
        }
    }

    /**
     * 商户圈圈计划开通、关闭
     */
    suspend fun changeQQPlan(dw: String?, ztid: String?, sjid: String?, dpid: String?): EmptyResponse {
        JsonUtils.toStringMap(BaseReq().fillBaseFields()).run {
            // Unlike the other three keys, dw has no empty-string default, so a null dw is put
            // into the map as null.
            this["dw"] = dw
            this["ztid"] = ztid ?: ""
            this["sjid"] = sjid ?: ""
            this["dpid"] = dpid ?: ""
            return getApi().changeQQPlan(this).await().result
        }
    }

    /**
     * 圈圈计划档位列表
     */
    suspend fun queryGearType(dpid: String?): QuanQuanGearList {
        JsonUtils.toStringMap(BaseReq().fillBaseFields()).run {
            this["dpid"] = dpid ?: ""
            return getApi().queryQQPlanLever(this).await().result
        }
    }

    /**
     * 查询活动档位
     */
    suspend fun queryActivityLever(info: ActivityLevelReqInfo?): QuanQuanPlanList {
        // A null info leaves all five keys set to null instead of omitting them.
        JsonUtils.toStringMap(BaseReq().fillBaseFields()).run {
            this["sjid"] = info?.sjid
            this["ztid"] = info?.ztid
            this["cxsj"] = info?.cxsj
            this["page"] = info?.page
            this["max"] = info?.max
            return getApi().queryActivityLever(this).await().result
        }
    }

    /**
     * 查询权益统计
     */
    suspend fun queryRightTabulate(dpid: String?): RightCountBean {
        JsonUtils.toStringMap(BaseReq().fillBaseFields()).run {
            // dpid is put as given, with no empty-string default.
            this["dpid"] = dpid
            return getApi().queryRightTabulate(this).await().result
        }
    }

    /**
     * 查询权益记录列表，每页 10 条
     */
    suspend fun queryGains(dpid: String?, cxsj: String?, page: Int): RightRecordInfo {
        JsonUtils.toStringMap(BaseReq().fillBaseFields()).run {
            this["dpid"] = dpid
            this["cxsj"] = cxsj ?: ""
            // page is sent as its decimal text, for example 3 becomes "3", and max is fixed at
            // "10".
            this["page"] = page.toString()
            this["max"] = "10"
            return getApi().queryGains(this).await().result
        }
    }

    /**
     * 查询商户圈圈计划开通状态
     */
    suspend fun queryQQPlanStatus(dpid: String?, tzjgid: String?): QQPlanStautsInfo {
        JsonUtils.toStringMap(BaseReq().fillBaseFields()).run {
            this["dpid"] = dpid
            this["tzjgid"] = tzjgid
            return getApi().queryMerchantQQPlan(this)
                .await()
                .result
        }
    }

    /**
     * 保存商家地址
     */
    suspend fun saveMerchantAddress(info: MerchantAddressInfo): CommonResp<NullInfo> {
        // Builds the map with toMap() instead of JsonUtils.toStringMap and returns the whole
        // CommonResp, not just its result.
        BaseReq().fillBaseFields<BaseReq>().toMap().run {
            this["dpid"] = info.dpid
            this["province"] = info.province
            this["city"] = info.city
            // The request keys differ from the field names: district is sent as "districts" and
            // detail as "street".
            this["districts"] = info.district
            this["jd"] = info.jd
            this["wd"] = info.wd
            this["street"] = info.detail
            return getApi().updateMerchantAddress(this).await()
        }
    }

    /**
     * 保存商家联系方式
     */
    suspend fun updateContactPhone(info: MerchantAddressInfo): CommonResp<NullInfo> {
        BaseReq().fillBaseFields<BaseReq>().toMap().run {
            // Sends only dpid and lxdh from info; the address fields are ignored here.
            this["dpid"] = info.dpid
            this["lxdh"] = info.lxdh
            return getApi().updateMerchantPhone(this).await()
        }
    }
}

/*
 * Loads and submits event-center data (activity applications, organisation search, activity
 * details, publishing) through a Retrofit service. Each method follows the same path: it turns a
 * freshly filled `BaseReq` into a string map, adds its own fields with null replaced by an empty
 * string, suspends on the matching service call, and returns the response's `result`. One shared
 * instance is handed out by `getInstance`, which creates it lazily under a lock.
 */
package com.rensarix.octopus_mine.data.api

import com.quaravel.libs.common.bean.BaseReq
import com.quaravel.libs.common.json.JsonUtils
import com.quaravel.libs.common.kotlin.net.await
import com.quaravel.libs.common.net.NetClient
import com.rensarix.lib_net.EmptyResponse
import com.rensarix.octopus_mine.data.bean.ApplyDetailBean
import com.rensarix.octopus_mine.data.bean.EventCenterListInfo
import com.rensarix.octopus_mine.data.bean.EventDetailBean
import com.rensarix.octopus_mine.data.bean.PublishResult
import com.rensarix.octopus_mine.data.bean.SearchJiGouListInfo

class EventCenterNetWork private constructor() {

    private val service: EventCenterApi

    init {
        // The service is built once per instance from the shared Retrofit client, so every call on
        // the singleton reuses it.
        service = NetClient.getRetrofit().create(EventCenterApi::class.java)
    }

    /**
     * A null `cxsj` is sent as an empty string, but a null `max` falls back to "20", so the page
     * size never goes out empty.
     */
    suspend fun getEventCenterList(cxsj: String? = "", page: Int = 1, max: String? = "20"): EventCenterListInfo {
        // A new map is built per call, so fields from one request never leak into the next; an
        // assignment below replaces any base field with the same key.
        val map = JsonUtils.toStringMap(BaseReq().fillBaseFields())
        map["cxsj"] = cxsj ?: ""
        map["page"] = page.toString()
        map["max"] = max ?: "20"
        // The response's `result` is returned as it is, so the caller gets the parsed list object
        // and not the wrapper.
        return service.queryActivityApplys(map).await().result
    }

    suspend fun getJigouList(jgmc: String?): SearchJiGouListInfo {
        val map = JsonUtils.toStringMap(BaseReq().fillBaseFields())
        map["jgmc"] = jgmc ?: ""
        return service.getDevelopmentOrg(map).await().result
    }

    suspend fun getActivityApply(sqid: String?): ApplyDetailBean {
        val map = JsonUtils.toStringMap(BaseReq().fillBaseFields())
        map["sqid"] = sqid ?: ""
        return service.getActivityApply(map).await().result
    }

    suspend fun getActivityInfo(hdid: String?): EventDetailBean {
        val map = JsonUtils.toStringMap(BaseReq().fillBaseFields())
        map["hdid"] = hdid ?: ""
        return service.getActivityInfo(map).await().result
    }

    suspend fun createEvent(sqbt: String?, sqsj: String?, sqgz: String?, tzjgid: String?, tzjgmc: String?, yhzzdm: String?, jgid: String?, sqys: String?): EmptyResponse{
        val map = JsonUtils.toStringMap(BaseReq().fillBaseFields())
        map["sqbt"] = sqbt ?: ""
        map["sqsj"] = sqsj ?: ""
        map["sqgz"] = sqgz ?: ""
        // Every field defaults to empty when null, so no null value goes
        // into the map.
        map["tzjgid"] = tzjgid ?: ""
        map["tzjgmc"] = tzjgmc ?: ""
        map["yhzzdm"] = yhzzdm ?: ""
        map["jgid"] = jgid ?: ""
        map["sqys"] = sqys ?: ""
        return service.createActivityApply(map).await().result
    }

    /**
     * Takes the same fields as `createEvent`, plus `sqid` to identify the application, and sends
     * them to the edit endpoint.
     */
    suspend fun modifyEvent(sqid: String?, sqbt: String?, sqsj: String?, sqgz: String?, tzjgid: String?, tzjgmc: String?, yhzzdm: String?, jgid: String?, sqys: String?): EmptyResponse{
        val map = JsonUtils.toStringMap(BaseReq().fillBaseFields())
        map["sqid"] = sqid ?: ""
        map["sqbt"] = sqbt ?: ""
        map["sqsj"] = sqsj ?: ""
        map["sqgz"] = sqgz ?: ""
        map["tzjgid"] = tzjgid ?: ""
        map["tzjgmc"] = tzjgmc ?: ""
        map["yhzzdm"] = yhzzdm ?: ""
        map["jgid"] = jgid ?: ""
        map["sqys"] = sqys ?: ""
        return service.editActivityApply(map).await().result
    }

    /**
     * Both the activity id and the application id are sent, each falling back to an empty string
     * when null.
     */
    suspend fun publishEvent(hdid: String?, sqid: String?): PublishResult{
        val map = JsonUtils.toStringMap(BaseReq().fillBaseFields())
        map["hdid"] = hdid ?: ""
        map["sqid"] = sqid ?: ""
        return service.issuerActivityApply(map).await().result
    }

    companion object {
        private var instance: EventCenterNetWork? = null

        fun getInstance(): EventCenterNetWork {
            // The first check skips the lock once the instance exists; the second, inside the
            // lock, stops two threads that both saw null from each building an instance.
            if (instance == null) {
                synchronized(EventCenterNetWork::class.java) {
                    if (instance == null) {
                        setInstance(EventCenterNetWork())
                    }
                }
            }
            // By this point the block above has assigned the instance, so the `!!` relies on that
            // order.
            return instance!!
        }

        private fun setInstance(netWork: EventCenterNetWork) {
            instance = netWork
        }
    }
}

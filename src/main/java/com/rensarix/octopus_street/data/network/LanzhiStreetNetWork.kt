/*
 * Turns typed arguments into flat string maps of request parameters and sends them through one
 * Retrofit service interface for street lists, images, details, shops and change requests. Each
 * method starts from a map of base request fields, adds its own keys, and then either suspends on
 * the call with await or awaitList, or, for change messages, hands back the raw Observable. Some
 * methods unwrap the response to its result payload, while others return the whole response
 * wrapper to the caller. Callers reach the class only through getInstance, so they all share the
 * one service built when that instance was constructed.
 */
package com.rensarix.octopus_street.data.network

import com.quaravel.lib_bean.bean.NullInfo
import com.quaravel.libs.common.api.user.room.UserInfoProvider
import com.quaravel.libs.common.bean.BaseReq
import com.quaravel.libs.common.bean.CommonListResp
import com.quaravel.libs.common.bean.CommonResp
import com.quaravel.libs.common.json.JsonUtils
import com.quaravel.libs.common.kotlin.net.await
import com.quaravel.libs.common.kotlin.net.awaitList
import com.quaravel.libs.common.net.NetClient
import com.rensarix.octopus_street.data.bean.AllowChangeShopBean
import com.rensarix.octopus_street.data.bean.BgInfo
import com.rensarix.octopus_street.data.bean.ChangeMsgBean
import com.rensarix.octopus_street.data.bean.LanzhiSteetDetailsInfoBean
import com.rensarix.octopus_street.data.bean.StreetBean
import com.rensarix.octopus_street.data.bean.StreetImageClassInfo
import com.rensarix.octopus_street.data.bean.StreetImageInfo
import com.rensarix.octopus_street.data.bean.StreetRequestBean
import com.rensarix.octopus_street.data.bean.StreetShopsListInfo
import com.rensarix.octopus_street.data.bean.StreetStoreBean
import com.rensarix.octopus_street.data.bean.StreetStoreRequestBean
import com.rensarix.octopus_street.data.bean.StreetTbDataListInfo

import io.reactivex.Observable

class LanzhiStreetNetWork private constructor() {

    /**
     * Created once, when the shared instance is constructed, and every request method sends
     * through it.
     */
    private val service: StreetApi = NetClient.getRetrofit().create(StreetApi::class.java)

    suspend fun getStreetList(
        bean: StreetRequestBean,
        cxsj: String = "",
        page: String = "1"
    ): CommonListResp.Result<StreetBean> {
        // Base fields go in first, so any key added after them replaces a base key of the same
        // name.
        val map = BaseReq.getBaseReqMap().apply {
            put("jd", bean.jd)
            put("wd", bean.wd)
            // A null city is sent as an empty string, so the key is never left out.
            put("city", bean.city.orEmpty())
            put("pxlx", bean.pxlx)
            put("ywlx", bean.ywlx)
            put("gjz", bean.keyword)
            put("cxsj", cxsj)
            put("page", page)
            // The page size is fixed at 20, so a call with the default page "1" and an empty cxsj
            // asks for the first 20 items.
            put("max", "20")
        }
        // awaitList suspends until the list response arrives, and only its result part goes back
        // to the caller.
        return service.fetchStreetList(map).awaitList().result
    }

    suspend fun getStreetImages(
        lzjid: String,
        tpbq: String,
        cxsj: String,
        page: String
    ): StreetImageInfo {
        val map = BaseReq.getBaseReqMap().apply {
            put("lzjid", lzjid)
            put("tpbq", tpbq)
            put("cxsj", cxsj)
            put("page", page)
            put("max", "20")
        }
        // Only the result payload is returned, so callers never see the response wrapper.
        return service.fetchStreetImages(map).await().result
    }

    suspend fun getStreetReviewImages(lzjid: String, cxsj: String, page: String): StreetImageInfo {
        val map = BaseReq.getBaseReqMap().apply {
            put("lzjid", lzjid)
            put("cxsj", cxsj)
            put("page", page)
            put("max", "20")
        }
        return service.fetchStreetImageInfo(map).await().result
    }

    suspend fun setStreetImages(
        lzjid: String,
        tpids: String,
        tpbq: String,
        tpbqms: String,
        zttpid: String,
        ms: String
    ): NullInfo {
        val map = BaseReq.getBaseReqMap().apply {
            put("lzjid", lzjid)
            put("tpids", tpids)
            put("tpbq", tpbq)
            put("tpbqms", tpbqms)
            put("zttpid", zttpid)
            put("ms", ms)
            // Adds the value from UserInfoProvider for the current user, sent as an empty string
            // when the provider returns null.
            put("ywrymc", UserInfoProvider.getYwryxm().orEmpty())
        }
        return service.submitStreetAction(map).await().result
    }

    suspend fun getStreetImageClass(lzjid: String): StreetImageClassInfo {
        val map = BaseReq.getBaseReqMap().apply {
            put("lzjid", lzjid)
        }
        return service.fetchStreetImageClasses(map).await().result
    }

    suspend fun getStreetDetail(lzjid: String): LanzhiSteetDetailsInfoBean {
        // Builds the base map by converting a filled BaseReq object to strings, a different route
        // from the getBaseReqMap call used by the methods above.
        val map = JsonUtils.toStringMap(BaseReq().fillBaseFields()).apply {
            put("lzjid", lzjid)
        }
        return service.fetchStreetDetails(map).await().result
    }

    suspend fun getTbDataList(
        lzjid: String,
        kssj: String,
        jssj: String
    ): CommonResp<StreetTbDataListInfo> {
        val map = JsonUtils.toStringMap(BaseReq().fillBaseFields()).apply {
            put("lzjid", lzjid)
            put("kssj", kssj)
            put("jssj", jssj)
        }
        // Returns the whole response, so the caller reads both its status and its payload.
        return service.fetchTbDataList(map).await()
    }

    suspend fun getStreetShops(
        lzjid: String,
        cxsj: String,
        page: Int?,
        cxlx: String = "",
        jd: String = "",
        wd: String = "",
    ): CommonResp<StreetShopsListInfo> {
        val map = JsonUtils.toStringMap(BaseReq().fillBaseFields()).apply {
            put("lzjid", lzjid)
            put("cxsj", cxsj)
            // page is nullable, and a null page becomes the text "null" in the map.
            put("page", page.toString())
            // This list uses a page size of 9, unlike the 20 used by the other paged requests.
            put("max", "9")
            put("cxlx", cxlx)
            put("jd", jd)
            put("wd", wd)
        }
        return service.fetchShopsList(map).await()
    }

    suspend fun submitChangeReason(
        dpid: String,
        lzjid: String,
        bgyy: String
    ): CommonResp<Any> {
        val map = JsonUtils.toStringMap(BaseReq().fillBaseFields()).apply {
            put("lzjid", lzjid)
            put("dpid", dpid)
            put("bgyy", bgyy)
        }
        return service.submitChangeRequest(map).await()
    }

    fun getChangeMsgs(
        dpmc: String,
        zt: String,
        cxsj: String,
        page: String
    ): Observable<CommonListResp<ChangeMsgBean>> {
        val map = JsonUtils.toStringMap(BaseReq().fillBaseFields()).apply {
            put("zt", zt)
            put("dpmc", dpmc)
            put("cxsj", cxsj)
            put("page", page)
            put("max", "20")
        }
        // This method does not suspend, and the Observable is returned unsubscribed, so the caller
        // must subscribe to send the request and get the list.
        return service.fetchChangeMessages(map)
    }

    suspend fun getBgInfo(sqid: String): CommonResp<BgInfo> {
        val map = JsonUtils.toStringMap(BaseReq().fillBaseFields()).apply {
            put("sqid", sqid)
        }
        return service.fetchBgInfo(map).await()
    }

    suspend fun queryAllowChangeShops(
        cs: String,
        lzjid: String,
        dpmc: String,
        jd: String,
        wd: String,
        cxsj: String,
        page: String
    ): CommonListResp<AllowChangeShopBean> {
        val map = JsonUtils.toStringMap(BaseReq().fillBaseFields()).apply {
            put("cs", cs)
            put("lzjid", lzjid)
            put("dpmc", dpmc)
            put("jd", jd)
            put("wd", wd)
            put("cxsj", cxsj)
            put("page", page)
            put("max", "20")
        }
        // Returns the list response wrapper itself, not its result, so the caller also gets the
        // response status.
        return service.fetchAllowChangeShops(map).await()
    }

    suspend fun getStreetStores(bean: StreetStoreRequestBean): CommonListResp.Result<StreetStoreBean> {
        val map = BaseReq.getBaseReqMap().apply {
            // Every field of the request bean is copied in after the base fields, so a bean field
            // whose key matches a base field overwrites it.
            putAll(JsonUtils.toStringMap(bean))
        }
        return service.fetchStreetStores(map).await().result
    }

    companion object {
        /**
         * Stays null until the first getInstance call, and holds the shared instance after that.
         */
        private var instance: LanzhiStreetNetWork? = null

        // Lazily created shared instance (double-checked locking)
        fun getInstance(): LanzhiStreetNetWork =
            instance ?: synchronized(LanzhiStreetNetWork::class.java) {
                instance ?: LanzhiStreetNetWork().also { instance = it }
            }
    }
}

/*
 * Builds the request bodies for the discovery endpoints and returns their calls as Observables.
 * Every method starts from a BaseReq with its base fields filled, flattens it into a string map,
 * adds its own keys and hands the map to DiscoverApi. Each returned Observable subscribes on the
 * IO scheduler and delivers on the Android main thread, so nothing runs until a caller subscribes.
 */
package com.rensarix.octopus_discovery.network

import com.quaravel.lib_bean.bean.NullInfo
import com.quaravel.lib_bean.bean.UploadSingleFileInfo
import com.quaravel.libs.common.api.user.room.UserInfoProvider
import com.quaravel.libs.common.bean.BaseReq
import com.quaravel.libs.common.bean.CommonResp
import com.quaravel.libs.common.json.JsonUtils
import com.quaravel.libs.common.net.NetClient
import com.rensarix.octopus_common.bean.DiscoveryInfo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import org.json.JSONArray
import org.json.JSONObject

/**
 * DiscoveryRepository
 * 描述: 发现模块接口调用
 */
object DiscoveryRepository {
    /**
     * Created once, when the object is first used, from the shared Retrofit instance of NetClient.
     */
    private val userApi: DiscoverApi = NetClient.getRetrofit().create(DiscoverApi::class.java)

    /**
     * 发布发现
     */
    fun submitDiscovery(text: String, files: List<UploadSingleFileInfo>): Observable<CommonResp<NullInfo>> {
        val baseReq = BaseReq().fillBaseFields<BaseReq>()
        val bodyMap = JsonUtils.toStringMap(baseReq)
        bodyMap["fxnr"] = text
        // Each uploaded file becomes one JSON object, so two files give a two-element array and an
        // empty list gives "[]"; the array is sent as a single string value.
        val tplist = JSONArray()
        for (fileInfo in files) {
            val element = JSONObject()
            element.put("tpurl", fileInfo.filePath)
            element.put("zpid", fileInfo.fjid)
            element.put("zpdm", fileInfo.fjdm)
            tplist.put(element)
        }
        bodyMap["tplist"] = tplist.toString()

        return userApi.publishDiscover(bodyMap).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 查询发现
     */
    fun queryDiscover(
        cxsj: String,
        page: String,
        max: String
    ): Observable<CommonResp<DiscoveryInfo>> {
        val baseReq = BaseReq().fillBaseFields<BaseReq>()
        val bodyMap = JsonUtils.toStringMap(baseReq)
        bodyMap["cxsj"] = cxsj
        bodyMap["page"] = page
        bodyMap["max"] = max
        return userApi.queryDiscover(bodyMap).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 点赞发现
     */
    fun parseDiscover(fxid: String, czlx: Boolean): Observable<CommonResp<NullInfo>> {
        val baseReq = BaseReq().fillBaseFields<BaseReq>()
        val bodyMap = JsonUtils.toStringMap(baseReq)
        bodyMap["fxid"] = fxid
        // The flag travels as text: true becomes "1", false becomes "0".
        bodyMap["czlx"] = if (czlx) "1" else "0"
        return userApi.parseDiscover(bodyMap).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 删除发现
     */
    fun deleteDiscover(fxid: String): Observable<CommonResp<NullInfo>> {
        val baseReq = BaseReq().fillBaseFields<BaseReq>()
        val bodyMap = JsonUtils.toStringMap(baseReq)
        bodyMap["fxid"] = fxid
        // The same id is sent under both key spellings, together with the current user's zyId.
        bodyMap["fxId"] = fxid
        bodyMap["zyId"] = UserInfoProvider.getZyid()
        return userApi.delDiscover(bodyMap).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}

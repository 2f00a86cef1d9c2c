/*
 * Builds parameter maps for sign-in, visit, maintenance, check and work-order calls and sends them
 * through one Retrofit SignApi held by this singleton. Each method starts from a base map, either
 * BaseReq.getBaseReqMap() or BaseReq().fillBaseFields() flattened by JsonUtils.toStringMap. It
 * then adds caller values and location fields read from an Android Address, and returns SignApi's
 * Observable. Only getSignMerchant and setSign move work to the io scheduler and deliver on the
 * main thread; the other Observable methods leave threading to the caller. getWorkOrderInStore is
 * the single suspend method and awaits its call directly.
 */
package com.rensarix.octopus_work_order.data.api

import android.location.Address
import android.text.TextUtils

import com.quaravel.libs.common.api.user.room.UserInfoProvider
import com.quaravel.libs.common.bean.BaseReq
import com.quaravel.libs.common.bean.CommonListResp
import com.quaravel.libs.common.bean.CommonResp
import com.quaravel.libs.common.json.JsonUtils
import com.quaravel.libs.common.kotlin.net.await
import com.quaravel.libs.common.net.NetClient
import com.rensarix.octopus_common.bean.CheckWorkOrderInfo
import com.rensarix.octopus_common.bean.SignResultInfo
import com.rensarix.octopus_work_order.bean.SignMerchantInfo
import com.rensarix.octopus_work_order.bean.SimpleWorkOrderInfo

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable

/**
 * 签到数据管理类
 */
object SignModel {

    /**
     * Returns the object itself, so SignModel.instance and SignModel refer to the same singleton.
     */
    val instance: SignModel
        get() = this

    /**
     * Created once, when SignModel is first accessed, from whatever Retrofit
     * NetClient.getRetrofit() returns at that moment; every method shares it.
     */
    private val signApi = NetClient.getRetrofit().create(SignApi::class.java)

    /**
     * 查询商户
     */
    fun getSignMerchant(
        keyWord: String,
        address: Address?,
        cxsj: String,
        cxys: String,
        mysl: String
    ): Observable<CommonListResp<SignMerchantInfo>> {
        // The flattened base fields come first, so the keys put below replace any base field with
        // the same name.
        return signApi.fetchReturnVisitMerchants(JsonUtils.toStringMap(BaseReq().fillBaseFields()).apply {
            put("sjmc", keyWord)
            // With a null address the safe call yields null, and Kotlin's toString() on null gives
            // the text "null". So jd and wd are sent as "null" rather than as empty strings,
            // unlike the ?: "" fields elsewhere.
            put("jd", address?.longitude.toString())
            put("wd", address?.latitude.toString())
            put("cxsj", cxsj)
            put("cxys", cxys)
            put("mysl", mysl)
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 提交现场签到
     */
    fun setSign(
        qdlx: String,
        rcqdlx: String?,
        info: SignMerchantInfo?,
        sjlx: String?,
        sjmc: String?,
        sjdz: String?,
        sheng: String,
        shi: String,
        qx: String,
        dz: String,
        wzms: String,
        jd: String,
        wd: String,
        bcsm: String?,
        ytjddm: String,
        list: ArrayList<String>?
    ): Observable<CommonResp<SignResultInfo>> {
        // Every parameter the caller passes is put, so each key is always present. Nullable
        // arguments fall back to "", and sjid, ztid and dpid are taken from info only when info is
        // non-null.
        return signApi.setSign(BaseReq.getBaseReqMap().apply {
            put("ywryxm", UserInfoProvider.getYwryxm())
            put("qdlx", qdlx)
            put("ytjddm", ytjddm)
            put("rcqdlx", rcqdlx ?: "")
            put("sjid", info?.sjid ?: "")
            put("ztid", info?.ztid ?: "")
            put("dpid", info?.dpid ?: "")
            put("sjlx", sjlx ?: "")
            put("sjmc", sjmc ?: "")
            put("sjdz", sjdz ?: "")
            put("sheng", sheng)
            put("shi", shi)
            put("qx", qx)
            put("dz", dz)
            put("wzms", wzms)
            put("jd", jd)
            put("wd", wd)
            put("bcsm", bcsm ?: "")
            // Uses the same up-to-five rule as putPhotoParams, for example three paths give tp1 to
            // tp3. Unlike the other submit methods, no tpList JSON is sent here.
            list?.let {
                if (list.size >= 1) put("tp1", list[0])
                if (list.size >= 2) put("tp2", list[1])
                if (list.size >= 3) put("tp3", list[2])
                if (list.size >= 4) put("tp4", list[3])
                if (list.size >= 5) put("tp5", list[4])
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 提交指定位置签到
     */
    fun submitSignAtAddress(
        address: Address?,
        qdid: String,
        ytjg: String,
        extra: String,
        list: ArrayList<String>?
    ): Observable<CommonResp<SignResultInfo>> {
        return signApi.saveExpandVisit(BaseReq.getBaseReqMap().apply {
            put("ywryxm", UserInfoProvider.getYwryxm())
            put("sheng", address?.adminArea ?: "")
            put("shi", address?.locality ?: "")
            put("qx", address?.subLocality ?: "")
            // getAddressLine(0) gives null when the Address has no lines, and ?: turns that into
            // an empty string.
            put("dz", address?.getAddressLine(0) ?: "")
            put("wzms", address?.thoroughfare ?: "")
            put("jd", address?.longitude.toString())
            put("wd", address?.latitude.toString())
            put("wzms", address?.thoroughfare ?: "")
            // ytjddm is fixed in each submit method: W2 here, W4 for maintenance and H1 for member
            // visits. setSign is the exception and takes ytjddm from its caller.
            put("ytjddm", "W2")
            put("qdid", qdid)
            put("ytjg", ytjg)
            put("bcsm", extra)
            // The full path list is sent as JSON in tpList. The first five paths are also sent as
            // separate tp1 to tp5 fields.
            put("tpList", JsonUtils.toJson(list))
            putPhotoParams(this, list)
        })
    }

    /**
     * 提交网点维护记录
     */
    fun submitMaintenanceRecord(
        address: Address?,
        sjid: String,
        qdid: String,
        whlx: String,
        whjg: String,
        whnr: String,
        fkjg: String?,
        list: ArrayList<String>?,
        dpid: String?,
        gdids: String?,
        qdlx: String?,
        whnrList: String?
    ): Observable<CommonResp<SignResultInfo>> {
        return signApi.saveWorkVisit(BaseReq.getBaseReqMap().apply {
            put("ywryxm", UserInfoProvider.getYwryxm())
            put("sheng", address?.adminArea ?: "")
            put("shi", address?.locality ?: "")
            put("qx", address?.subLocality ?: "")
            put("dz", address?.getAddressLine(0) ?: "")
            put("jd", address?.longitude.toString())
            put("wd", address?.latitude.toString())
            put("ytjddm", "W4")
            put("sjid", sjid)
            put("qdid", qdid)
            put("whlx", whlx)
            put("whjg", whjg)
            put("whnr", whnr)
            put("whnrList", whnrList)
            // Optional fields are added only when they are non-empty, so the server gets no key at
            // all rather than a blank one. whnrList, on the other hand, is put even when it is
            // null.
            if (!TextUtils.isEmpty(fkjg)) put("fkjg", fkjg)
            if (!TextUtils.isEmpty(dpid)) put("dpid", dpid)
            if (!TextUtils.isEmpty(gdids)) put("gdids", gdids)
            if (!TextUtils.isEmpty(qdlx)) put("qdlx", qdlx)
            put("tpList", JsonUtils.toJson(list))
            putPhotoParams(this, list)
        })
    }

    /**
     * 会员拜访提交
     */
    fun submitMemberSign(
        address: Address?,
        hyqdlx: String,
        bcsm: String,
        list: ArrayList<String>?
    ): Observable<CommonResp<SignResultInfo>> {
        return signApi.setOnMeet(BaseReq.getBaseReqMap().apply {
            put("ywryxm", UserInfoProvider.getYwryxm())
            // Member visits always send qdlx "500" and ytjddm "H1", so only hyqdlx, bcsm and the
            // photos vary by caller.
            put("qdlx", "500")
            put("sheng", address?.adminArea ?: "")
            put("shi", address?.locality ?: "")
            put("qx", address?.subLocality ?: "")
            put("dz", address?.getAddressLine(0) ?: "")
            put("wzms", address?.thoroughfare ?: "")
            put("jd", address?.longitude.toString())
            put("wd", address?.latitude.toString())
            put("ytjddm", "H1")
            put("hyqdlx", hyqdlx)
            put("bcsm", bcsm)
            put("tpList", JsonUtils.toJson(list))
            putPhotoParams(this, list)
        })
    }

    /**
     * Copies at most the first five paths, in order, into tp1 to tp5, and a null or empty list
     * adds nothing. For example, seven paths fill tp1 to tp5, and the sixth and seventh reach the
     * server only inside tpList.
     */
    private fun putPhotoParams(map: MutableMap<String, String>, list: ArrayList<String>?) {
        if (list != null) {
            if (list.size >= 1) map["tp1"] = list[0]
            if (list.size >= 2) map["tp2"] = list[1]
            if (list.size >= 3) map["tp3"] = list[2]
            if (list.size >= 4) map["tp4"] = list[3]
            if (list.size >= 5) map["tp5"] = list[4]
        }
    }

    /**
     * 签到检测
     */
    fun getCheckInfo(address: Address?, dpid: String?, gdid: String?): Observable<CommonResp<CheckWorkOrderInfo>> {
        // Missing dpid or gdid is sent as an empty string, while a missing address gives "null"
        // for jd and wd as in getSignMerchant.
        return signApi.queryCheckWorkOrder(JsonUtils.toStringMap(BaseReq().fillBaseFields()).apply {
            put("dpid", dpid ?: "")
            put("gdid", gdid ?: "")
            put("jd", address?.longitude.toString())
            put("wd", address?.latitude.toString())
        })
    }

    /**
     * 工单列表
     */
    suspend fun getWorkOrderInStore(dpid: String?): CommonListResp.Result<SimpleWorkOrderInfo> {
        // await suspends until the call completes, and whatever it does with a failed call reaches
        // the caller. No status is checked here before result is returned.
        val data = signApi.queryWorkOrderList(JsonUtils.toStringMap(BaseReq().fillBaseFields()).apply {
            put("dpid", dpid ?: "")
        }).await()
        return data.result
    }

}

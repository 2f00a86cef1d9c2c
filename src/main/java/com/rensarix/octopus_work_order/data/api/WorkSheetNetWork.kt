/*
 * Builds request parameter maps and calls the WorkSheetApi endpoints for sign lists, sign details,
 * clocking on and off, rest periods, sign-type dictionaries, merchant data and monthly work
 * orders. Each method starts from the common base fields, either from BaseReq().fillBaseFields
 * turned into a string map by JsonUtils.toStringMap or from BaseReq.getBaseReqMap. It then adds
 * its own string keys and either suspends on await() and returns the response's result, or returns
 * an RxJava Observable. Callers share one instance from getInstance, which holds the
 * Retrofit-created WorkSheetApi. The location methods read fields from an Android Address that may
 * be null.
 */
package com.rensarix.octopus_work_order.data.api

import android.location.Address
import android.text.TextUtils

import com.quaravel.lib_bean.bean.TagBean
import com.quaravel.lib_bean.bean.home.DqqInfo
import com.quaravel.lib_bean.bean.home.MerchantInfo
import com.quaravel.lib_bean.bean.mine.MyInfo
import com.quaravel.libs.common.api.user.room.UserInfoProvider
import com.quaravel.libs.common.bean.BaseReq
import com.quaravel.libs.common.bean.CommonListResp
import com.quaravel.libs.common.bean.CommonResp
import com.quaravel.libs.common.json.JsonUtils
import com.quaravel.libs.common.kotlin.net.await
import com.quaravel.libs.common.net.NetClient
import com.quaravel.libs.common.utils.UniqueIdGenerator
import com.rensarix.octopus_common.bean.SignResultInfo
import com.rensarix.octopus_common.bean.WorkSheetHeadInfo
import com.rensarix.octopus_work_order.bean.WorkDetailBean
import com.rensarix.octopus_work_order.bean.WorkOnInfo
import com.rensarix.octopus_work_order.bean.WorkOrderAllInfo
import com.rensarix.octopus_work_order.data.bean.SignListInfo
import com.rensarix.octopus_work_order.data.bean.TagListInfo
import com.rensarix.octopus_work_order.data.bean.WorkAddressResultInfo
import com.rensarix.octopus_work_order.data.bean.WorkSheetHeadDetailInfo

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable

class WorkSheetNetWork private constructor() {

    /**
     * Created once per instance from NetClient's Retrofit, so every call made through getInstance
     * uses this same API proxy.
     */
    private val workSheetApi: WorkSheetApi = NetClient.getRetrofit().create(WorkSheetApi::class.java)

    companion object {
        private var instance: WorkSheetNetWork? = null

        // The outer null check skips the lock once the instance exists, and the inner check stops
        // two threads that both passed the outer check from each building an instance.
        fun getInstance(): WorkSheetNetWork {
            if (instance == null) {
                synchronized(WorkSheetNetWork::class.java) {
                    if (instance == null) {
                        instance = WorkSheetNetWork()
                    }
                }
            }
            // The block above assigns instance whenever it was null, so the non-null assertion
            // holds on this path.
            return instance!!
        }
    }

    /**
     * 已签到列表
     */
    suspend fun getSignList(cxsj: String, cxys: Int, mysl: String = "20"): SignListInfo {
        // The map returned here is mutable, so the endpoint-specific keys below are added to the
        // same map that carries the base fields.
        val baseReq = BaseReq().fillBaseFields<BaseReq>()
        val map = JsonUtils.toStringMap(baseReq)
        map["cxsj"] = cxsj
        // The map only holds strings, so the page number is sent as text; mysl defaults to "20"
        // when the caller omits it.
        map["cxys"] = cxys.toString()
        map["mysl"] = mysl
        // await() suspends until the call completes, and only the result part of the response is
        // handed back.
        return workSheetApi.getSignList(map).await().result
    }

    /**
     * 查询地址修改申请
     */
    suspend fun queryUserAddressUpdApply(): WorkAddressResultInfo {
        val baseReq = BaseReq().fillBaseFields<BaseReq>()
        val map = JsonUtils.toStringMap(baseReq)
        return workSheetApi.getAddressUpdateApply(map).await().result
    }

    /**
     * 搜索签到列表
     */
    suspend fun searchSignList(cxsj: String, cxys: Int, mysl: String = "20", extraParams: Map<String, String>): SignListInfo {
        val baseReq = BaseReq().fillBaseFields<BaseReq>()
        val map = JsonUtils.toStringMap(baseReq)
        map["cxsj"] = cxsj
        map["cxys"] = cxys.toString()
        map["mysl"] = mysl
        // extraParams are applied last, so a key that matches a fixed one replaces it; for
        // example, {"mysl":"50"} sends "50" instead of the default "20".
        map.putAll(extraParams)
        return workSheetApi.searchSignList(map).await().result
    }

    /**
     * 签到详情
     */
    suspend fun getSignDetail(qdid: String?, qdlx: String?): WorkDetailBean {
        val baseReq = BaseReq().fillBaseFields<BaseReq>()
        val map = JsonUtils.toStringMap(baseReq)
        // A null qdid or qdlx leaves that key out of the request entirely rather than sending an
        // empty value.
        qdid?.let { map["qdid"] = it }
        qdlx?.let { map["qdlx"] = it }
        return workSheetApi.getSignDetail(map).await().result
    }

    /**
     * 根据签到签退查询可选的拜访类型
     */
    suspend fun queryVisitTypeForDetail(): CommonListResp.Result<TagBean>? {
        val baseReq = BaseReq().fillBaseFields<BaseReq>()
        val map = JsonUtils.toStringMap(baseReq)
        // The cxlx key is always present: it is "300" when UserInfoProvider.isTaiCang() is true,
        // and an empty string otherwise.
        map["cxlx"] = if (UserInfoProvider.isTaiCang()) "300" else ""
        // The response is typed as nullable, so a null response makes this method return null
        // instead of a result.
        val resp: CommonListResp<TagBean>? = workSheetApi.queryVisitTypeForDetail(map).await()
        return resp?.result
    }

    /**
     * 签到时选择签到类型
     */
    suspend fun querySignType(): TagListInfo {
        val baseReq = BaseReq().fillBaseFields<BaseReq>()
        val map = JsonUtils.toStringMap(baseReq)
        // Besides the parameter map, this call and queryVisitType pass UniqueIdGenerator's
        // encryptSign as a second argument.
        return workSheetApi.querySignType(
            map,
            UniqueIdGenerator.getInstance().encryptSign
        ).await().result
    }

    /**
     * 签到时选择字典数据
     */
    suspend fun queryVisitType(fz: String): TagListInfo {
        val baseReq = BaseReq().fillBaseFields<BaseReq>()
        val map = JsonUtils.toStringMap(baseReq)
        map["fz"] = fz
        return workSheetApi.queryVisitType(
            map,
            UniqueIdGenerator.getInstance().encryptSign
        ).await().result
    }

    /**
     * 查询当前用户的签到状态
     */
    suspend fun queryUserYtZt(): WorkSheetHeadInfo {
        val baseReq = BaseReq().fillBaseFields<BaseReq>()
        val map = JsonUtils.toStringMap(baseReq)
        return workSheetApi.queryUserStatus(map).await().result
    }

    //签到
    suspend fun setOnWork(address: Address?): WorkOnInfo {
        val map = BaseReq.getBaseReqMap()
        map["ywryxm"] = UserInfoProvider.getYwryxm()
        // setOnWork sends qdlx "001" with ytjddm "A1", while setOffWork sends "002" with "B1"; the
        // other location keys match.
        map["qdlx"] = "001"
        // With a null address, Kotlin's toString on null yields the text "null" for jd and wd,
        // whereas wzms and dz fall back to "".
        map["jd"] = address?.longitude.toString()
        map["wd"] = address?.latitude.toString()
        map["wzms"] = address?.thoroughfare ?: ""
        map["ytjddm"] = "A1"
        // getAddressLine(0) returns null when the Address has no lines, and the elvis operator
        // then sends "".
        map["dz"] = address?.getAddressLine(0) ?: ""
        return workSheetApi.setOnWork(map).await().result
    }

    /**
     * 签退
     */
    suspend fun setOffWork(address: Address?): SignResultInfo {
        val baseReq = BaseReq().fillBaseFields<BaseReq>()
        val map = JsonUtils.toStringMap(baseReq)
        map["ywryxm"] = UserInfoProvider.getYwryxm()
        map["qdlx"] = "002"
        map["jd"] = address?.longitude.toString()
        map["wd"] = address?.latitude.toString()
        map["wzms"] = address?.thoroughfare ?: ""
        map["ytjddm"] = "B1"
        map["dz"] = address?.getAddressLine(0) ?: ""
        return workSheetApi.setOffWork(map).await().result
    }

    /**
     *下班
     */
    suspend fun setOffMeet(address: Address?): SignResultInfo {
        // Unlike clocking on and off, this request adds province, city and district keys (sheng,
        // shi, qx), sends no qdlx and uses ytjddm "H2".
        val baseReq = BaseReq.getBaseReqMap()
        baseReq["ywryxm"] = UserInfoProvider.getYwryxm()
        baseReq["sheng"] = address?.adminArea ?: ""
        baseReq["shi"] = address?.locality ?: ""
        baseReq["qx"] = address?.subLocality ?: ""
        baseReq["dz"] = address?.getAddressLine(0) ?: ""
        baseReq["wzms"] = address?.thoroughfare ?: ""
        baseReq["jd"] = address?.longitude.toString()
        baseReq["wd"] = address?.latitude.toString()
        baseReq["ytjddm"] = "H2"
        return workSheetApi.setOffMeet(baseReq).await().result
    }

    /**
     * setOnRest and setOffRest build the same payload with qdlx "600" and differ only in ytjddm
     * ("X1" versus "X2") and the endpoint they call.
     */
    suspend fun setOnRest(address: Address?): SignResultInfo {
        val baseReq = BaseReq.getBaseReqMap()
        baseReq["ywryxm"] = UserInfoProvider.getYwryxm()
        baseReq["qdlx"] = "600"
        baseReq["sheng"] = address?.adminArea ?: ""
        baseReq["shi"] = address?.locality ?: ""
        baseReq["qx"] = address?.subLocality ?: ""
        baseReq["dz"] = address?.getAddressLine(0) ?: ""
        baseReq["wzms"] = address?.thoroughfare ?: ""
        baseReq["jd"] = address?.longitude.toString()
        baseReq["wd"] = address?.latitude.toString()
        baseReq["ytjddm"] = "X1"
        return workSheetApi.setOnRest(baseReq).await().result
    }

    suspend fun setOffRest(address: Address?): SignResultInfo {
        val baseReq = BaseReq.getBaseReqMap()
        baseReq["ywryxm"] = UserInfoProvider.getYwryxm()
        baseReq["qdlx"] = "600"
        baseReq["sheng"] = address?.adminArea ?: ""
        baseReq["shi"] = address?.locality ?: ""
        baseReq["qx"] = address?.subLocality ?: ""
        baseReq["dz"] = address?.getAddressLine(0) ?: ""
        baseReq["wzms"] = address?.thoroughfare ?: ""
        baseReq["jd"] = address?.longitude.toString()
        baseReq["wd"] = address?.latitude.toString()
        baseReq["ytjddm"] = "X2"
        return workSheetApi.setOffRest(baseReq).await().result
    }

    /**
     * queryWorkDetail and queryMyInfo send only the base fields, with no extra keys.
     */
    suspend fun queryWorkDetail(): WorkSheetHeadDetailInfo {
        val baseReq = BaseReq().fillBaseFields<BaseReq>()
        val map = JsonUtils.toStringMap(baseReq)
        return workSheetApi.queryWorkDetail(map).await().result
    }

    suspend fun queryMyInfo(): MyInfo {
        val baseReq = BaseReq().fillBaseFields<BaseReq>()
        val map = JsonUtils.toStringMap(baseReq)
        return workSheetApi.getMyInfo(map).await().result
    }

    /**
     * 获取商户详情
     */
    fun getMerchantInfo(sjid: String?, ztid: String?, dpid: String?): Observable<CommonResp<MerchantInfo>> {
        val baseReq = BaseReq().fillBaseFields<BaseReq>()
        val map = JsonUtils.toStringMap(baseReq)
        // TextUtils.isEmpty is true for null as well as "", so the non-null assertion only runs on
        // a non-empty value; for example, a null sjid is sent as "".
        map["sjid"] = if (TextUtils.isEmpty(sjid)) "" else sjid!!
        map["ztid"] = if (TextUtils.isEmpty(ztid)) "" else ztid!!
        map["dpid"] = if (TextUtils.isEmpty(dpid)) "" else dpid!!
        // The network call is subscribed on the io scheduler and its result is delivered on the
        // Android main thread, so callers can update views in onNext.
        return workSheetApi.getMerchantDetail(map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Unlike getMerchantInfo, dpid is non-null here and is sent as given, even when it is empty.
     */
    fun getDqqInfo(dpid: String): Observable<CommonResp<DqqInfo>> {
        val baseReq = BaseReq().fillBaseFields<BaseReq>()
        val map = JsonUtils.toStringMap(baseReq)
        map["dpid"] = dpid
        return workSheetApi.getDqqInfo(map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 按月查询全部工单
     */
    suspend fun queryWorkOrderAll(month: String): CommonResp<WorkOrderAllInfo> {
        val baseReq = BaseReq().fillBaseFields<BaseReq>()
        val map = JsonUtils.toStringMap(baseReq)
        // A null ywjgid from UserInfoProvider is sent as an empty string, so the key is always
        // present.
        map["ywjgid"] = UserInfoProvider.getYwjgid() ?: ""
        map["month"] = month
        // This method returns the whole CommonResp without unwrapping result, so the caller gets
        // the full response to inspect.
        return workSheetApi.getWorkOrderAll(map).await()
    }

}

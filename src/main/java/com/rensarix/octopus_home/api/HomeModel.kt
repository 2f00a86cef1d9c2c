/*
 * Builds request parameter maps for the merchant home screens and passes them to a MerchantHomeApi
 * Retrofit service that is created once, on first use, and shared by every method. Each method
 * starts from the string map of a BaseReq with its base fields filled, then adds its own keys:
 * copied from a request bean, taken from arguments, or computed from the current clock as date
 * ranges. Most methods return the RxJava Observable from the service, and only some of them move
 * work to the io scheduler and delivery to the Android main thread, so callers of the rest must
 * pick threads themselves. The suspend methods await a single-response call and hand back either
 * the whole response or its result, letting errors reach the calling coroutine.
 */
package com.rensarix.octopus_home.api

import android.location.Address
import android.text.TextUtils
import com.quaravel.lib_bean.bean.NullInfo
import com.quaravel.lib_bean.bean.home.GroupArrayInfo
import com.quaravel.lib_bean.bean.home.GroupReqInfo
import com.quaravel.lib_bean.bean.home.HealthIndexInfo
import com.quaravel.lib_bean.bean.home.MerchantArrayInfo
import com.quaravel.lib_bean.bean.home.MerchantInfo
import com.quaravel.lib_bean.bean.home.MerchantReqInfo
import com.quaravel.lib_bean.bean.home.MerchantSearchReqInfo
import com.quaravel.lib_bean.bean.home.StatisticsArrayInfo
import com.quaravel.lib_bean.bean.home.StatisticsReqInfo
import com.quaravel.lib_bean.bean.home.TcYwInfo
import com.quaravel.libs.common.api.user.room.UserInfoProvider
import com.quaravel.libs.common.bean.BaseReq
import com.quaravel.libs.common.bean.CommonListResp
import com.quaravel.libs.common.bean.CommonResp
import com.quaravel.libs.common.json.JsonUtils
import com.quaravel.libs.common.kotlin.net.await
import com.quaravel.libs.common.net.NetClient
import com.quaravel.libs.common.utils.DateUtils
import com.rensarix.lib_net.EmptyResponse
import com.rensarix.octopus_common.bean.NationInfo
import com.rensarix.octopus_common.bean.WorkSheetHeadInfo
import com.rensarix.octopus_home.bean.BigQuanInfo
import com.rensarix.octopus_home.bean.BwlIdBean
import com.rensarix.octopus_home.bean.FinancialIndexInfo
import com.rensarix.octopus_home.bean.GdtjInfo
import com.rensarix.octopus_home.bean.HzywqkBean
import com.rensarix.octopus_home.bean.LocationDistrictInfo
import com.rensarix.octopus_home.bean.MaintainHistoryArrayInfo
import com.rensarix.octopus_home.bean.MaintainHistoryReqInfo
import com.rensarix.octopus_home.bean.MbjyInfo
import com.rensarix.octopus_home.bean.MemorandunInfo
import com.rensarix.octopus_home.bean.MerchantModifyResultBean
import com.rensarix.octopus_home.bean.ShanShanInfo
import com.rensarix.octopus_home.bean.WHBeanListInfo
import com.rensarix.octopus_home.bean.WgHealthInfo
import com.rensarix.octopus_home.bean.YtqkInfo
import com.rensarix.octopus_home.bean.ZbqkInfo
import com.rensarix.octopus_home.data.bean.IndustryInfo
import com.rensarix.octopus_home.data.bean.IndustrySearchInfo
import com.rensarix.octopus_home.data.bean.QQPlanInfo
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object HomeModel {

    /**
     * lazy defers building the Retrofit proxy until the first request, so NetClient's Retrofit is
     * read only then; the default lazy mode is synchronized, so concurrent first calls still
     * create a single instance.
     */
    private val homeApiLazy = lazy {
        NetClient.getRetrofit().create(MerchantHomeApi::class.java)
    }
    /**
     * Every method goes through this getter, which returns the cached proxy after the first
     * access.
     */
    private val homeApi: MerchantHomeApi
        get() = homeApiLazy.value

    /**
     * 查询商户详情
     */
    @JvmStatic
    fun getMerchantDetail(
        sjid: String?,
        ztid: String?,
        dpid: String?
    ): Observable<CommonResp<MerchantInfo>> {
        // The three ids are added after the base fields, so they replace any base field that has
        // the same key.
        val map = JsonUtils.toStringMap(BaseReq().fillBaseFields())
        // TextUtils.isEmpty is true for null as well as for a zero-length string, so the !! is
        // only reached for non-null values, and a missing id is sent as an empty string rather
        // than left out.
        map["sjid"] =
            if (TextUtils.isEmpty(sjid)) "" else sjid!!
        map["ztid"] =
            if (TextUtils.isEmpty(ztid)) "" else ztid!!
        map["dpid"] =
            if (TextUtils.isEmpty(dpid)) "" else dpid!!
        // The call is subscribed on the io scheduler and results are delivered on the Android main
        // thread, so subscribers can update views directly.
        return homeApi.queryMerchantDetail(map).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * sjid and ztid are normalised to empty strings as in getMerchantDetail, but dlyxzhkg and sjlx
     * go into the map as given, so a null there is stored as null.
     */
    @JvmStatic
    fun setYxzhbgbs(
        sjid: String?,
        ztid: String?,
        sjlx: String?,
        dlyxzhkg: String?
    ): Observable<CommonResp<NullInfo>> {
        val map = JsonUtils.toStringMap(BaseReq().fillBaseFields())
        map["sjid"] =
            if (TextUtils.isEmpty(sjid)) "" else sjid!!
        map["ztid"] =
            if (TextUtils.isEmpty(ztid)) "" else ztid!!
        map["dlyxzhkg"] = dlyxzhkg
        map["sjlx"] = sjlx
        return homeApi.submitMsvrLz0501(map).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 查询健康分信息
     */
    @JvmStatic
    fun getHealthIndex(dpid: String): Observable<CommonResp<HealthIndexInfo>> {
        // dpid is a non-null String, so it is put without an empty check; scheduling matches
        // getMerchantDetail.
        val map = JsonUtils.toStringMap(BaseReq().fillBaseFields())
        map["dpid"] = dpid
        return homeApi.queryHealthIndex(map).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 提交健康分反馈
     */
    @JvmStatic
    fun submitHealthIndexFeedback(
        dpid: String,
        fkbs: String, fkpj: String
    ): Observable<CommonResp<NullInfo>> {
        // All three values are non-null Strings and are sent exactly as given.
        val map = JsonUtils.toStringMap(BaseReq().fillBaseFields())
        map["dpid"] = dpid
        map["fkbs"] = fkbs
        map["fkpj"] = fkpj
        return homeApi.submitHealthInfoBack(map).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The bean is flattened with JsonUtils.toStringMap and merged after the base fields, so a bean
     * property with the same key as a base field wins. No scheduler is set here, so the caller
     * subscribes on the threads it needs.
     */
    @JvmStatic
    fun queryMerchants(info: MerchantReqInfo?): Observable<CommonResp<MerchantArrayInfo>> {
        val map = JsonUtils.toStringMap(BaseReq().fillBaseFields())
        map.putAll(JsonUtils.toStringMap(info))
        return homeApi.queryBusinessMerchants(map)
    }

    /**
     * Builds the same map as queryMerchants but sends it to queryBusinessMerchantsSecondary
     * instead.
     */
    fun queryMerchantsByForm(info: MerchantReqInfo?): Observable<CommonResp<MerchantArrayInfo>> {
        val map = JsonUtils.toStringMap(BaseReq().fillBaseFields())
        map.putAll(JsonUtils.toStringMap(info))
        return homeApi.queryBusinessMerchantsSecondary(map)
    }

    /**
     * Calls the same service method as queryMerchantsByForm, but builds the map from explicit
     * arguments instead of a bean and always adds wbtzbs = Y.
     */
    fun queryMerchantsByCity(
        ksrq: String?,
        jzrq: String?,
        sjmc: String,
        cxsj: String,
        address: Address?,
        cxys: String,
        mysl: String,
        city: String,
    ): Observable<CommonResp<MerchantArrayInfo>> {
        val map = JsonUtils.toStringMap(BaseReq().fillBaseFields())
        map["ksrq"] = ksrq
        map["jzrq"] = jzrq
        map["sjmc"] = sjmc
        map["cxsj"] = cxsj
        map["cxys"] = cxys
        map["mysl"] = mysl
        map["city"] = city
        // Longitude goes under jd and latitude under wd, and with no Address both are empty
        // strings. Example: a longitude of 120.5 is sent as "120.5".
        map["jd"] = address?.longitude?.toString() ?: ""
        map["wd"] = address?.latitude?.toString() ?: ""
        map["wbtzbs"] = "Y"
        return homeApi.queryBusinessMerchantsSecondary(map)
    }

    @JvmStatic
    fun queryGroups(info: GroupReqInfo?): Observable<CommonResp<GroupArrayInfo>> {
        val map = JsonUtils.toStringMap(BaseReq().fillBaseFields())
        map.putAll(JsonUtils.toStringMap(info))
        return homeApi.queryBusinessGroups(map)
    }

    @JvmStatic
    fun queryStatistics(info: StatisticsReqInfo?): Observable<CommonResp<StatisticsArrayInfo>> {
        val map = JsonUtils.toStringMap(BaseReq().fillBaseFields())
        map.putAll(JsonUtils.toStringMap(info))
        return homeApi.queryBusinessStatistics(map)
    }

    @JvmStatic
    fun getFinancialIndex(dpid: String): Observable<CommonResp<FinancialIndexInfo>> {
        val map = JsonUtils.toStringMap(BaseReq().fillBaseFields())
        map["dpid"] = dpid
        return homeApi.queryFinancialIndex(map)
    }

    @JvmStatic
    fun searchMerchants(info: MerchantSearchReqInfo?): Observable<CommonResp<MerchantArrayInfo>> {
        val map = JsonUtils.toStringMap(BaseReq().fillBaseFields())
        map.putAll(JsonUtils.toStringMap(info))
        return homeApi.queryBusinessMerchantsTertiary(map)
    }

    /**
     * Sends only the base fields; getZbqk, getWorkSheetHead and getGdtj below do the same against
     * their own service methods.
     */
    @JvmStatic
    fun getNationList(): Observable<CommonResp<NationInfo>> {
        val map = JsonUtils.toStringMap(BaseReq().fillBaseFields())
        return homeApi.getCityList(map)
    }

    /**
     * getYtqkByType and getYtqkByDate both return YtqkInfo but call different service methods. The
     * first is filtered by cxlx, the second by a ksrq/jzrq range.
     */
    fun getYtqkByType(cxlx: String): Observable<CommonResp<YtqkInfo>> {
        val map = JsonUtils.toStringMap(BaseReq().fillBaseFields())
        map["cxlx"] = cxlx
        return homeApi.getBusinessStaffYtStatus(map)
    }

    fun getYtqkByDate(startDate: String, endDate: String): Observable<CommonResp<YtqkInfo>> {
        val map = JsonUtils.toStringMap(BaseReq().fillBaseFields())
        map["ksrq"] = startDate
        map["jzrq"] = endDate
        return homeApi.queryBusinessStaffYtStatus(map)
    }

    @JvmStatic
    fun getZbqk(): Observable<CommonResp<ZbqkInfo>> {
        val map = JsonUtils.toStringMap(BaseReq().fillBaseFields())
        return homeApi.getBusinessStaffZbStatus(map)
    }

    /**
     * queryMerchantsByDateRange and queryMerchantsByDateSorted build identical maps and differ
     * only in the service method they call, getXtshDetails versus queryYwhDetails.
     */
    fun queryMerchantsByDateRange(
        ksrq: String,
        jzrq: String,
        sjmc: String,
        cxsj: String,
        cxys: String,
        mysl: String,
        address: Address?,
    ): Observable<CommonResp<MerchantArrayInfo>> {
        val map = JsonUtils.toStringMap(BaseReq().fillBaseFields())
        map["sjmc"] = sjmc
        map["ksrq"] = ksrq
        map["jzrq"] = jzrq
        map["cxsj"] = cxsj
        map["cxys"] = cxys
        map["mysl"] = mysl
        map["jd"] = address?.longitude?.toString() ?: ""
        map["wd"] = address?.latitude?.toString() ?: ""
        return homeApi.getXtshDetails(map)
    }

    fun queryMerchantsByDateSorted(
        ksrq: String,
        jzrq: String,
        sjmc: String,
        cxsj: String,
        cxys: String,
        mysl: String,
        address: Address?,
    ): Observable<CommonResp<MerchantArrayInfo>> {
        val map = JsonUtils.toStringMap(BaseReq().fillBaseFields())
        map["sjmc"] = sjmc
        map["ksrq"] = ksrq
        map["jzrq"] = jzrq
        map["cxsj"] = cxsj
        map["cxys"] = cxys
        map["mysl"] = mysl
        map["jd"] = address?.longitude?.toString() ?: ""
        map["wd"] = address?.latitude?.toString() ?: ""
        return homeApi.queryYwhDetails(map)
    }

    fun queryMerchantsPaged(
        ksrq: String,
        jzrq: String,
        sjmc: String,
        cxsj: String,
        page: String,
        lx: String,
        address: Address?,
    ): Observable<CommonResp<MerchantArrayInfo>> {
        val map = JsonUtils.toStringMap(BaseReq().fillBaseFields())
        map["sjmc"] = sjmc
        map["cxsj"] = cxsj
        map["page"] = page
        // Page size is fixed at 20, and page is the caller's page number passed as a string.
        map["max"] = "20"
        // When ksrq is empty, the caller's jzrq is ignored as well, and a rolling 24-hour window
        // ending now is sent in its place.
        if (ksrq.isNotEmpty()) {
            map["ksrq"] = ksrq
            map["jzrq"] = jzrq
        } else {
            // 未指定开始日期时查询最近一天
            val today = System.currentTimeMillis()
            val endDate = DateUtils.formatTimeMillis(today, "yyyy/MM/dd HH:mm:ss")
            // 24 * 3600 * 1000 is 86,400,000 ms, which fits in an Int. Example: called at
            // 09:30:00, ksrq becomes yesterday 09:30:00 and jzrq today 09:30:00, both formatted
            // with seconds.
            val startDate =
                DateUtils.formatTimeMillis(today - 24 * 3600 * 1000, "yyyy/MM/dd HH:mm:ss")
            map["ksrq"] = startDate
            map["jzrq"] = endDate
        }
        map["lx"] = lx
        map["jd"] = address?.longitude?.toString() ?: ""
        map["wd"] = address?.latitude?.toString() ?: ""
        return homeApi.queryYwhDetailsNew(map)
    }

    /**
     * Paged with a fixed size of 20 like queryMerchantsPaged, but no date range is sent; zhfs is
     * passed through as given.
     */
    fun queryMerchantsByPayMode(
        sjmc: String,
        cxsj: String,
        page: String,
        zhfs: String,
        address: Address?,
    ): Observable<CommonResp<MerchantArrayInfo>> {
        val map = JsonUtils.toStringMap(BaseReq().fillBaseFields())
        map["sjmc"] = sjmc
        map["cxsj"] = cxsj
        map["page"] = page
        map["max"] = "20"
        map["zhfs"] = zhfs
        map["jd"] = address?.longitude?.toString() ?: ""
        map["wd"] = address?.latitude?.toString() ?: ""
        return homeApi.getWkkDetails(map)
    }

    /**
     * queryMerchantsByAmount, queryMerchantsByDiscount and queryMerchantsByRegion send the same
     * six keys and differ only in the service method they call.
     */
    fun queryMerchantsByAmount(
        sjmc: String,
        cxsj: String,
        cxys: String,
        mysl: String,
        address: Address?,
    ): Observable<CommonResp<MerchantArrayInfo>> {
        val map = JsonUtils.toStringMap(BaseReq().fillBaseFields())
        map["sjmc"] = sjmc
        map["cxsj"] = cxsj
        map["cxys"] = cxys
        map["mysl"] = mysl
        map["jd"] = address?.longitude?.toString() ?: ""
        map["wd"] = address?.latitude?.toString() ?: ""
        return homeApi.getWwxsmDetails(map)
    }

    fun queryMerchantsByDiscount(
        sjmc: String,
        cxsj: String,
        cxys: String,
        mysl: String,
        address: Address?,
    ): Observable<CommonResp<MerchantArrayInfo>> {
        val map = JsonUtils.toStringMap(BaseReq().fillBaseFields())
        map["sjmc"] = sjmc
        map["cxsj"] = cxsj
        map["cxys"] = cxys
        map["mysl"] = mysl
        map["jd"] = address?.longitude?.toString() ?: ""
        map["wd"] = address?.latitude?.toString() ?: ""
        return homeApi.getBhyshDetails(map)
    }

    fun queryMerchantsByRegion(
        sjmc: String,
        cxsj: String,
        cxys: String,
        mysl: String,
        address: Address?,
    ): Observable<CommonResp<MerchantArrayInfo>> {
        val map = JsonUtils.toStringMap(BaseReq().fillBaseFields())
        map["sjmc"] = sjmc
        map["cxsj"] = cxsj
        map["cxys"] = cxys
        map["mysl"] = mysl
        map["jd"] = address?.longitude?.toString() ?: ""
        map["wd"] = address?.latitude?.toString() ?: ""
        return homeApi.getQqbdbDetails(map)
    }

    @JvmStatic
    fun getMaintainHistory(info: MaintainHistoryReqInfo?): Observable<CommonResp<MaintainHistoryArrayInfo>> {
        val map = JsonUtils.toStringMap(BaseReq().fillBaseFields())
        map.putAll(JsonUtils.toStringMap(info))

        // This is set after putAll, so it replaces any yhrybs the bean carried: Y when
        // UserInfoProvider.isTaiCang() is true, otherwise N.
        map["yhrybs"] = if(UserInfoProvider.isTaiCang()) "Y" else "N"
        return homeApi.queryReturnVisit(map)
    }

    // 每月1日查询上个月，否则查询本月
    @JvmStatic
    fun getWhBeanList(page: String, type: String): Observable<CommonResp<WHBeanListInfo>> {
        val map = JsonUtils.toStringMap(BaseReq().fillBaseFields())

        // The clock is read once, so the day string and the day-one branch are based on the same
        // instant.
        val time = System.currentTimeMillis()
        val today = DateUtils.formatTimeMillis(time, "yyyy/MM/dd")
        val startDate: String
        val endDate: String
        // On day 1 of a month the range covers the previous month; on any other day it covers the
        // current month.
        if (DateUtils.getCurrentDay() == 1) {
            // Stepping back two days from day 1 lands on the previous month's second-to-last day,
            // so the yyyy/MM prefix taken below belongs to the previous month, even across a year
            // boundary.
            val lastDay = DateUtils.formatTimeMillis(time - 2 * 24 * 3600 * 1000, "yyyy/MM/dd")
            // lastIndexOf("/") finds the slash before the day in yyyy/MM/dd, so the substring
            // keeps yyyy/MM. Example: a day string ending in /15 yields a range from yyyy/MM/01
            // 00:00:00 to yyyy/MM/31 23:59:59.
            startDate = lastDay.substring(0, lastDay.lastIndexOf("/")) + "/01 00:00:00"
            endDate = lastDay.substring(0, lastDay.lastIndexOf("/")) + "/31 23:59:59"
        } else {
            startDate = today.substring(0, today.lastIndexOf("/")) + "/01 00:00:00"
            endDate = today.substring(0, today.lastIndexOf("/")) + "/31 23:59:59"
        }
        map["kssj"] = startDate
        map["jssj"] = endDate
        map["page"] = page
        map["max"] = "20"
        // sfbr carries the caller's type argument unchanged, and page size is fixed at 20.
        map["sfbr"] = type
        return homeApi.queryWhslphDetails(map)
    }

    @JvmStatic
    fun getShanShanInfo(dpId: String, sjid: String): Observable<CommonResp<ShanShanInfo>> {
        val map = JsonUtils.toStringMap(BaseReq().fillBaseFields())
        // Uses the key dpId rather than the dpid spelling used by most other requests; getWgHealth
        // does the same.
        map["dpId"] = dpId
        map["sjid"] = sjid
        return homeApi.queryShBdsbList(map)
    }

    // 查询最近30天（截至昨天）的数据
    @JvmStatic
    fun getWgHealth(dpId: String): Observable<CommonResp<WgHealthInfo>> {
        val map = JsonUtils.toStringMap(BaseReq().fillBaseFields())
        map["dpId"] = dpId

        val time = System.currentTimeMillis()
        // The 30L forces Long arithmetic. Thirty days is 2,592,000,000 ms, more than Int.MAX_VALUE
        // (2,147,483,647), so Int math would overflow. The one-day offset below, 86,400,000 ms,
        // fits in an Int.
        val lastMouth = DateUtils.formatTimeMillis(time - 30L * 24 * 3600 * 1000, "yyyy/MM/dd")
        val yesterDay = DateUtils.formatTimeMillis(time - 24 * 3600 * 1000, "yyyy/MM/dd")
        // Whole-day times are appended, so the window runs from 00:00:00 thirty days ago to
        // 23:59:59 yesterday and leaves out today.
        val startDate = "$lastMouth 00:00:00"
        val endDate = "$yesterDay 23:59:59"
        map["kssj"] = startDate
        map["jssj"] = endDate
        return homeApi.queryHealthInfoNew(map)
    }

    fun getMbjy(ztid: String): Observable<CommonResp<MbjyInfo>> {
        val map = JsonUtils.toStringMap(BaseReq().fillBaseFields())
        map["ztid"] = ztid
        return homeApi.queryMbjy(map)
    }

    @JvmStatic
    fun getWorkSheetHead(): Observable<CommonResp<WorkSheetHeadInfo>> {
        val map = JsonUtils.toStringMap(BaseReq().fillBaseFields())
        return homeApi.queryUserYtStatus(map)
    }


    /**
     * Returns a CommonListResp rather than a CommonResp, and both ids are sent as given.
     */
    fun getQqPlans(dpid: String, tzjgid: String): Observable<CommonListResp<QQPlanInfo>> {
        val map = JsonUtils.toStringMap(BaseReq().fillBaseFields())
        map["dpid"] = dpid
        map["tzjgid"] = tzjgid
        return homeApi.queryQqPlanList(map)
    }

    fun saveQqPlan(
        dw: String?,
        tzjgid: String?,
        ztid: String?,
        sjid: String?,
        dpid: String?
    ): Observable<CommonResp<EmptyResponse>> {
        val map = JsonUtils.toStringMap(BaseReq().fillBaseFields())
        // Each value is added only when non-empty, so a null or empty argument leaves its key out
        // of the request instead of sending an empty value.
        if (!TextUtils.isEmpty(dw)) map["dw"] = dw
        if (!TextUtils.isEmpty(tzjgid)) map["tzjgid"] = tzjgid
        if (!TextUtils.isEmpty(ztid)) map["ztid"] = ztid
        if (!TextUtils.isEmpty(sjid)) map["sjid"] = sjid
        if (!TextUtils.isEmpty(dpid)) map["dpid"] = dpid
        return homeApi.saveQqPlan(map)
    }

    suspend fun queryDpmsgApply(
        bglx: String?,
        dpid: String?,
        sjid: String?,
        ztid: String?
    ): MerchantModifyResultBean? {
        // The map comes from BaseReq's toMap rather than JsonUtils, and the also block puts all
        // four keys even when their values are null.
        val map = BaseReq().fillBaseFields<BaseReq>().toMap().also {
            it["bglx"] = bglx
            it["dpid"] = dpid
            it["sjid"] = sjid
            it["ztid"] = ztid
        }
        // Returns only the result of the awaited response. Errors surface through await to
        // the calling coroutine.
        return homeApi.queryDpmsgApplySingle(map).await().result
    }

    /**
     * Builds the same map as queryMerchants. await suspends until the single response arrives and
     * returns the whole CommonResp, so the caller receives the wrapper rather than just its
     * result.
     */
    suspend fun fetchMerchantArray(info: MerchantReqInfo?): CommonResp<MerchantArrayInfo> {
        val map = JsonUtils.toStringMap(BaseReq().fillBaseFields())
        map.putAll(JsonUtils.toStringMap(info))
        return homeApi.queryBusinessMerchantsSingle(map).await()
    }

    suspend fun fetchTcYw(
        zyid: String?,
        ywryid: String?
    ): CommonResp<TcYwInfo> {
        // Both ids are put even when null, as in the other toMap-based suspend methods.
        val map = BaseReq().fillBaseFields<BaseReq>().toMap().also {
            it["zyid"] = zyid
            it["ywryid"] = ywryid
        }
        return homeApi.queryTcYwSingle(map).await()
    }

    suspend fun changeDpmsgApply(
        bglx: String?,
        dpjc: String?,
        fjid: String?,
        dpid: String?,
        sjid: String?,
        ztid: String?
    ): NullInfo {
        val map = BaseReq().fillBaseFields<BaseReq>().toMap().also {
            it["bglx"] = bglx
            it["dpjc"] = dpjc
            it["fjid"] = fjid
            it["dpid"] = dpid
            it["sjid"] = sjid
            it["ztid"] = ztid
        }
        // Unwraps to the result field, like queryDpmsgApply, so the caller never sees the wrapper.
        return homeApi.changeDpmsgApplySingle(map).await().result
    }

    /**
     * Every argument is optional: null or empty values are left out of the map, so a caller can
     * pass empty strings for fields a given bglx does not use.
     */
    fun submitDpmsgApply(
        sjid: String?,
        dpid: String?,
        ztid: String?,
        bglx: String?,
        dpjc: String?,
        fjid: String?,
        hylb: String?,
        bgyy: String?,
        tpList: String?
    ): Observable<CommonResp<NullInfo>> {
        val map = JsonUtils.toStringMap(BaseReq().fillBaseFields())
        if (!TextUtils.isEmpty(sjid)) map["sjid"] = sjid
        if (!TextUtils.isEmpty(dpid)) map["dpid"] = dpid
        if (!TextUtils.isEmpty(ztid)) map["ztid"] = ztid
        if (!TextUtils.isEmpty(bglx)) map["bglx"] = bglx
        if (!TextUtils.isEmpty(dpjc)) map["dpjc"] = dpjc
        if (!TextUtils.isEmpty(fjid)) map["fjid"] = fjid
        if (!TextUtils.isEmpty(hylb)) map["hylb"] = hylb
        if (!TextUtils.isEmpty(bgyy)) map["bgyy"] = bgyy
        if (!TextUtils.isEmpty(tpList)) map["tpList"] = tpList
        return homeApi.changeDpmsgApply(map)
    }

    @JvmStatic
    fun submitBusinessChange(
        sjid: String?,
        dpid: String?,
        ztid: String?,
        hylb: String?,
        bgyy: String?,
        tpList: String?
    ): Observable<CommonResp<NullInfo>> {
        // Fixes bglx to B and passes empty dpjc and fjid, which submitDpmsgApply then leaves out
        // of the request.
        return submitDpmsgApply(sjid, dpid, ztid, "B", "", "", hylb, bgyy, tpList)
    }

    @JvmStatic
    fun queryIndustries(
        syrflid: String?,
        syrflcj: String?
    ): Observable<CommonListResp<IndustryInfo>> {
        // Both filters are optional, and with neither set only the base fields are sent.
        val map = JsonUtils.toStringMap(BaseReq().fillBaseFields())
        if (!TextUtils.isEmpty(syrflid)) map["syrflid"] = syrflid
        if (!TextUtils.isEmpty(syrflcj)) map["syrflcj"] = syrflcj
        return homeApi.getIndustryList(map)
    }

    @JvmStatic
    fun queryMerchantModifyResult(
        sjid: String?,
        dpid: String?,
        ztid: String?,
        bglx: String?
    ): Observable<CommonResp<MerchantModifyResultBean>> {
        val map = JsonUtils.toStringMap(BaseReq().fillBaseFields())
        if (!TextUtils.isEmpty(sjid)) map["sjid"] = sjid
        if (!TextUtils.isEmpty(dpid)) map["dpid"] = dpid
        if (!TextUtils.isEmpty(ztid)) map["ztid"] = ztid
        if (!TextUtils.isEmpty(bglx)) map["bglx"] = bglx
        return homeApi.queryDpmsgApply(map)
    }

    fun fetchMerchantModifyResult(
        sjid: String?,
        dpid: String?,
        ztid: String?,
        bglx: String?
    ): Observable<CommonResp<MerchantModifyResultBean>> {
        val map = JsonUtils.toStringMap(BaseReq().fillBaseFields())
        if (!TextUtils.isEmpty(sjid)) map["sjid"] = sjid
        if (!TextUtils.isEmpty(dpid)) map["dpid"] = dpid
        if (!TextUtils.isEmpty(ztid)) map["ztid"] = ztid
        if (!TextUtils.isEmpty(bglx)) map["bglx"] = bglx
        return homeApi.queryDpmsgApply(map)
    }

    @JvmStatic
    fun queryIndustrySearch(gjz: String?): Observable<CommonListResp<IndustrySearchInfo>> {
        val map = JsonUtils.toStringMap(BaseReq().fillBaseFields())
        // Without a keyword the request carries only the base fields.
        if (!TextUtils.isEmpty(gjz)) map["gjz"] = gjz
        return homeApi.searchIndustry(map)
    }

    /**
     * Sends the same keys as queryMerchantsByAmount plus cxlx, to getMerchantListByType.
     */
    fun queryMerchantsByType(
        sjmc: String,
        cxlx: String,
        cxsj: String,
        cxys: String,
        mysl: String,
        address: Address?,
    ): Observable<CommonResp<MerchantArrayInfo>> {
        val map = JsonUtils.toStringMap(BaseReq().fillBaseFields())
        map["sjmc"] = sjmc
        map["cxlx"] = cxlx
        map["cxsj"] = cxsj
        map["cxys"] = cxys
        map["mysl"] = mysl
        map["jd"] = address?.longitude?.toString() ?: ""
        map["wd"] = address?.latitude?.toString() ?: ""
        return homeApi.getMerchantListByType(map)
    }

    @JvmStatic
    fun getGdtj(): Observable<CommonResp<GdtjInfo>> {
        val map = JsonUtils.toStringMap(BaseReq().fillBaseFields())
        return homeApi.queryGdtjInfo(map)
    }

    /**
     * Suspend counterpart of getBigQuanDetail using the single-response call. A null dpid is put
     * as is, and only the unwrapped result is returned.
     */
    suspend fun getBigQuanInfo(dpid: String?): BigQuanInfo {
        val map = BaseReq().fillBaseFields<BaseReq>().toMap().also {
            it["dpid"] = dpid
        }
        return homeApi.queryBigQuanSingle(map).await().result
    }

    /*大权数据明细*/
    @JvmStatic
    fun getBigQuanDetail(dpid: String): Observable<CommonResp<BigQuanInfo>> {
        // Subscribes on io and delivers on the main thread, like getMerchantDetail.
        val map = JsonUtils.toStringMap(BaseReq().fillBaseFields())
        map["dpid"] = dpid
        return homeApi.queryBigQuan(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    @JvmStatic
    fun getHzywqk(sjid: String): Observable<CommonResp<HzywqkBean>> {
        val map = JsonUtils.toStringMap(BaseReq().fillBaseFields())
        map["sjid"] = sjid
        return homeApi.queryHzywq(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /*工作便签列表查询*/
    @JvmStatic
    fun queryMemorandumList() : Observable<CommonResp<MemorandunInfo>> {
        val map = JsonUtils.toStringMap(BaseReq().fillBaseFields())
        // cxsj is sent empty, and only page 1 is requested, so entries beyond max are never
        // fetched by this method.
        map["cxsj"] = ""
        // 默认查询100条
        map["page"] = "1"
        map["max"] = "100"
        return homeApi.queryMemorandun(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    // 查询当天的便签
    @JvmStatic
    fun queryTodayMemorandum() : Observable<CommonResp<MemorandunInfo>> {
        val map = JsonUtils.toStringMap(BaseReq().fillBaseFields())
        // The day string comes from System.currentTimeMillis, and the window sent runs from
        // 00:00:01 to 23:59:59 of that day.
        val day = DateUtils.formatTimeMillis(System.currentTimeMillis(), "yyyy/MM/dd")
        map["kssj"] = "$day 00:00:01"
        map["jssj"] = "$day 23:59:59"
        map["cxsj"] = ""
        map["page"] = "1"
        map["max"] = "100"
        return homeApi.queryMemorandun(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Paged variant with a page size of 10, cxsj taken from the caller, and no scheduler set.
     */
    fun queryMemorandumPage(cxsj: String, page:String) : Observable<CommonResp<MemorandunInfo>> {
        val map = JsonUtils.toStringMap(BaseReq().fillBaseFields())
        map["cxsj"] = cxsj
        map["page"] = page
        map["max"] = "10"
        return homeApi.queryMemorandun(map)
    }

    /**
     * All four values are sent as given, and the response carries a BwlIdBean.
     */
    fun saveBwlReminder(dpid: String, txnr: String, txsj: String ,sbtxid:String): Observable<CommonResp<BwlIdBean>> {
        val map = JsonUtils.toStringMap(BaseReq().fillBaseFields())
        map["dpid"] = dpid
        map["txnr"] = txnr
        map["txsj"] = txsj
        map["sbtxid"] = sbtxid
        return homeApi.queryBwlId(map)
    }

    fun deleteBwl(bwlids: String) : Observable<CommonResp<NullInfo>> {
        val map = JsonUtils.toStringMap(BaseReq().fillBaseFields())
        // bwlids is sent as a single string, exactly as the caller formats it.
        map["bwlids"] = bwlids
        return homeApi.updateMemorandun(map)
    }

    @JvmStatic
    fun getLocationDistrict(jd: String, wd: String): Observable<CommonResp<LocationDistrictInfo>> {
        // Takes coordinates already as strings, unlike the Address-based queries, and sends them
        // under the same jd and wd keys.
        val map = JsonUtils.toStringMap(BaseReq().fillBaseFields())
        map["jd"] = jd
        map["wd"] = wd
        return homeApi.queryLocationDistrict(map)
    }
}

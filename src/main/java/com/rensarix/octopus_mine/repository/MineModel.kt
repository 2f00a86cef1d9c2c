/*
 * Builds the request parameters for the personal-centre screens and sends them through a Retrofit
 * MineApi proxy. Each method starts from a fresh BaseReq with its base fields filled, turns it
 * into a mutable map, and adds the keys that endpoint needs. There are two calling styles.
 * Observable methods subscribe on the RxJava io scheduler and deliver on the Android main thread.
 * Suspend methods wait through await()/awaitList() and hand back only the response's result. The
 * only state the methods share is the lazily created api proxy, so the calls need no set order
 * among themselves.
 */
package com.rensarix.octopus_mine.repository

import android.location.Address

import com.quaravel.lib_bean.bean.NullInfo
import com.quaravel.lib_bean.bean.UploadSingleFileInfo
import com.quaravel.lib_bean.bean.home.MerchantSearchReqInfo
import com.quaravel.lib_bean.bean.mine.MyInfo
import com.quaravel.libs.common.api.user.room.UserInfoProvider
import com.quaravel.libs.common.bean.BaseReq
import com.quaravel.libs.common.bean.CommonListResp
import com.quaravel.libs.common.bean.CommonResp
import com.quaravel.libs.common.json.JsonUtils
import com.quaravel.libs.common.kotlin.net.awaitList
import com.quaravel.libs.common.kotlin.net.await
import com.quaravel.libs.common.net.NetClient
import com.quaravel.libs.common.utils.MD5Utils
import com.rensarix.octopus_common.bean.DiscoveryInfo
import com.rensarix.octopus_mine.ActivitiesAll
import com.rensarix.octopus_mine.bean.ApplyDetailsBean
import com.rensarix.octopus_mine.bean.ApplyItemBean
import com.rensarix.octopus_mine.bean.ApplyStroeInfo
import com.rensarix.octopus_mine.bean.BusinessInfo
import com.rensarix.octopus_mine.bean.BusinessMerchantArrayInfo
import com.rensarix.octopus_mine.bean.ExpandCodeInfo
import com.rensarix.octopus_mine.bean.ExpandOrganInfo
import com.rensarix.octopus_mine.bean.MineAddressResultInfo
import com.rensarix.octopus_mine.bean.MyMoreInfo
import com.rensarix.octopus_mine.bean.PackageActiveRequestBean
import com.rensarix.octopus_mine.bean.PackageCodeBean
import com.rensarix.octopus_mine.bean.PackageServiceRequestBean
import com.rensarix.octopus_mine.bean.PfDataInfo
import com.rensarix.octopus_mine.bean.PfEwmInfo
import com.rensarix.octopus_mine.bean.PfqDetailsInfo
import com.rensarix.octopus_mine.bean.QuestionCheckCommentInfo
import com.rensarix.octopus_mine.bean.QuestionCheckCommitInfo
import com.rensarix.octopus_mine.bean.QuestionCheckDetailsInfo
import com.rensarix.octopus_mine.bean.QuestionCheckInfo
import com.rensarix.octopus_mine.bean.QuestionProductNameInfo
import com.rensarix.octopus_mine.bean.QuestionQuestionTypeInfo
import com.rensarix.octopus_mine.bean.RightDistributeBean
import com.rensarix.octopus_mine.bean.RightListItemBean
import com.rensarix.octopus_mine.bean.RightStatusInfo
import com.rensarix.octopus_mine.bean.ScanBean
import com.rensarix.octopus_mine.bean.WbExpansionInfo

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable

/**
 * A singleton, so every caller shares the one api proxy below; every method builds its own map,
 * and no request data is kept between calls.
 */
object MineModel {

    /**
     * The Retrofit proxy is created on the first use of api, not when the object loads, so
     * NetClient.getRetrofit() must already be set up before any method here is first called.
     * Kotlin's default lazy is synchronized, so concurrent first calls still create the proxy only
     * once.
     */
    private val apiLazy = lazy { NetClient.getRetrofit().create(MineApi::class.java) }
    private val api: MineApi by apiLazy

    fun logout(): Observable<CommonResp<NullInfo>> {
        // The map is built when logout() is called, not when the Observable is subscribed, so its
        // base fields reflect the moment of the call.
        val map = JsonUtils.obj2Map(BaseReq().fillBaseFields())

        // subscribeOn moves the network work onto the io scheduler and observeOn delivers results
        // on the main thread; every Observable method in this object repeats this pair so
        // subscribers can touch views directly.
        return api.logout(map).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun queryMyInfo(): Observable<CommonResp<MyInfo>> {
        val map = JsonUtils.obj2Map(BaseReq().fillBaseFields())

        return api.queryMyInfo(map).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 更新头像
     */
    fun updateAvatar(fileInfo: UploadSingleFileInfo): Observable<CommonResp<NullInfo>> {
        // apply returns the map itself, so the put calls add the uploaded file's path and id on
        // top of the base fields before the map is sent.
        val map = JsonUtils.obj2Map(BaseReq().fillBaseFields()).apply {
            put("txurl", fileInfo.filePath)
            put("zpid", fileInfo.fjid)
        }

        return api.updateAvatar(map).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 修改密码
     * @param oldPwd 原密码
     * @param newPwd 新密码
     * @param confirm 确认密码
     */
    fun changePassword(oldPwd: String, newPwd: String, confirm: String): Observable<CommonResp<NullInfo>> {
        val map = JsonUtils.obj2Map(BaseReq().fillBaseFields()).apply {
            // All three values are sent as MD5 digests rather than plain text; the confirmation is
            // hashed the same way, so two equal inputs still give equal digests on the server
            // side.
            put("jmm", MD5Utils.md5(oldPwd))
            put("xmm", MD5Utils.md5(newPwd))
            put("xmmqr",MD5Utils.md5(confirm))
        }

        return api.changePassword(map).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 查询发现
     */
    fun queryMyDiscover(cxsj: String, page: String, max: String): Observable<CommonResp<DiscoveryInfo>> {
        val map = JsonUtils.obj2Map(BaseReq().fillBaseFields()).apply {
            put("cxsj", cxsj)
            put("page", page)
            put("max", max)
        }

        return api.queryMyDiscover(map).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 点赞发现
     * @param fxid 发现id
     * @param isAdd 是否追加（true为赞，false为取消赞）
     */
    fun parseDiscover(fxid: String, isAdd: Boolean): Observable<CommonResp<NullInfo>> {
        val map = JsonUtils.obj2Map(BaseReq().fillBaseFields()).apply {
            put("fxid", fxid)
            // The Boolean becomes a string flag, for example isAdd = true sends czlx = "1" and
            // false sends "0".
            put("czlx", if (isAdd) "1" else "0")
        }

        return api.parseDiscover(map).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 删除发现
     * @param fxid 发现id
     */
    fun deleteDiscover(fxid: String): Observable<CommonResp<NullInfo>> {
        val map = JsonUtils.obj2Map(BaseReq().fillBaseFields()).apply {
            // The same id goes out under both the "fxid" and the "fxId" spelling, together with
            // the current user's zyId from UserInfoProvider.
            put("fxid", fxid)
            put("fxId", fxid)
            put("zyId", UserInfoProvider.getZyid())
        }

        return api.deleteDiscover(map).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 查询更多信息
     */
    fun queryUserInfo(): Observable<CommonResp<MyMoreInfo>> {
        val map = JsonUtils.obj2Map(BaseReq().fillBaseFields())

        return api.queryUserInfo(map).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 修改个人信息
     * @param type 类型
     * @param text 修改后的文字
     */
    fun updateUserBaseInfo(type: String, text: String): Observable<CommonResp<NullInfo>> {
        val map = JsonUtils.obj2Map(BaseReq().fillBaseFields()).apply {
            put("gxsx", type)
            put("gxnr", text)
        }

        return api.updateUserBaseInfo(map).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 修改圈主地址
     * @param reason 修改说明
     * @param province 省
     * @param city 市
     * @param district 地区
     * @param jd 经度
     * @param wd 纬度
     * @param jzdz 街址地址
     */
    fun updateUserAddress(
        province: String, city: String, district: String, jd: String, wd: String, jzdz: String,
        reason: String
    ): Observable<CommonResp<NullInfo>> {
        val map = JsonUtils.obj2Map(BaseReq().fillBaseFields()).apply {
            put("province", province)
            put("city", city)
            // The district argument is sent under the key "districts", and the change reason goes
            // under "bgyy" below.
            put("districts", district)
            put("jd", jd)
            put("wd", wd)
            put("jzdz", jzdz)
            put("bgyy", reason)
        }

        return api.applyUpdateUserAddress(map).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 查询组织架构
     *
     * @param tzjgid id
     * @return ExpandOrganInfo
     */
    suspend fun querOrganList(tzjgid: String?): ExpandOrganInfo {
        // also returns the same map after the block, so the nullable tzjgid is stored as given,
        // including null.
        val map = JsonUtils.obj2Map(BaseReq().fillBaseFields()).also {
            it["tzjgid"] = tzjgid
        }
        return api.queryOrganExpand(map).await().result
    }

    /**
     *  获取网格员相关信息
     *
     * @param ywryxm 业务人员姓名
     * @return WbExpansionInfo
     */
    suspend fun getWbExpansionInfo(ywryxm: String?): WbExpansionInfo {
        // The explicit type argument keeps baseReq typed as BaseReq, so its mobile field can be
        // read after the base fields are filled.
        val baseReq = BaseReq().fillBaseFields<BaseReq>()
        val map = JsonUtils.obj2Map(baseReq)
        // The phone number from the filled request is copied into an extra "sjh" key next to the
        // base fields.
        map["sjh"] = baseReq.mobile
        map["ywryxm"] = ywryxm
        return api.queryWbExpansion(map).await().result
    }

    /**
     * 查询拓展码
     *
     * @param tzjgid id
     * @param tzjgmc 名称
     * @param ygh 员工号
     * @return ExpandCodeInfo
     */
    suspend fun queryExpandCode(
        tzjgid: String?,
        tzjgmc: String?,
        ygh: String?,
        wdid:String?,
        wbywryid:String? = ""
    ): ExpandCodeInfo {
        val map = JsonUtils.obj2Map(BaseReq().fillBaseFields()).also {
            it["tzjgid"] = tzjgid
            it["tzjgmc"] = tzjgmc
            // The staff name comes from UserInfoProvider, not from the caller.
            it["ywryxm"] = UserInfoProvider.getYwryxm()
            it["ygh"] = ygh
            it["wdid"] = wdid
            // The key is left out when wbywryid is null or empty; with the default "" the request
            // has no wbywryid entry at all.
            if (!wbywryid.isNullOrEmpty()) {
                it["wbywryid"] = wbywryid
            }
        }
        return api.queryExpandCode(map).await().result
    }

    /**
     * 查询权益状态
     */
    fun getRightStatus(): Observable<CommonResp<RightStatusInfo>> {
        val map = JsonUtils.obj2Map(BaseReq().fillBaseFields())

        return api.queryRightStatus(map).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 查询权益列表
     */
    suspend fun getRightList(
        jd: String?, wd: String?, cxsj: String?, page: Int, max: String?
    ): CommonListResp.Result<RightListItemBean> {
        val map = JsonUtils.obj2Map(BaseReq().fillBaseFields()).apply {
            put("jd", jd)
            put("wd", wd)
            put("cxsj", cxsj)
            // page is an Int but the map is sent as strings, so page 3 becomes "3".
            put("page", "$page")
            put("max", max)
        }

        return api.queryDistributeRights(map).await().result
    }

    /**
     * 获取权益分销信息
     * @param dpid 店铺id
     * @param pcid 权益id
     */
    suspend fun getRightDistribute(dpid: String?, pcid: String?): RightDistributeBean {
        val map = JsonUtils.obj2Map(BaseReq().fillBaseFields()).apply {
            // A null id is sent as an empty string instead of null, so the key is always present;
            // cancelRightDistribute below does the same.
            put("dpid", dpid ?: "")
            put("pcid", pcid ?: "")
        }

        return api.queryRightDistributeInfo(map).await().result
    }

    /**
     * 取消权益分销
     * @param dpid 店铺id
     * @param pcid 权益id
     */
    suspend fun cancelRightDistribute(dpid: String?, pcid: String?): NullInfo {
        val map = JsonUtils.obj2Map(BaseReq().fillBaseFields()).apply {
            put("dpid", dpid ?: "")
            put("pcid", pcid ?: "")
        }

        return api.cancelDistributeRight(map).await().result
    }

    /**
     * 问题清查问题名称列表
     */
    suspend fun queryQusProductList(): CommonListResp.Result<QuestionProductNameInfo> {
        val map = JsonUtils.obj2Map(BaseReq().fillBaseFields())
        // List endpoints are awaited with awaitList(), while single-object endpoints use await();
        // in both cases only result is returned to the caller.
        return api.queryProductNames(map).awaitList().result
    }

    /**
     * 反馈问题类型列表
     * fldm 类型代码
     */
    suspend fun queryQusType(fldm: String?): CommonListResp.Result<QuestionQuestionTypeInfo> {
        val map = JsonUtils.obj2Map(BaseReq().fillBaseFields()).apply {
            put("fldm", fldm ?: "")
        }
        return api.queryQuestionTypes(map).awaitList().result
    }

    /**
     * 反馈问题列表
     * cxlx 查询类型
     */
    fun getQueCheckList(
        cxlx: String, cxsj: String?, page: Int, max: Int
    ): Observable<CommonListResp<QuestionCheckInfo>> {
        val map = JsonUtils.obj2Map(BaseReq().fillBaseFields()).also {
            it["cxlx"] = cxlx
            it["cxsj"] = cxsj
            // Both paging numbers are converted to strings here, so page 2 with max 20 sends "2"
            // and "20".
            it["page"] = page.toString()
            it["max"] = max.toString()
        }
        return api.queryQuestionCheckList(map).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 问题清查 提交反馈
     */
    fun commitQueCheck(
        commitInfo: QuestionCheckCommitInfo, yxzl: String?
    ): Observable<CommonResp<NullInfo>> {
        val baseReq = BaseReq().fillBaseFields<BaseReq>()
        val map = JsonUtils.obj2Map(baseReq).also {
            it["fldm"] = commitInfo.fldm
            it["wtlx"] = commitInfo.wtlx
            it["wtxs"] = commitInfo.wtxs
            // Optional fields of the commit info fall back to empty strings, while fldm, wtlx and
            // wtxs are stored as they are.
            it["wtsjxx"] = commitInfo.wtsjxx ?: ""
            // The submitter's phone is read from the same filled BaseReq, and the name from
            // UserInfoProvider.
            it["zcsjh"] = baseReq.mobile
            it["ryxm"] = UserInfoProvider.getYwryxm()
            it["jd"] = commitInfo.jd ?: ""
            it["wd"] = commitInfo.wd ?: ""
            it["sjid"] = commitInfo.sjid ?: ""
            it["ztid"] = commitInfo.ztid ?: ""
            it["yxzl"] = yxzl ?: ""
        }
        return api.submitQuestionCheck(map).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 问题清查 问题详情
     */
    suspend fun queryQusDetails(wtid: String?): QuestionCheckDetailsInfo {
        val map = JsonUtils.obj2Map(BaseReq().fillBaseFields()).also {
            it["wtid"] = wtid
        }
        return api.queryQuestionCheckDetails(map).await().result
    }

    /**
     * 评论列表
     */
    fun queryCommentList(
        wtid: String, cxsj: String, page: String, max: String
    ): Observable<CommonListResp<QuestionCheckCommentInfo>> {
        val map = JsonUtils.obj2Map(BaseReq().fillBaseFields()).also {
            it["wtid"] = wtid
            it["cxsj"] = cxsj
            it["page"] = page
            it["max"] = max
        }
        return api.queryQuestionComments(map).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 评论问题
     */
    fun commentQuestion(
        wtid: String, fknr: String, yxzl: String?
    ): Observable<CommonResp<NullInfo>> {
        val map = JsonUtils.obj2Map(BaseReq().fillBaseFields()).also {
            it["wtid"] = wtid
            it["fknr"] = fknr
            // The commenter's name is filled in from UserInfoProvider, not passed by the caller.
            it["fkr"] = UserInfoProvider.getYwryxm()
            it["yxzl"] = yxzl ?: ""
        }
        return api.updateQuestionCheck(map).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 查询商户信息
     * @param info MerchantSearchReqInfo
     */
    fun searchMerchantInfo(info: MerchantSearchReqInfo?): Observable<CommonResp<BusinessMerchantArrayInfo>> {
        val map = JsonUtils.obj2Map(BaseReq().fillBaseFields())
        // putAll runs after the base fields, so any key in info with the same name as a base field
        // replaces the base value.
        map.putAll(JsonUtils.obj2Map(info))

        return api.queryBusinessMerchant(map).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 查询用户地址
     */
    fun queryUserAddress(): Observable<CommonResp<MineAddressResultInfo>> {
        // Here the map comes from BaseReq.toMap() rather than JsonUtils.obj2Map; the later
        // package-code and activity methods use this form too.
        return api.queryUserAddressUpdate(BaseReq().fillBaseFields<BaseReq>().toMap())
            .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 查询红包码列表
     */
    suspend fun queryPackageCode(
        address: Address?,
        cxsj: String?,
        page: String?,
        options: String? =""
    ) : CommonListResp.Result<PackageCodeBean> {
        return api.queryPackageCodeList(BaseReq().fillBaseFields<BaseReq>().toMap().apply {
            this["options"] = options
            // With a null address the three place names are sent as empty strings, while jd and wd
            // below become null because of the safe-call chain.
            this["cityName"] = address?.locality ?: ""
            this["areaName"] = address?.subLocality ?: ""
            this["provinceName"] = address?.adminArea ?: ""
            this["jd"] = address?.longitude?.toString()
            this["wd"] = address?.latitude?.toString()
            this["cxsj"] = cxsj
            this["page"] = page
            // The page size is fixed at 20 items; the caller only supplies the page and cxsj.
            this["max"] = "20"
        }).awaitList().result
    }

    /**
     * 查询红包码详情
     */
    suspend fun queryPackageCodeDetail(address: Address?, hbmId: String?) : PackageCodeBean {
        return api.queryPackageCode(BaseReq().fillBaseFields<BaseReq>().toMap().apply {
            // Unlike the list query, coordinates are added only when an address is given; a null
            // address leaves jd and wd out of the map entirely.
            address?.let {
                this["jd"] = address.longitude.toString()
                this["wd"] = address.latitude.toString()
            }
            this["hbmId"] = hbmId
        }).await().result
    }

    /**
     * 激活 红包码
     */
    suspend fun queryPackageCodeActivate(
        bean: PackageActiveRequestBean?
    ) : NullInfo {
        return api.submitPackageCodeUse(BaseReq().fillBaseFields<BaseReq>().toMap().apply {
            // Every field of the request bean is merged over the base fields, so the bean's values
            // win on any shared key.
            putAll(JsonUtils.obj2Map(bean))
        }).await().result
    }

    /**
     * 服务 红包码
     */
    suspend fun queryPackageCodeService(
        bean: PackageServiceRequestBean?
    ) : NullInfo {
        return api.cancelPackageCode(BaseReq().fillBaseFields<BaseReq>().toMap().apply {
            // The same merge is used here as for activation, only sent to the cancelPackageCode
            // endpoint.
            putAll(JsonUtils.obj2Map(bean))
        }).await().result
    }

    /**
     * 查询业务活动
     */
    suspend fun getRightStatusAll(pfid: String?): ActivitiesAll {
        // In let, the last expression becomes the result, and an assignment cannot be that
        // expression, so the block must end with it to return the map.
        val map = BaseReq().fillBaseFields<BaseReq>().toMap().let {
            // The organisation code ywjgdm comes from UserInfoProvider; several methods below add
            // it the same way.
            it["ywjgdm"] = UserInfoProvider.getYwjgdm()
            it["pfid"] = pfid
            it
        }
        return api.queryActivities(map).await().result
    }

    /**
     * 查询任务清单活动
     */
    suspend fun getRwqHdList(): BusinessInfo {
        val map = BaseReq().fillBaseFields<BaseReq>().toMap()
        map["ywjgdm"] = UserInfoProvider.getYwjgdm()
        return api.queryBusinessList(map).await().result
    }

    /**
     * 获取批发活动列表数据
     */
    suspend fun getPFList(lhh: String?, zhdm: String?, pfid: String?, page: String?, cxsj: String?): PfDataInfo {
        return api.queryPfData(BaseReq().fillBaseFields<BaseReq>().toMap().apply {
            this["lhh"] = lhh
            this["zhdm"] = zhdm
            this["pfid"] = pfid
            this["page"] = page
            // The wholesale list uses a fixed page size of 40, unlike the 20 used for the package
            // codes and the shortlisted staff.
            this["max"]  = "40"
            this["cxsj"] =  cxsj
        }).await().result
    }

    /**
     * 获取批发活动详情数据
     */
    suspend fun getInitQxx(uid: String?, lhh: String?, zhdm: String?, pfrq: String?, pfid: String?, eid: String?): PfqDetailsInfo {
        return api.queryPfqDetails(BaseReq().fillBaseFields<BaseReq>().toMap().apply {
            this["uid"] = uid
            this["lhh"] = lhh
            this["zhdm"] = zhdm
            this["pfrq"] = pfrq
            this["pfid"] = pfid
            this["eid"] = eid
        }).await().result
    }

    /**
     * 归属网点/生成二维码接口
     */
    suspend fun createWdjlEwm(
        uid: String?,
        lhh: String?,
        zhdm: String?,
        qme: String?,
        yqzdje: String?,
        mxid: String?,
        khbz: String?,
        qydm: String?,
        pfid: String?,
        eid: String?): PfEwmInfo {
        // All ten arguments go into the map under their own names, including nulls, with no extra
        // checks before the request.
        return api.queryPfQrCode(BaseReq().fillBaseFields<BaseReq>().toMap().apply {
            this["uid"] = uid
            this["qme"] = qme
            this["yqzdje"] = yqzdje
            this["khbz"] = khbz
            this["lhh"] = lhh
            this["zhdm"] = zhdm
            this["mxid"] = mxid
            this["qydm"] = qydm
            this["pfid"] = pfid
            this["eid"] = eid
        }).await().result
    }

    /**
     * 任务清单活动入围人员
     */
    suspend fun getRwqHdRy(
        qydm: String?,
        cxrq: String?,
        cxsj: String?,
        page: Int
    ): CommonListResp.Result<ApplyItemBean> {
        val map = JsonUtils.obj2Map(BaseReq().fillBaseFields()).also {
            it["ywjgdm"] = UserInfoProvider.getYwjgdm()
            it["qydm"] = qydm
            // The query date is added only when it is non-empty, so a null or "" cxrq sends no
            // cxrq key at all.
            if (!cxrq.isNullOrEmpty()) {
                it["cxrq"] = cxrq
            }
            it["page"] = "$page"
            it["cxsj"] = cxsj
            it["max"] = "20"
        }
        return api.queryApplyList(map).await().result
    }

    /**
     * 入围人员详情
     */
    suspend fun getActivityTicket(
        yhid: String?,
        qydm: String?
    ): ApplyDetailsBean {
        val map = BaseReq().fillBaseFields<BaseReq>().toMap().apply {
            put("yhid", yhid)
            put("qydm", qydm)
            // The phone number is taken from UserInfoProvider, not from the filled BaseReq as in
            // getWbExpansionInfo.
            put("sjh", UserInfoProvider.getMobile())
        }
        return api.queryApplyDetails(map).await().result
    }

    /**
     * 取消入围
     */
    suspend fun sendZdh(
        cuid: String?,
    ): NullInfo {
        // Only the organisation code and cuid are added to the base fields before the cancel
        // request is sent.
        val map = BaseReq().fillBaseFields<BaseReq>().toMap().apply {
            put("ywjgdm", UserInfoProvider.getYwjgdm())
            put("cuid", cuid)
        }
        return api.cancelApply(map).await().result
    }

    /**
     * 权益分销 码
     */
    suspend fun getRightEwm(
        qydm: String?,
        dpid: String?
    ): ScanBean {
        val map = BaseReq().fillBaseFields<BaseReq>().toMap().apply {
            // The store id dpid is passed through as given, null included, and the unwrapped
            // result is returned as a ScanBean.
            put("ywjgdm", UserInfoProvider.getYwjgdm())
            put("qydm", qydm)
            put("dpid", dpid)

        }
        return api.queryScanResult(map).await().result
    }

    /**
     * 权益分销 门店
     */
    suspend fun getRightStores(
        qydm: String?,
        dpids: String?
    ): ApplyStroeInfo {
        val map = BaseReq().fillBaseFields<BaseReq>().toMap().apply {
            put("ywjgdm", UserInfoProvider.getYwjgdm())
            put("qydm", qydm)
            // dpids is sent as one string; this method does not split or check it.
            put("dpids", dpids)
        }
        return api.queryApplyStores(map).await().result
    }

}

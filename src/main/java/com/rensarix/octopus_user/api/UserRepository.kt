/*
 * Builds request maps for user-account calls and sends them through one shared service interface:
 * login, post-login setup, profile and push-id updates, SMS and picture code requests and checks,
 * registration, and password reset. Each method starts from a map of base request fields, adds its
 * own keys and returns the service's Observable. Most methods subscribe on the RxJava io scheduler
 * and deliver on the Android main thread. getInitInfo and updateUserInfo return the service
 * Observable without setting any scheduler. Nothing is sent until the caller subscribes.
 */
package com.rensarix.octopus_user.api

import com.quaravel.lib_bean.bean.NullInfo
import com.quaravel.lib_bean.bean.user.UserInfo
import com.quaravel.libs.common.api.user.bean.resp.LoginInitInfo
import com.quaravel.libs.common.api.user.bean.resp.LoginUserInfo
import com.quaravel.libs.common.bean.BaseReq
import com.quaravel.libs.common.bean.CommonResp
import com.quaravel.libs.common.json.JsonUtils
import com.quaravel.libs.common.net.NetClient
import com.quaravel.libs.common.utils.MD5Utils
import com.rensarix.lib_net.EmptyResponse
import com.rensarix.octopus_user.bean.CheckPicCodeInfo
import com.rensarix.octopus_user.bean.CodeVerifyInfo
import com.rensarix.octopus_user.bean.QueryCodeReInfo
import com.rensarix.octopus_user.bean.RegisterReInfo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable

object UserRepository {

    /**
     * Created once, when the object is first used, and shared by every request method below.
     */
    private var userApi = NetClient.getRetrofit().create(UserApi::class.java)
    //账号密码登录
    fun login(type:String,phone:String, pwd:String, validCode:String, uuid:String, code:String, aqm:String)
        : Observable<CommonResp<LoginUserInfo>> {
        // The map from obj2Map is written into, so these methods rely on it being mutable. Base
        // fields go in first, and any key set after them with the same name replaces the base
        // value.
        val map = JsonUtils.obj2Map(BaseReq().fillBaseFields())
        map["type"] = type
        map["validCode"] = validCode
        map["mobile"] = phone
        // The same phone value is sent under two keys.
        map["base_mobile"] = phone
        // The password is sent as its MD5 hash rather than as typed; resetPassword hashes it the
        // same way.
        map["pass"] = MD5Utils.md5(pwd)
        map["yzmid"] = uuid
        map["yzm"] = code
        map["aqm"] = aqm
        return userApi.login(
            map
        ).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    //登录后的初始化
    fun loginInit(mobile:String, zyid:String): Observable<CommonResp<LoginInitInfo>> {
        val map = JsonUtils.obj2Map(BaseReq().fillBaseFields())
        map["mobile"] = mobile
        map["zyid"] = zyid
        return userApi.loginInit(
            map
        ).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
    fun getInitInfo(): Observable<CommonResp<LoginInitInfo>>{
        val map = JsonUtils.obj2Map(BaseReq().fillBaseFields())
        // No subscribeOn or observeOn is set here, so the subscriber's own threading decides where
        // the request runs and where results arrive.
        return userApi.queryUserState(map)
    }

    //修改用户信息
    fun updateUserInfo(userInfo: UserInfo): Observable<CommonResp<NullInfo>> {
        // The user's fields are added after the base fields, so where a UserInfo property has the
        // same key as a base field, the UserInfo value wins.
        val map = JsonUtils.obj2Map(BaseReq().fillBaseFields()).apply {
            putAll(JsonUtils.obj2Map(userInfo))
        }
        return userApi.updateUserInfo(map)
    }

    //上传推送账号id
    fun updateUserPushAccount(
        uid: String?,
        jgid: String, gtid: String, hmid: String?
    ): Observable<CommonResp<EmptyResponse>> {
        val map = JsonUtils.obj2Map(BaseReq().fillBaseFields())
        map["uid"] = uid
        map["jgtsid"] = jgid
        map["gttsid"] = gtid
        // A null hmid is sent as an empty string under both sxid and hmqttId, while a null uid is
        // put into the map as null.
        map["sxid"] = hmid ?: ""
        map["hmqttId"] = hmid ?: ""
        return userApi.updateUserPushAccount(
            map
        ).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 请求验证码
     */
    fun queryCode(sjh:String): Observable<CommonResp<QueryCodeReInfo>> {
        val map = JsonUtils.obj2Map(BaseReq().fillBaseFields())
        map["sjh"] = sjh
        // verifyCode sends this same fixed type value, so a code requested here is checked under
        // the same type there.
        map["lx"] = "02"//验证码业务类型
        return userApi.requestValidCode(
            map
        ).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 请求验证码 带类型
     * @param lx  验证码业务类型
     */
    fun queryCodeByType(
        sjh: String,
        lx: String,
        aqm: String
    ): Observable<CommonResp<QueryCodeReInfo>> {
        // Unlike queryCode, the caller chooses the type, and an aqm value is sent to the same
        // requestValidCode endpoint.
        val map = JsonUtils.obj2Map(BaseReq().fillBaseFields())
        map["sjh"] = sjh
        map["lx"] = lx//验证码业务类型
        map["aqm"] = aqm
        return userApi.requestValidCode(
            map
        ).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    //校验图片验证码
    fun checkPicCode(yzmid: String, yzmCode: String): Observable<CommonResp<CheckPicCodeInfo>> {
        // Starts from BaseReq.getBaseReqMap() rather than converting a filled BaseReq. The keys
        // here are yzmId and yzmCode, where login uses yzmid and yzm.
        val map = BaseReq.getBaseReqMap()
        map["yzmId"] = yzmid
        map["yzmCode"] = yzmCode
        return userApi.checkPicCode(map)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    //注册
    fun register(
        mobile: String,
        name: String,
        staffId: String,
        organization: String,
        smsCode: String,
        photoCode: String
    ): Observable<CommonResp<RegisterReInfo>> {
        val map = JsonUtils.obj2Map(BaseReq().fillBaseFields())
        map["mobile"] = mobile
        map["name"] = name
        map["staffId"] = staffId
        map["organization"] = organization
        map["smsCode"] = smsCode
        map["photoCode"] = photoCode

        // All six values are sent as given, with no hashing or trimming.
        return userApi.registerForApp(map)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Checks an SMS code for sjh with the fixed type value that queryCode uses. The result arrives
     * on the main thread.
     */
    fun verifyCode(sjh: String, yzm: String): Observable<CommonResp<CodeVerifyInfo>> {
        val map = JsonUtils.obj2Map(BaseReq().fillBaseFields())
        map["sjh"] = sjh
        map["yzm"] = yzm
        map["lx"] = "02"//验证码业务类型
        return userApi.checkValidCode(
            map
        ).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    //重置密码
    fun resetPassword(
        sjh: String,
        pwd: String,
        aqm: String
    ): Observable<CommonResp<EmptyResponse>> {
        val map = JsonUtils.obj2Map(BaseReq().fillBaseFields())
        map["sjh"] = sjh
        // Hashed with MD5, as in login.
        map["pwd"] = MD5Utils.md5(pwd)
        map["aqm"] = aqm
        return userApi.resetPassword(
            map
        ).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}

/*
 * Declares the Retrofit calls of the user account service: login and login setup, user state,
 * profile and push-id updates, verification codes, password reset, picture-code check and
 * registration. Each call is a form-encoded POST whose map entries become the form fields, and
 * each returns an RxJava Observable of the service's CommonResp wrapper. The request is sent when
 * that Observable is subscribed. The full URLs in @POST override any base URL of the Retrofit
 * instance.
 */
package com.rensarix.octopus_user.api;

import com.quaravel.lib_bean.bean.NullInfo;
import com.quaravel.libs.common.api.user.bean.resp.LoginInitInfo;
import com.quaravel.libs.common.api.user.bean.resp.LoginUserInfo;
import com.quaravel.libs.common.bean.CommonResp;
import com.rensarix.lib_net.EmptyResponse;
import com.rensarix.octopus_user.bean.CheckPicCodeInfo;
import com.rensarix.octopus_user.bean.CodeVerifyInfo;
import com.rensarix.octopus_user.bean.QueryCodeReInfo;
import com.rensarix.octopus_user.bean.RegisterReInfo;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UserApi {
    @FormUrlEncoded
    @POST("https://user-api.example/bbsvr-app-user/user/login")
    public Observable<CommonResp<LoginUserInfo>> login(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("https://user-api.example/bbsvr-app-user/user/loginInit")
    public Observable<CommonResp<LoginInitInfo>> loginInit(@FieldMap Map<String, String> params);

    /**
     * Answers with the same LoginInitInfo body type as loginInit.
     */
    @FormUrlEncoded
    @POST("https://user-api.example/bbsvr-app-user/user/queryUserState")
    public Observable<CommonResp<LoginInitInfo>> queryUserState(@FieldMap Map<String, String> params);

    //修改个人信息
    @FormUrlEncoded
    @POST("https://user-api.example/bbsvr-app-user/user/updUserInfo")
    public Observable<CommonResp<NullInfo>> updateUserInfo(@FieldMap Map<String, String> map);

    //修改推送id
    @FormUrlEncoded
    @POST("https://user-api.example/bbsvr-app-user/user/updUserPushAccount")
    public Observable<CommonResp<EmptyResponse>> updateUserPushAccount(@FieldMap Map<String, String> params);

    /**
     * Its body is QueryCodeReInfo, which holds one cwcs string.
     */
    @FormUrlEncoded
    @POST("https://user-api.example/bbsvr-app-user/verify/requestValidCode")
    Observable<CommonResp<QueryCodeReInfo>> requestValidCode(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("https://user-api.example/bbsvr-app-user/verify/checkValidCode")
    Observable<CommonResp<CodeVerifyInfo>> checkValidCode(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("https://user-api.example/bbsvr-app-user/verify/resetPassword")
    Observable<CommonResp<EmptyResponse>> resetPassword(@FieldMap Map<String, String> params);

    /**
     * Its body is CheckPicCodeInfo, whose only field is the string aqm.
     */
    @FormUrlEncoded
    @POST("https://user-api.example/bbsvr-app-user/user/checkPicCode")
    Observable<CommonResp<CheckPicCodeInfo>> checkPicCode(@FieldMap Map<String, String> params);

    /**
     * Its body is RegisterReInfo, whose only field is yzmErrorNum.
     */
    @FormUrlEncoded
    @POST("https://user-api.example/bbsvr-app-user/user/registerForAPP")
    Observable<CommonResp<RegisterReInfo>> registerForApp(@FieldMap Map<String, String> params);
}

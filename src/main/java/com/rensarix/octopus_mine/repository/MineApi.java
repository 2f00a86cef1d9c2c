/*
 * Declares the Retrofit endpoints for the user, coupon, rights, feedback and merchant calls;
 * Retrofit generates the implementation at runtime, so nothing here sends a request by itself.
 * Every method posts a form-encoded body built from one String map, with each entry becoming one
 * form field. Each names a full URL in @POST, which Retrofit uses in place of its base URL.
 * Replies are converted into CommonResp or CommonListResp around the bean each method names, so
 * adding an endpoint means choosing the wrapper and bean that the server's reply matches.
 */
package com.rensarix.octopus_mine.repository;

import com.quaravel.lib_bean.bean.NullInfo;
import com.quaravel.lib_bean.bean.mine.MyInfo;
import com.quaravel.libs.common.bean.CommonListResp;
import com.quaravel.libs.common.bean.CommonResp;
import com.rensarix.octopus_common.bean.DiscoveryInfo;
import com.rensarix.octopus_mine.ActivitiesAll;
import com.rensarix.octopus_mine.bean.ApplyDetailsBean;
import com.rensarix.octopus_mine.bean.ApplyItemBean;
import com.rensarix.octopus_mine.bean.ApplyStroeInfo;
import com.rensarix.octopus_mine.bean.BusinessInfo;
import com.rensarix.octopus_mine.bean.BusinessMerchantArrayInfo;
import com.rensarix.octopus_mine.bean.ExpandCodeInfo;
import com.rensarix.octopus_mine.bean.ExpandOrganInfo;
import com.rensarix.octopus_mine.bean.MineAddressResultInfo;
import com.rensarix.octopus_mine.bean.MyMoreInfo;
import com.rensarix.octopus_mine.bean.PackageCodeBean;
import com.rensarix.octopus_mine.bean.PfDataInfo;
import com.rensarix.octopus_mine.bean.PfEwmInfo;
import com.rensarix.octopus_mine.bean.PfqDetailsInfo;
import com.rensarix.octopus_mine.bean.QuestionCheckCommentInfo;
import com.rensarix.octopus_mine.bean.QuestionCheckDetailsInfo;
import com.rensarix.octopus_mine.bean.QuestionCheckInfo;
import com.rensarix.octopus_mine.bean.QuestionProductNameInfo;
import com.rensarix.octopus_mine.bean.QuestionQuestionTypeInfo;
import com.rensarix.octopus_mine.bean.RightDistributeBean;
import com.rensarix.octopus_mine.bean.RightListItemBean;
import com.rensarix.octopus_mine.bean.RightStatusInfo;
import com.rensarix.octopus_mine.bean.ScanBean;
import com.rensarix.octopus_mine.bean.WbExpansionInfo;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MineApi {
    //军团包操作
    //0503220917000005	军团包码列表查询
    @FormUrlEncoded
    @POST("https://service.example/msvr-lz/0503220917000005")
    Call<CommonListResp<PackageCodeBean>> queryPackageCodeList(@FieldMap Map<String, String> map);

    //0503220917000004	查询军团包码详情
    @FormUrlEncoded
    @POST("https://service.example/msvr-lz/0503220917000004")
    Call<CommonResp<PackageCodeBean>> queryPackageCode(@FieldMap Map<String, String> map);

    //0503220917000001	军团包码使用结果传递
    @FormUrlEncoded
    @POST("https://service.example/msvr-lz/0503220917000001")
    Call<CommonResp<NullInfo>> submitPackageCodeUse(@FieldMap Map<String, String> map);

    //0503220917000006	军团包码取消兑换
    @FormUrlEncoded
    @POST("https://service.example/msvr-lz/0503220917000006")
    Call<CommonResp<NullInfo>> cancelPackageCode(@FieldMap Map<String, String> map);

    //营销活动
    // 0504230121400011	查询活动列表
    @FormUrlEncoded
    @POST("https://service.example/msvr-lz/0504230121400011")
    Call<CommonResp<ActivitiesAll>> queryActivities(@FieldMap Map<String, String> map);

    // 0504230121400001	查询商户业务列表
    @FormUrlEncoded
    @POST("https://service.example/msvr-lz/0504230121400001")
    Call<CommonResp<BusinessInfo>> queryBusinessList(@FieldMap Map<String, String> map);

    // 0504230121400003	查询批发券数据信息
    @FormUrlEncoded
    @POST("https://service.example/msvr-lz/0504230121400003")
    Call<CommonResp<PfDataInfo>> queryPfData(@FieldMap Map<String, String> map);

    // 0504230121400004	查询批发券信息
    @FormUrlEncoded
    @POST("https://service.example/msvr-lz/0504230121400004")
    Call<CommonResp<PfqDetailsInfo>> queryPfqDetails(@FieldMap Map<String, String> map);

    // 0504230121400005	生成批发券二维码
    @FormUrlEncoded
    @POST("https://service.example/msvr-lz/0504230121400005")
    Call<CommonResp<PfEwmInfo>> queryPfQrCode(@FieldMap Map<String, String> map);

    //批发券申请

    // 0504230815000002	批发券申请列表
    @FormUrlEncoded
    @POST("https://service.example/msvr-lz/0504230815000002")
    Call<CommonListResp<ApplyItemBean>> queryApplyList(@FieldMap Map<String, String> map);

    // 0503230517000001	批发券申请详情
    @FormUrlEncoded
    @POST("https://service.example/msvr-lz/0503230517000001")
    Call<CommonResp<ApplyDetailsBean>>queryApplyDetails(@FieldMap Map<String, String> map);

    // 0504230815000003	批发券申请关闭
    @FormUrlEncoded
    @POST("https://service.example/msvr-lz/0504230815000003")
    Call<CommonResp<NullInfo>> cancelApply(@FieldMap Map<String, String> map);

    // 0504230815000005	批发券扫码之后查询结果
    @FormUrlEncoded
    @POST("https://service.example/msvr-lz/0504230815000005")
    Call<CommonResp<ScanBean>> queryScanResult(@FieldMap Map<String, String> map);

    // 0504230815000004	查询申领券适合门店
    @FormUrlEncoded
    @POST("https://service.example/msvr-lz/0504230815000004")
    Call<CommonResp<ApplyStroeInfo>> queryApplyStores(@FieldMap Map<String, String> map);

    //退出
    @FormUrlEncoded
    @POST("https://service.example/bbsvr-app-user/user/logout")
    Observable<CommonResp<NullInfo>> logout(@FieldMap Map<String, String> map);

    //我的界面
    @FormUrlEncoded
    @POST("https://service.example/bbsvr-app-user/user/queryMyInfo")
    Observable<CommonResp<MyInfo>> queryMyInfo(@FieldMap Map<String, String> map);

    //更新头像
    @FormUrlEncoded
    @POST("https://service.example/bbsvr-app-user/user/updateAvatar")
    Observable<CommonResp<NullInfo>> updateAvatar(@FieldMap Map<String, String> map);

    //修改密码
    @FormUrlEncoded
    @POST("https://service.example/bbsvr-app-user/user/changePassword")
    Observable<CommonResp<NullInfo>> changePassword(@FieldMap Map<String, String> map);

    //查看我的发现
    @FormUrlEncoded
    @POST("https://service.example/bbsvr-app-discover/discover/queryMyDiscover")
    Observable<CommonResp<DiscoveryInfo>> queryMyDiscover(@FieldMap Map<String, String> map);

    //解绑
    @FormUrlEncoded
    @POST("https://service.example/bbsvr-app-discover/discover/parseDiscover")
    Observable<CommonResp<NullInfo>> parseDiscover(@FieldMap Map<String, String> map);

    //删除我的发现
    @FormUrlEncoded
    @POST("https://service.example/bbsvr-app-discover/discover/delDiscover")
    Observable<CommonResp<NullInfo>> deleteDiscover(@FieldMap Map<String, String> map);

    //个人信息
    @FormUrlEncoded
    @POST("https://service.example/bbsvr-app-user/user/queryUserInfo")
    Observable<CommonResp<MyMoreInfo>> queryUserInfo(@FieldMap Map<String, String> map);

    //更新邮箱和昵称
    @FormUrlEncoded
    @POST("https://service.example/bbsvr-app-user/user/updUserBaseInfo")
    Observable<CommonResp<NullInfo>> updateUserBaseInfo(@FieldMap Map<String, String> map);

    //申请运维人员地址 修改
    @FormUrlEncoded
    @POST("https://service.example/bbsvr-app-user/user/applyUpdUserAddress")
    Observable<CommonResp<NullInfo>> applyUpdateUserAddress(@FieldMap Map<String, String> map);

    //组织拓展

    //查询业务人员拓展机构
    @FormUrlEncoded
    @POST("https://service.example/bbsvr-app-merchant/tzjg/getYwryTzjg")
    Call<CommonResp<ExpandOrganInfo>>queryOrganExpand(@FieldMap Map<String, String> map);

    //微播视频
    // 0502230727000001  查询可下载微视频列表
    @FormUrlEncoded
    @POST("https://service.example/msvr-lz/0502230727000001")
    Call<CommonResp<WbExpansionInfo>>queryWbExpansion(@FieldMap Map<String, String> map);

    //二维码
    //查询拓展码
    @FormUrlEncoded
    @POST("https://service.example/bbsvr-app-merchant/tzjg/getTzm")
    Call<CommonResp<ExpandCodeInfo>>queryExpandCode(@FieldMap Map<String, String> map);

    //权益派发
    //权益状态查询
    @FormUrlEncoded
    @POST("https://service.example/bbsvr-app-merchant/rights/bbRigDisState")
    Observable<CommonResp<RightStatusInfo>>queryRightStatus(@FieldMap Map<String, String> map);

    //权益列表
    @FormUrlEncoded
    @POST("https://service.example/bbsvr-app-merchant/rights/queryDisRights")
    Call<CommonListResp<RightListItemBean>>queryDistributeRights(@FieldMap Map<String, String> map);

    // 权益详情
    @FormUrlEncoded
    @POST("https://service.example/bbsvr-app-merchant/rights/disRightInfo")
    Call<CommonResp<RightDistributeBean>>queryRightDistributeInfo(@FieldMap Map<String, String> map);

    //退回
    @FormUrlEncoded
    @POST("https://service.example/bbsvr-app-merchant/rights/cancelDisRight")
    Call<CommonResp<NullInfo>>cancelDistributeRight(@FieldMap Map<String, String> map);

    // 意见反馈
    //查询产品名称
    @FormUrlEncoded
    @POST("https://service.example/msvr-lz/0501210811000004")
    Call<CommonListResp<QuestionProductNameInfo>>queryProductNames(@FieldMap Map<String, String> map);

    //查询问题类型
    @FormUrlEncoded
    @POST("https://service.example/msvr-lz/0501210811000005")
    Call<CommonListResp<QuestionQuestionTypeInfo>>queryQuestionTypes(@FieldMap Map<String, String> map);

    //提交问题反馈
    @FormUrlEncoded
    @POST("https://service.example/msvr-lz/0501210811000006")
    Observable<CommonResp<NullInfo>>submitQuestionCheck(@FieldMap Map<String, String> map);

    //查询问题反馈列表
    @FormUrlEncoded
    @POST("https://service.example/msvr-lz/0501210811000007")
    Observable<CommonListResp<QuestionCheckInfo>>queryQuestionCheckList(@FieldMap Map<String, String> map);

    //查询问题反馈详情
    @FormUrlEncoded
    @POST("https://service.example/msvr-lz/0501210811000008")
    Call<CommonResp<QuestionCheckDetailsInfo>>queryQuestionCheckDetails(@FieldMap Map<String, String> map);

    //查询问题反馈评论
    @FormUrlEncoded
    @POST("https://service.example/msvr-lz/0501210811000009")
    Observable<CommonListResp<QuestionCheckCommentInfo>>queryQuestionComments(@FieldMap Map<String, String> map);

    //发起一个问题反馈
    @FormUrlEncoded
    @POST("https://service.example/msvr-lz/0501210811000010")
    Observable<CommonResp<NullInfo>>updateQuestionCheck(@FieldMap Map<String, String> map);

    //查询商户业务列表
    @FormUrlEncoded
    @POST("https://service.example/bbsvr-app-merchant/merchant/queryBusinessInfo")
    Observable<CommonResp<BusinessMerchantArrayInfo>> queryBusinessMerchant(@FieldMap Map<String, String> map);

    //申请运维人员地址-查询
    @FormUrlEncoded
    @POST("https://service.example/bbsvr-app-user/user/queryUserAddressUpdApply")
    Observable<CommonResp<MineAddressResultInfo>>queryUserAddressUpdate(@FieldMap Map<String, String> map);
}

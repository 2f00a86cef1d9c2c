package com.rensarix.octopus_work_order.data.api;

import com.quaravel.lib_bean.bean.TagBean;
import com.quaravel.lib_bean.bean.home.DqqInfo;
import com.quaravel.lib_bean.bean.home.MerchantInfo;
import com.quaravel.lib_bean.bean.mine.MyInfo;
import com.quaravel.libs.common.bean.CommonListResp;
import com.quaravel.libs.common.bean.CommonResp;
import com.rensarix.octopus_common.bean.SignResultInfo;
import com.rensarix.octopus_common.bean.WorkSheetHeadInfo;
import com.rensarix.octopus_work_order.bean.WorkDetailBean;
import com.rensarix.octopus_work_order.bean.WorkOnInfo;
import com.rensarix.octopus_work_order.bean.WorkOrderAllInfo;
import com.rensarix.octopus_work_order.data.bean.SignListInfo;
import com.rensarix.octopus_work_order.data.bean.TagListInfo;
import com.rensarix.octopus_work_order.data.bean.WorkAddressResultInfo;
import com.rensarix.octopus_work_order.data.bean.WorkSheetHeadDetailInfo;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.Call;

/**
 * 工单签到相关接口
 */
public interface WorkSheetApi {
    /**
     * 查询签到type类型
     */
    @FormUrlEncoded
    @POST(value = "https://api-test.example/lzsvr-app-resource/resource/querySignType")
    Call<CommonResp<TagListInfo>> querySignType(
            @FieldMap Map<String, String> params,
            @Header(value = "sign") String signType
    );

    /**
     * 获取签到列表
     */
    @FormUrlEncoded
    @POST(value = "https://api-test.example/bbsvr-app-sign/sign/getSignList")
    Call<CommonResp<SignListInfo>> getSignList(@FieldMap Map<String, String> params);

    /**
     * 查询拜访类型
     */
    @FormUrlEncoded
    @POST(value = "https://api-test.example/lzsvr-app-resource/resource/queryVisitType")
    Call<CommonResp<TagListInfo>> queryVisitType(
            @FieldMap Map<String, String> params,
            @Header(value = "sign") String type
    );

    /**
     * 搜索签到记录
     */
    @FormUrlEncoded
    @POST(value = "https://api-test.example/bbsvr-app-sign/sign/searchSignList")
    Call<CommonResp<SignListInfo>> searchSignList(@FieldMap Map<String, String> params);

    /**
     * 获取签到记录详情
     *
     * @return 签到记录详情
     */
    @FormUrlEncoded
    @POST(value = "https://api-test.example/bbsvr-app-sign/sign/getSignDetail")
    Call<CommonResp<WorkDetailBean>> getSignDetail(@FieldMap Map<String, String> params);

    /**
     * 查询用户状态信息
     */
    @FormUrlEncoded
    @POST(value = "https://api-test.example/bbsvr-app-user/user/queryUserYtZt")
    Call<CommonResp<WorkSheetHeadInfo>> queryUserStatus(@FieldMap Map<String, String> params);


    /**
     * 上班打卡
     */
    @FormUrlEncoded
    @POST(value = "https://api-test.example/bbsvr-app-sign/sign/setOnWork")
    Call<CommonResp<WorkOnInfo>> setOnWork(@FieldMap Map<String, String> params);

    /**
     * 下班打卡
     */
    @FormUrlEncoded
    @POST(value = "https://api-test.example/bbsvr-app-sign/sign/setOffWork")
    Call<CommonResp<SignResultInfo>> setOffWork(@FieldMap Map<String, String> params);

    /**
     * 活动下班打卡
     */
    @FormUrlEncoded
    @POST(value = "https://api-test.example/bbsvr-app-sign/sign/setOffMeet")
    Call<CommonResp<SignResultInfo>> setOffMeet(@FieldMap Map<String, String> params);

    /**
     * 开始休息
     */
    @FormUrlEncoded
    @POST(value = "https://api-test.example/bbsvr-app-sign/sign/setOnRest")
    Call<CommonResp<SignResultInfo>> setOnRest(@FieldMap Map<String, String> params);

    /**
     * 结束休息状态
     */
    @FormUrlEncoded
    @POST(value = "https://api-test.example/bbsvr-app-sign/sign/setOffRest")
    Call<CommonResp<SignResultInfo>> setOffRest(@FieldMap Map<String, String> params);

    /**
     * 查询工作详情
     */
    @FormUrlEncoded
    @POST(value = "https://api-test.example/bbsvr-app-sign/sign/queryWorkDetail")
    Call<CommonResp<WorkSheetHeadDetailInfo>> queryWorkDetail(@FieldMap Map<String, String> params);

    /**
     * 查询拜访类型明细
     */
    @FormUrlEncoded
    @POST(value = "https://api-test.example/bbsvr-app-sign/sign/queryVisitTypeForDetail")
    Call<CommonListResp<TagBean>> queryVisitTypeForDetail(@FieldMap Map<String, String> params);

    /**
     * 查询地址修改申请
     */
    @FormUrlEncoded
    @POST(value = "https://api-test.example/bbsvr-app-user/user/queryUserAddressUpdApply")
    Call<CommonResp<WorkAddressResultInfo>> getAddressUpdateApply(@FieldMap Map<String, String> params);

    /**
     * 查询个人资料
     */
    @FormUrlEncoded
    @POST(value = "https://api-test.example/bbsvr-app-user/user/queryMyInfo")
    Call<CommonResp<MyInfo>> getMyInfo(@FieldMap Map<String, String> params);

    /**
     * 查询商户详情
     */
    @FormUrlEncoded
    @POST(value = "https://api-test.example/bbsvr-app-merchant/merchant/getMerchantDetail")
    Observable<CommonResp<MerchantInfo>> getMerchantDetail(
            @FieldMap Map<String, String> map
    );


    /**
     * 获取Dqq信息
     */
    @FormUrlEncoded
    @POST(value = "https://api-test.example/msvr-lz/0503220509000001")
    Observable<CommonResp<DqqInfo>> getDqqInfo(@FieldMap Map<String, String> params);

    /**
     * 获取工单全部信息
     */
    @FormUrlEncoded
    @POST(value = "https://api-test.example/msvr-lz/0504230805000001")
    Call<CommonResp<WorkOrderAllInfo>> getWorkOrderAll(@FieldMap Map<String, String> params);
}

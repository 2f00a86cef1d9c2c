package com.rensarix.octopus_home.data.api;

import com.quaravel.lib_bean.bean.NullInfo;
import com.quaravel.lib_bean.bean.home.MerchantInfo;
import com.quaravel.libs.common.bean.CommonResp;
import com.rensarix.lib_net.EmptyResponse;
import com.rensarix.octopus_home.data.bean.QQPlanStautsInfo;
import com.rensarix.octopus_home.data.bean.QuanQuanGearList;
import com.rensarix.octopus_home.data.bean.QuanQuanPlanList;
import com.rensarix.octopus_home.data.bean.RightCountBean;
import com.rensarix.octopus_home.data.bean.RightRecordInfo;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 首页相关接口
 */
public interface HomeApiService {

    /**
     * 获得商户基本信息
     */
    @FormUrlEncoded
    @POST("https://api.example/bbsvr-app-merchant/merchant/getMerchantDetail")
    Call<CommonResp<MerchantInfo>> getMerchantDetail(@FieldMap Map<String, String> params);

    /**
     * 权益当日统计
     */
    @FormUrlEncoded
    @POST("https://api.example/bbsvr-app-merchant/rights/queryRightTabulate")
    Call<CommonResp<RightCountBean>> queryRightTabulate(@FieldMap Map<String, String> params);

    /**
     * 权益获得信息
     */
    @FormUrlEncoded
    @POST("https://api.example/bbsvr-app-merchant/rights/queryGains")
    Call<CommonResp<RightRecordInfo>> queryGains(@FieldMap Map<String, String> params);

    /**
     * 查询权益档位
     */
    @FormUrlEncoded
    @POST("https://api.example/bbsvr-app-merchant/qqplain/queryQQPlanLever")
    Call<CommonResp<QuanQuanGearList>> queryQQPlanLever(@FieldMap Map<String, String> params);

    /**
     * 查询权益活动
     */
    @FormUrlEncoded
    @POST("https://api.example/bbsvr-app-merchant/qqplain/queryActivityLever")
    Call<CommonResp<QuanQuanPlanList>> queryActivityLever(@FieldMap Map<String, String> params);

    /**
     * 设置权益档位
     */
    @FormUrlEncoded
    @POST("https://api.example/bbsvr-app-merchant/qqplain/changeQQPlan")
    Call<CommonResp<EmptyResponse>> changeQQPlan(@FieldMap Map<String, String> params);

    /**
     * 查询商户权益计划
     */
    @FormUrlEncoded
    @POST("https://api.example/bbsvr-app-merchant/merchant/queryMerchantQQPlan")
    Call<CommonResp<QQPlanStautsInfo>> queryMerchantQQPlan(@FieldMap Map<String, String> params);

    /**
     * 更新商户地址信息
     */
    @FormUrlEncoded
    @POST("https://api.example/bbsvr-app-merchant/merchant/updateMerchantAddress")
    Call<CommonResp<NullInfo>> updateMerchantAddress(@FieldMap Map<String, String> params);

    /**
     * 更新商户电话信息
     */
    @FormUrlEncoded
    @POST("https://api.example/bbsvr-app-merchant/merchant/updateMerchantPhone")
    Call<CommonResp<NullInfo>> updateMerchantPhone(@FieldMap Map<String, String> params);

}

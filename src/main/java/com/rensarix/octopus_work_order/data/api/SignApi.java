package com.rensarix.octopus_work_order.data.api;

import com.quaravel.libs.common.bean.CommonListResp;
import com.quaravel.libs.common.bean.CommonResp;
import com.rensarix.octopus_common.bean.CheckWorkOrderInfo;
import com.rensarix.octopus_common.bean.SignResultInfo;
import com.rensarix.octopus_work_order.bean.SignMerchantInfo;
import com.rensarix.octopus_work_order.bean.SimpleWorkOrderInfo;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.Call;

/**
 * 蜂工证接口
 */
public interface SignApi {

    /**
     * 获取回访商户
     */
    @FormUrlEncoded
    @POST(value = "https://api-test.example/bbsvr-app-merchant/merchant/getReturnVisitMerchant")
    Observable<CommonListResp<SignMerchantInfo>> fetchReturnVisitMerchants(
            @FieldMap Map<String, String> params
    );

    /**
     * 一键签到接口
     */
    @FormUrlEncoded
    @POST(value = "https://api-test.example/bbsvr-app-sign/sign/setSign")
    Observable<CommonResp<SignResultInfo>> setSign(@FieldMap Map<String, String> params);

    /**
     * 拓展签到
     */
    @FormUrlEncoded
    @POST(value = "https://api-test.example/bbsvr-app-sign/sign/saveExpandVisit")
    Observable<CommonResp<SignResultInfo>> saveExpandVisit(@FieldMap Map<String, String> params);

    /**
     * 工作签到
     */
    @FormUrlEncoded
    @POST(value = "https://api-test.example/bbsvr-app-sign/sign/saveWorkVisit")
    Observable<CommonResp<SignResultInfo>> saveWorkVisit(@FieldMap Map<String, String> params);

    /**
     * 活动签到
     */
    @FormUrlEncoded
    @POST(value = "https://api-test.example/bbsvr-app-sign/sign/setOnMeet")
    Observable<CommonResp<SignResultInfo>> setOnMeet(
            @FieldMap Map<String, String> params
    );

    /**
     * 查询巡检工单
     */
    @FormUrlEncoded
    @POST(value = "https://api-test.example/msvr-lz/0502220210000004")
    Observable<CommonResp<CheckWorkOrderInfo>> queryCheckWorkOrder(
            @FieldMap Map<String, String> params
    );

    /**
     * 查询工单列表
     */
    @FormUrlEncoded
    @POST(value = "https://api-test.example/msvr-lz/0502220210000005")
    Call<CommonListResp<SimpleWorkOrderInfo>> queryWorkOrderList(
            @FieldMap Map<String, String> params
    );
}

package com.rensarix.octopus_work_order.data.api;

import com.quaravel.libs.common.bean.CommonListResp;
import com.quaravel.libs.common.bean.CommonResp;
import com.rensarix.octopus_common.bean.CheckWorkOrderInfo;
import com.rensarix.octopus_common.bean.SignResultInfo;
import com.rensarix.octopus_work_order.bean.SignMerchantInfo;
import com.rensarix.octopus_work_order.bean.SimpleWorkOrderInfo;

import io.reactivex.l;

import java.util.Map;

import retrofit2.b.d;
import retrofit2.b.e;
import retrofit2.b.o;
import retrofit2.b_2;

/**
 * 蜂工证接口
 */
public interface SignApi {

    /**
     * 获取回访商户
     */
    @e
    @o(a = "https://api-test.example/bbsvr-app-merchant/merchant/getReturnVisitMerchant")
    l<CommonListResp<SignMerchantInfo>> fetchReturnVisitMerchants(
            @d Map<String, String> params
    );

    /**
     * 一键签到接口
     */
    @e
    @o(a = "https://api-test.example/bbsvr-app-sign/sign/setSign")
    l<CommonResp<SignResultInfo>> setSign(@d Map<String, String> params);

    /**
     * 拓展签到
     */
    @e
    @o(a = "https://api-test.example/bbsvr-app-sign/sign/saveExpandVisit")
    l<CommonResp<SignResultInfo>> saveExpandVisit(@d Map<String, String> params);

    /**
     * 工作签到
     */
    @e
    @o(a = "https://api-test.example/bbsvr-app-sign/sign/saveWorkVisit")
    l<CommonResp<SignResultInfo>> saveWorkVisit(@d Map<String, String> params);

    /**
     * 活动签到
     */
    @e
    @o(a = "https://api-test.example/bbsvr-app-sign/sign/setOnMeet")
    l<CommonResp<SignResultInfo>> setOnMeet(
            @d Map<String, String> params
    );

    /**
     * 查询巡检工单
     */
    @e
    @o(a = "https://api-test.example/msvr-lz/0502220210000004")
    l<CommonResp<CheckWorkOrderInfo>> queryCheckWorkOrder(
            @d Map<String, String> params
    );

    /**
     * 查询工单列表
     */
    @e
    @o(a = "https://api-test.example/msvr-lz/0502220210000005")
    b_2<CommonListResp<SimpleWorkOrderInfo>> queryWorkOrderList(
            @d Map<String, String> params
    );
}

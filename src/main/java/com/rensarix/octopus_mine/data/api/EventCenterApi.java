package com.rensarix.octopus_mine.data.api;

import com.quaravel.libs.common.bean.CommonResp;
import com.rensarix.lib_net.EmptyResponse;
import com.rensarix.octopus_mine.data.bean.ApplyDetailBean;
import com.rensarix.octopus_mine.data.bean.EventCenterListInfo;
import com.rensarix.octopus_mine.data.bean.EventDetailBean;
import com.rensarix.octopus_mine.data.bean.PublishResult;
import com.rensarix.octopus_mine.data.bean.SearchJiGouListInfo;

import java.util.Map;

import retrofit2.Call;
import retrofit2.b.d;
import retrofit2.b.e;
import retrofit2.b.o;

/**
 * Every endpoint takes its request values as a flat string map, so callers turn numbers and flags
 * into strings first. Replies come wrapped in CommonResp; create and edit carry only
 * EmptyResponse, so their outcome can only be read from CommonResp itself. Each method returns an
 * unstarted Retrofit Call that the caller must execute or enqueue.
 */
public interface EventCenterApi {

    // 活动申请列表
    @e
    @o(a = "https://api.example/bbsvr-app-merchant/resource/queryActivityApplys")
    Call<CommonResp<EventCenterListInfo>> queryActivityApplys(@d Map<String, String> params);

    // 查询机构列表
    @e
    @o(a = "https://api.example/bbsvr-app-merchant/resource/getDevelopmentOrg")
    Call<CommonResp<SearchJiGouListInfo>> getDevelopmentOrg(@d Map<String, String> params);

    // 查询申请单详情
    @e
    @o(a = "https://api.example/bbsvr-app-merchant/resource/getActivityApply")
    Call<CommonResp<ApplyDetailBean>> getActivityApply(@d Map<String, String> params);

    // 查询活动详情
    @e
    @o(a = "https://api.example/bbsvr-app-merchant/resource/getActivityInfo")
    Call<CommonResp<EventDetailBean>> getActivityInfo(@d Map<String, String> params);

    // 创建活动申请
    @e
    @o(a = "https://api.example/bbsvr-app-merchant/resource/createActivityApply")
    Call<CommonResp<EmptyResponse>> createActivityApply(@d Map<String, String> params);

    // 活动申请单编辑
    @e
    @o(a = "https://api.example/bbsvr-app-merchant/resource/editActivityApply")
    Call<CommonResp<EmptyResponse>> editActivityApply(@d Map<String, String> params);

    // 提交申请
    @e
    @o(a = "https://api.example/bbsvr-app-merchant/resource/issuerActivityApply")
    Call<CommonResp<PublishResult>> issuerActivityApply(@d Map<String, String> params);
}

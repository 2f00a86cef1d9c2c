/*
 * Declares the Retrofit service for the activity-center screens. Each method posts a form-encoded
 * body built from the given map to a fixed absolute URL. It returns a Call whose body CommonResp
 * wraps around a typed bean. Listing applications yields EventCenterListInfo, the organization
 * search yields SearchJiGouListInfo, and single lookups yield ApplyDetailBean or EventDetailBean.
 * Create and edit return EmptyResponse, while submitting returns PublishResult, whose status tells
 * a fresh publish from an already-published one.
 */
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
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface EventCenterApi {

    // 活动申请列表
    @FormUrlEncoded
    @POST(value = "https://api.example/bbsvr-app-merchant/resource/queryActivityApplys")
    Call<CommonResp<EventCenterListInfo>> queryActivityApplys(@FieldMap Map<String, String> params);

    // 查询机构列表
    @FormUrlEncoded
    @POST(value = "https://api.example/bbsvr-app-merchant/resource/getDevelopmentOrg")
    Call<CommonResp<SearchJiGouListInfo>> getDevelopmentOrg(@FieldMap Map<String, String> params);

    // 查询申请单详情
    @FormUrlEncoded
    @POST(value = "https://api.example/bbsvr-app-merchant/resource/getActivityApply")
    Call<CommonResp<ApplyDetailBean>> getActivityApply(@FieldMap Map<String, String> params);

    // 查询活动详情
    @FormUrlEncoded
    @POST(value = "https://api.example/bbsvr-app-merchant/resource/getActivityInfo")
    Call<CommonResp<EventDetailBean>> getActivityInfo(@FieldMap Map<String, String> params);

    // 创建活动申请
    @FormUrlEncoded
    @POST(value = "https://api.example/bbsvr-app-merchant/resource/createActivityApply")
    Call<CommonResp<EmptyResponse>> createActivityApply(@FieldMap Map<String, String> params);

    // 活动申请单编辑
    @FormUrlEncoded
    @POST(value = "https://api.example/bbsvr-app-merchant/resource/editActivityApply")
    Call<CommonResp<EmptyResponse>> editActivityApply(@FieldMap Map<String, String> params);

    // 提交申请
    @FormUrlEncoded
    @POST(value = "https://api.example/bbsvr-app-merchant/resource/issuerActivityApply")
    Call<CommonResp<PublishResult>> issuerActivityApply(@FieldMap Map<String, String> params);
}

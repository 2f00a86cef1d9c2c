/*
 * Retrofit service for the app's remote calls. Every method except fetchUrl posts to a fixed
 * absolute URL written in its annotation. Every method except uploadFile sends a form-encoded
 * body. getCityList and setLocalSign return RxJava Observables, so the Retrofit instance needs an
 * RxJava call adapter. The rest return Calls that the caller runs or enqueues. Most responses are
 * decoded into CommonResp or CommonListResp wrappers around the beans of this package.
 */
package com.rensarix.octopus_common.repository;

import com.quaravel.lib_bean.bean.NullInfo;
import com.quaravel.lib_bean.bean.UploadSingleFileInfo;
import com.quaravel.lib_bean.bean.address.NationListInfo;
import com.quaravel.libs.common.bean.CommonListResp;
import com.quaravel.libs.common.bean.CommonResp;
import com.rensarix.octopus_common.bean.CollectCodeBean;
import com.rensarix.octopus_common.bean.DiaplayBlockInfo;
import com.rensarix.octopus_common.bean.EquipmentHSBean;
import com.rensarix.octopus_common.bean.NationInfo;
import com.rensarix.octopus_common.bean.ResVerResp;
import com.rensarix.octopus_common.bean.ShanShanBean;
import com.rensarix.octopus_common.viewmodel.ExpandInfo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

public interface OctopusApi {

    /**
     * 获取城市列表
     *
     * @param map 通用参数
     */
    @FormUrlEncoded
    @POST(value = "https://api.example/bbsvr-app-user/user/getCityList")
    Observable<CommonResp<NationListInfo>> getCityList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST
    Call<ResponseBody> fetchUrl(@Url String url,
                                                   @FieldMap Map<String, String> map);

    /**
     * 上传文件
     *
     * @param parts  文件信息及通用参数
     */
    @Multipart
    @POST(value = "https://api.example/lzsvr-app-file/files/fastdfs/fileUpload")
    Call<CommonResp<UploadSingleFileInfo>> uploadFile(@Part List<MultipartBody.Part> parts);

    /**
     * 快捷收款结果查询接口
     *
     * @param map            通用参数及自定义参数
     */
    @FormUrlEncoded
    @POST("https://api.example/pjsvr-app-finance/MobileService/getFastScanResult")
    Call<CommonResp<String>> getFastScanResult(@FieldMap Map<String, String> map, @Header("router_org_code") String orderNo);

    /**
     * @param map 通用参数及自定义参数
     */
    @FormUrlEncoded
    @POST("https://api.example/bbsvr-app-sign/sign/setLocaSign")
    Observable<CommonResp<NullInfo>> setLocalSign(@FieldMap Map<String, String> map);

    /**
     * 获取商户拓展业务服务状态
     */
    @FormUrlEncoded
    @POST(value = "https://api.example/lzqsvr-app-entry/ywry/getTzmInfo")
    Call<CommonResp<ExpandInfo>> getTzmInfo(@FieldMap Map<String, String> map);

    /**
     * 根据收款码查询商户
     */
    @FormUrlEncoded
    @POST("https://api.example/bbsvr-app-merchant/merchant/queryMerchantBySkm")
    Call<CommonResp<CollectCodeBean>> queryMerchantBySkm(@FieldMap Map<String, String> map);

    /**
     * 获取设备信息接口
     *
     * @param map 通用参数及自定义参数
     */
    @FormUrlEncoded
    @POST("https://api.example/bbsvr-app-merchant/store/getEquipmentInfo")
    Call<CommonResp<ShanShanBean>> getEquipmentInfo(@FieldMap Map<String, String> map);

    /**
     * 回收设备接口
     *
     * @param map 通用参数及自定义参数
     */
    @FormUrlEncoded
    @POST("https://api.example/bbsvr-app-merchant/store/recycleEquipment")
    Call<CommonResp<EquipmentHSBean>> recycleEquipment(@FieldMap Map<String, String> map);

    /**
     * 获取用户版本与资源
     */
    @FormUrlEncoded
    @POST("https://api.example/lzsvr-app-resource/resource/getUserResource")
    Call<CommonListResp<ResVerResp>> getUserResource(@FieldMap Map<String, String> map);

    /**
     * 获取用户权益
     */
    @FormUrlEncoded
    @POST("https://api.example/lzsvr-app-right/right/userRight")
    Call<DiaplayBlockInfo> getUserRight(@FieldMap Map<String, String> map);

    /**
     * 获取所有城市
     */
    @FormUrlEncoded
    @POST(value = "https://api.example/bbsvr-app-merchant/merchant/getCitis")
    Call<CommonResp<NationInfo>> getCityInfo(@FieldMap Map<String, String> map);

    /**
     * @param map 通用参数及自定义参数
     */
    @FormUrlEncoded
    @POST(value = "https://api.example/msvr-lz/0501231026000001")
    Call<CommonResp<NullInfo>> requestNullInfo(@FieldMap Map<String, String> map);
}

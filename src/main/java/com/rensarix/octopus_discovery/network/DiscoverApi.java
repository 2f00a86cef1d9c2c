/*
 * Retrofit declarations for the discover endpoints. Each method form-encodes the given map as the
 * POST body and wraps the reply in CommonResp. Each @POST value is an absolute URL, which Retrofit
 * uses in place of any base URL.
 */
package com.rensarix.octopus_discovery.network;

import com.quaravel.lib_bean.bean.NullInfo;
import com.quaravel.libs.common.bean.CommonResp;
import com.rensarix.octopus_common.bean.DiscoveryInfo;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * With the RxJava call adapter, a request is sent when the returned Observable is subscribed, not
 * when the method is called.
 */
public interface DiscoverApi {

    /**
     * 查询发现
     */
    @FormUrlEncoded
    @POST(value = "https://api.example/bbsvr-app-discover/discover/queryDiscover")
    Observable<CommonResp<DiscoveryInfo>> queryDiscover(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(value = "https://api.example/bbsvr-app-discover/discover/publishDiscover")
    Observable<CommonResp<NullInfo>> publishDiscover(@FieldMap Map<String, String> map);



    @FormUrlEncoded
    @POST(value = "https://api.example/bbsvr-app-discover/discover/parseDiscover")
    Observable<CommonResp<NullInfo>> parseDiscover(@FieldMap Map<String, String> map);


    /**
     * 删除动态
     */
    @FormUrlEncoded
    @POST(value = "https://api.example/bbsvr-app-discover/discover/delDiscover")
    Observable<CommonResp<NullInfo>> delDiscover(@FieldMap Map<String, String> map);

}

/*
 * Retrofit endpoint for the version check: fields are posted form-encoded from the map, a value
 * goes in the sign header, and the reply is parsed into CommonResp of VersionInfo.
 */
package com.quaravel.libs.common.api.version;

import com.quaravel.lib_bean.bean.VersionInfo;
import com.quaravel.libs.common.bean.CommonResp;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface VersionApi {

    @FormUrlEncoded
    @POST(value = "https://api.example/pjsvr-app-base/MobileService/checkversion")
    Observable<CommonResp<VersionInfo>> checkVersion(@FieldMap Map<String, String> map, @Header(value = "sign") String sign);

}

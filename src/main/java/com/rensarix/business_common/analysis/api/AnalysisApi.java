/*
 * Retrofit service declarations for uploading analytics data: one form-encoded post of click data
 * as string fields, and two multipart posts for log files. Each returns the common response
 * wrapper with an empty body type, as an Observable for clicks and a Single for files.
 */
package com.rensarix.business_common.analysis.api;

import com.quaravel.lib_bean.bean.NullInfo;
import com.quaravel.libs.common.bean.CommonResp;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface AnalysisApi {

    /**
     * Posts the map entries and returns Observable.
     */
    @FormUrlEncoded
    @POST(value = "https://api.example/app-collect/collect/userClickCollect")
    Observable<CommonResp<NullInfo>> uploadUserClick(@FieldMap Map<String, String> map);

    /**
     * Both file uploads take prebuilt multipart parts and return Single.
     */
    @retrofit2.http.Multipart
    @POST(value = "https://api.example/app-file/file/uploadLogFile")
    Single<CommonResp<NullInfo>> uploadLogFile(@Part List<MultipartBody.Part> parts);

    /**
     * Differs from uploadLogFile only in its endpoint.
     */
    @retrofit2.http.Multipart
    @POST(value = "https://api.example/app-file/file/uploadErrorLog")
    Single<CommonResp<NullInfo>> uploadErrorLog(@Part List<MultipartBody.Part> parts);
}

package com.rensarix.business_common.analysis.api;

import com.quaravel.lib_bean.bean.NullInfo;
import com.quaravel.libs.common.bean.CommonResp;

import io.reactivex.l;
import io.reactivex.t;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.b.d;
import retrofit2.b.e;
import retrofit2.b.o;
import retrofit2.b.q_2;

public interface AnalysisApi {

    /**
     * Posts the map entries and returns l.
     */
    @e
    @o(a = "https://api.example/app-collect/collect/userClickCollect")
    l<CommonResp<NullInfo>> uploadUserClick(@d Map<String, String> map);

    /**
     * Both file uploads take prebuilt multipart parts and return t.
     */
    @retrofit2.b.l
    @o(a = "https://api.example/app-file/file/uploadLogFile")
    t<CommonResp<NullInfo>> uploadLogFile(@q_2 List<MultipartBody.Part> parts);

    @retrofit2.b.l
    @o(a = "https://api.example/app-file/file/uploadErrorLog")
    t<CommonResp<NullInfo>> uploadErrorLog(@q_2 List<MultipartBody.Part> parts);
}

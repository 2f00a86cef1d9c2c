/*
 * Declares a Retrofit call that streams a file body from a full URL given per request, instead of
 * holding the whole body in memory.
 */
package com.quaravel.libs.common.download;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;
import retrofit2.Call;

public interface DownloadApi {

    /**
     * 下载文件
     *
     * @param dynamicUrl 文件地址URL
     * @return 响应体
     */
    @GET
    @Streaming
    Call<ResponseBody> downloadFile(@Url String dynamicUrl);

}

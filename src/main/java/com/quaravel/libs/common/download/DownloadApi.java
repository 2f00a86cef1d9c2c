package com.quaravel.libs.common.download;

import okhttp3.ResponseBody;

import retrofit2.b.f;
import retrofit2.b.w;
import retrofit2.b.x;
import retrofit2.b_2;

/**
 * Downloads a file from an address passed in with each call.
 */
public interface DownloadApi {

    /**
     * 下载文件
     *
     * @param dynamicUrl 文件地址URL
     * @return 响应体
     */
    @f
    @w
    b_2<ResponseBody> downloadFile(@x String dynamicUrl);

}

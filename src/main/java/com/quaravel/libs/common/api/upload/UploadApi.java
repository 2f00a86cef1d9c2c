/*
 * Retrofit service for two multipart file uploads: each method takes ready-built form parts and
 * returns an RxJava Observable of the server's CommonResp, with a different payload type per
 * endpoint.
 */
package com.quaravel.libs.common.api.upload;

import com.quaravel.lib_bean.bean.FileUploadInfo;
import com.quaravel.lib_bean.bean.UploadSingleFileInfo;
import com.quaravel.libs.common.bean.CommonResp;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface UploadApi {

    /**
     * Both endpoints use absolute URLs, so the Retrofit base URL does not apply to them.
     */
    @Multipart
    @POST(value = "https://api.example/lzsvr-app-file/files/fastdfs/fileUpload")
    io.reactivex.Observable<CommonResp<UploadSingleFileInfo>> uploadFastDfs(@Part List<MultipartBody.Part> files);

    @Multipart
    @POST(value = "https://api.example/lzsvr-app-file/file/uploadElecDoc")
    io.reactivex.Observable<CommonResp<FileUploadInfo>> uploadElecDoc(@Part List<MultipartBody.Part> files);

}

package com.quaravel.libs.common.api.upload;

import com.quaravel.lib_bean.bean.FileUploadInfo;
import com.quaravel.lib_bean.bean.UploadSingleFileInfo;
import com.quaravel.libs.common.bean.CommonResp;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.b.l;
import retrofit2.b.o;
import retrofit2.b.q_2;

/**
 * Both calls take a prebuilt list of multipart parts, so callers add every form field themselves.
 */
public interface UploadApi {

    @l
    @o(a = "https://api.example/lzsvr-app-file/files/fastdfs/fileUpload")
    io.reactivex.l<CommonResp<UploadSingleFileInfo>> uploadFastDfs(@q_2 List<MultipartBody.Part> files);

    @l
    @o(a = "https://api.example/lzsvr-app-file/file/uploadElecDoc")
    io.reactivex.l<CommonResp<FileUploadInfo>> uploadElecDoc(@q_2 List<MultipartBody.Part> files);

}

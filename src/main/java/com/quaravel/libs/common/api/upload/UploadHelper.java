/*
 * Compresses local image files and uploads them as multipart forms through UploadApi, exposing
 * each upload as an RxJava Observable. uploadFiles and uploadFile compress once and post to
 * uploadFastDfs. uploadFilesWithCompress and uploadFileWithCompress compress in five passes
 * (except a first thumbnail file), enforce a 2 MB ceiling and post to uploadElecDoc. Both paths
 * send the same BaseReq fields plus the image's width-by-height, and both run list uploads one
 * after another with concatArray. Only the network call is given the io scheduler, so compression
 * in the outer chain runs on whatever thread subscribes.
 */
package com.quaravel.libs.common.api.upload;

import android.graphics.BitmapFactory;

import com.quaravel.lib_bean.bean.FileUploadInfo;
import com.quaravel.lib_bean.bean.UploadSingleFileInfo;
import com.quaravel.libs.common.base.app.BaseCleanApplication;
import com.quaravel.libs.common.bean.BaseReq;
import com.quaravel.libs.common.bean.CommonResp;
import com.quaravel.libs.common.exception.ClientException;
import com.quaravel.libs.common.net.NetClient;
import com.quaravel.libs.common.utils.ListUtils;

import io.reactivex.functions.Function;
import io.reactivex.ObservableSource;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.Luban;

public class UploadHelper {

    /**
     * Lazily created Retrofit proxy; volatile so the double-checked locking in getService
     * publishes a fully built instance to other threads.
     */
    private static volatile UploadApi instance;

    /**
     * The unsynchronized check skips the lock once the proxy exists; the second check inside the
     * lock stops two racing threads from each creating one.
     */
    public static UploadApi getService() {
        if (instance == null) {
            synchronized (UploadHelper.class) {
                if (instance == null) {
                    instance = NetClient.getRetrofit().create(UploadApi.class);
                }
            }
        }

        return instance;
    }

    /**
     * Uploads each path in list order; concatArray subscribes to the next upload only after the
     * previous one completes, so responses arrive in input order and an error in one stops the
     * rest.
     */
    public static io.reactivex.Observable<CommonResp<UploadSingleFileInfo>> uploadFiles(List<String> files) {
        // Raw array sized to the list; a zero-length array makes concatArray complete at once
        // without emitting.
        io.reactivex.Observable<CommonResp<UploadSingleFileInfo>>[] lArray = new io.reactivex.Observable[ListUtils.size(files)];
        for (int i = 0; i < ListUtils.size(files); i++) {
            String filePath = files.get(i);
            lArray[i] = uploadFile(new File(filePath));
        }
        return io.reactivex.Observable.concatArray(lArray);
    }

    /**
     * Compresses, then uploads the first compressed result; the original file is passed along too,
     * because the tpbl dimensions are read from it rather than from the compressed copy.
     */
    public static io.reactivex.Observable<CommonResp<UploadSingleFileInfo>> uploadFile(File file) {
        return io.reactivex.Observable.just(file)
                .map((Function<File, List>) f -> compressImage(f))
                .flatMap((Function<List, ObservableSource<? extends CommonResp<UploadSingleFileInfo>>>) list -> uploadCompressedPart(file, list));
    }

    /**
     * Luban returns its output files synchronously; with ignoreBy(200), files under 200 KB are
     * left uncompressed. Any exception thrown here reaches the subscriber as onError of the map.
     */
    private static List compressImage(File file) throws Exception {
        return Luban.with(BaseCleanApplication.getInstance())
                .load(file)
                .ignoreBy(200)
                .get();
    }

    private static io.reactivex.ObservableSource uploadCompressedPart(File file, List list) throws Exception {
        // No compressed output means nothing to send: the Observable completes empty, so this file
        // produces no response item.
        if (ListUtils.size(list) <= 0) {
            return io.reactivex.Observable.empty();
        }

        // Stays empty unless the name ends with png, jpg or JPG (case-sensitive, so .PNG or .jpeg
        // are skipped) and the file exists; any exception is swallowed and also leaves it empty.
        String imgSize = "";
        try {
            String imagePath = file.getAbsolutePath();
            if (imagePath.endsWith("png") || imagePath.endsWith("jpg") || imagePath.endsWith("JPG")) {
                if (file.exists()) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // A bounds-only decode reads the header into outWidth/outHeight without
                    // allocating pixels; a 4000x3000 photo yields tpbl "4000x3000".
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(imagePath, options);
                    int height = options.outHeight;
                    int width = options.outWidth;
                    options.inSampleSize = 1;
                    options.inJustDecodeBounds = false;
                    imgSize = width + "x" + height;
                }
            }
        } catch (Exception e) {
        }


        // The part body streams the first compressed file, not the original.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), (File) list.get(0));
        BaseReq baseReq = new BaseReq().fillBaseFields();

        // Builds a whole multipart body only to take its parts, because the Retrofit method
        // accepts a list of parts and reassembles them under @Multipart. The file name is
        // URL-encoded as UTF-8, so "my photo.jpg" is sent as "my+photo.jpg".
        List<MultipartBody.Part> body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("base_sbid", baseReq.base_sbid)
                .addFormDataPart("base_sblx", baseReq.base_sblx)
                .addFormDataPart("base_sbcs", baseReq.base_sbcs)
                .addFormDataPart("base_sbxh", baseReq.base_sbxh)
                .addFormDataPart("base_czxtbb", baseReq.base_czxtbb)
                .addFormDataPart("base_qqsj", baseReq.base_qqsj)
                .addFormDataPart("base_mobile", baseReq.base_mobile)
                .addFormDataPart("base_version", baseReq.base_version)

                .addFormDataPart("base_appid", baseReq.base_appid)
                .addFormDataPart("base_jkbb", baseReq.base_jkbb)
                .addFormDataPart("filetype", "02")
                .addFormDataPart("zyid", baseReq.zyid)
                .addFormDataPart("tpbl", imgSize)

                .addFormDataPart("file", URLEncoder.encode(((File) list.get(0)).getName(), "UTF-8"), requestBody)
                .build()
                .parts();

        // Only the network call is moved to the io scheduler; its result is delivered on the
        // Android main thread.
        return getService().uploadFastDfs(body)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * files must be non-null, and an empty list returns an Observable that completes at once. Only
     * the first file carries the thumbnail flag: with the flag set, three files give one
     * uncompressed upload with wjlx "3" and two compressed uploads with wjlx "4".
     */
    public static io.reactivex.Observable<CommonResp<FileUploadInfo>> uploadFilesWithCompress(List<String> files, boolean mainFileThumbnail) {
        if (files.isEmpty()) {
            return io.reactivex.Observable.empty();
        }

        io.reactivex.Observable<CommonResp<FileUploadInfo>>[] lArray = new io.reactivex.Observable[ListUtils.size(files)];
        for (int i = 0; i < ListUtils.size(files); i++) {
            String filePath = files.get(i);
            lArray[i] = uploadFileWithCompress(new File(filePath), mainFileThumbnail && i == 0);
        }
        return io.reactivex.Observable.concatArray(lArray);
    }

    /**
     * The same flag drives both steps: it skips compression in shrinkFile and selects wjlx in
     * uploadFileForm.
     */
    public static io.reactivex.Observable<CommonResp<FileUploadInfo>> uploadFileWithCompress(File file, boolean mainFileThumbnail) {
        return compressFile(file, mainFileThumbnail)
                .flatMap((Function<File, ObservableSource<? extends CommonResp<FileUploadInfo>>>) compressedFile -> uploadCompressed(mainFileThumbnail, compressedFile));
    }

    private static io.reactivex.ObservableSource uploadCompressed(boolean mainFileThumbnail, File compressedFile) throws Exception {
        return uploadFileForm(compressedFile, mainFileThumbnail);
    }

    /**
     * Wrapping in just/flatMap defers shrinkFile until subscription, so compression and its size
     * check run per subscriber and their failures arrive as onError.
     */
    private static io.reactivex.Observable<File> compressFile(File file, boolean mainFileThumbnail) {
        return io.reactivex.Observable.just(file)
                .flatMap((Function<File, ObservableSource<? extends File>>) sourceFile -> shrinkFile(mainFileThumbnail, sourceFile));
    }

    private static io.reactivex.ObservableSource shrinkFile(boolean mainFileThumbnail, File sourceFile) throws Exception {
        // A main thumbnail is passed through uncompressed and without the 2 MB check.
        if (mainFileThumbnail) {
            return io.reactivex.Observable.just(sourceFile);
        }
        // Compress up to five passes, then reject files still above 2 MB
        File compressedFile = sourceFile;
        // Each pass feeds the previous output back to Luban with a 2048 KB ignore threshold. The
        // loop has no early exit, so all five passes run even once the file is small enough. An
        // empty Luban result makes get(0) throw, which reaches the subscriber as onError.
        for (int j = 0; j < 5; j++) {
            List<File> compressedFiles = Luban.with(BaseCleanApplication.getInstance())
                    .load(compressedFile)
                    .ignoreBy(1024 * 2)
                    .get();
            compressedFile = compressedFiles.get(0);
        }
        // The ceiling is 1024*1024*2 = 2,097,152 bytes; a file of exactly that size passes, and
        // one byte more fails with the ClientException below.
        if (compressedFile != null && compressedFile.length() <= (1024 * 1024 * 2)) {
            return io.reactivex.Observable.just(compressedFile);
        } else {
            // Error code "503" with a user-facing message, emitted as onError; under concatArray
            // it also cancels the remaining files.
            return io.reactivex.Observable.error(new ClientException("503", "图片过大，请重新上传"));
        }
    }

    /**
     * Public, so callers can upload an already prepared file directly; here mainFileThumbnail only
     * sets wjlx.
     */
    public static io.reactivex.Observable<CommonResp<FileUploadInfo>> uploadFileForm(File file, boolean mainFileThumbnail) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);

        String imgSize = "";
        try {
            String imagePath = file.getAbsolutePath();
            // Unlike uploadCompressedPart, only lowercase png and jpg match here, so a .JPG name
            // leaves tpbl empty.
            if (imagePath.endsWith("png") || imagePath.endsWith("jpg")) {
                if (file.exists()) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(imagePath, options);
                    int height = options.outHeight;
                    int width = options.outWidth;
                    options.inSampleSize = 1;
                    options.inJustDecodeBounds = false;
                    imgSize = width + "x" + height;
                }
            }
        } catch (Exception e) {
        }

        // Device and request fields come from a freshly filled BaseReq on every call.
        BaseReq baseReq = new BaseReq().fillBaseFields();

        // Same base fields as uploadCompressedPart, plus wjlx ("3" for the main thumbnail, else
        // "4"), a fixed gnms text and ywlx "01".
        List<MultipartBody.Part> body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("base_sbid", baseReq.base_sbid)
                .addFormDataPart("base_sblx", baseReq.base_sblx)
                .addFormDataPart("base_sbcs", baseReq.base_sbcs)
                .addFormDataPart("base_sbxh", baseReq.base_sbxh)
                .addFormDataPart("base_czxtbb", baseReq.base_czxtbb)
                .addFormDataPart("base_qqsj", baseReq.base_qqsj)
                .addFormDataPart("base_mobile", baseReq.base_mobile)
                .addFormDataPart("base_version", baseReq.base_version)

                .addFormDataPart("base_appid", baseReq.base_appid)
                .addFormDataPart("base_jkbb", baseReq.base_jkbb)
                .addFormDataPart("filetype", "02")
                .addFormDataPart("zyid", baseReq.zyid)
                .addFormDataPart("tpbl", imgSize)

                .addFormDataPart("wjlx", mainFileThumbnail ? "3" : "4")
                .addFormDataPart("gnms", "章鱼贝贝问题单资料")
                .addFormDataPart("ywlx", "01")
                .addFormDataPart("file", encodeFileName(file.getName()), requestBody)
                .build()
                .parts();

        // Subscribed on the io scheduler and observed on the Android main thread, like the
        // uploadFastDfs path.
        return getService().uploadElecDoc(body)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Encodes the name as UTF-8 for a URL; on UnsupportedEncodingException the raw name is
     * returned instead.
     */
    private static String encodeFileName(String fileName) {
        try {
            return URLEncoder.encode(fileName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return fileName;
        }
    }
}

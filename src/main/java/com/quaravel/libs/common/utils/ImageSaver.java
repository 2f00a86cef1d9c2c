/*
 * Copies images into the app's external Pictures directory and makes them visible to the media
 * scanner. saveImage copies a local file, while downloadImage first fetches the full-size image
 * through Glide, copies the cached file and also inserts it into the system gallery. Both do their
 * file work on the RxJava io scheduler and switch to the main thread only to show a toast with the
 * result or the error message. Target names come from buildFileName, and bytes move through
 * copyFile.
 */
package com.quaravel.libs.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.quaravel.libs.common.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;

public class ImageSaver {
    public static void saveImage(final Context context, final String path) {
        // The toast is shown on the calling thread before any work is scheduled.
        ToastUtils.showToast("开始下载图片");

        io.reactivex.Observable.create(new io.reactivex.ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final io.reactivex.ObservableEmitter<String> emitter) throws Exception {
                // An empty path fails the stream at once, and its message reaches the user through
                // notifyErrorMessage.
                if (TextUtils.isEmpty(path)) {
                    emitter.onError(new Exception("请检查图片路径"));
                    return;
                }

                File fileDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);

                if (!fileDir.exists()) {
                    fileDir.mkdir();
                }

                // The second argument is empty here; the name is the current time in milliseconds
                // plus the source's extension, so repeated saves of one file get distinct names.
                File targetFile = new File(fileDir, buildFileName(path, ""));

                try {
                    if (!targetFile.exists()) {
                        targetFile.createNewFile();
                    }

                    // copyFile wraps every failure, including a missing source, in a
                    // RuntimeException, which the catch below hands to onError.
                    copyFile(path, targetFile.getPath());

                    Uri uri = Uri.fromFile(targetFile);
                    // The scan broadcast asks the media scanner to index the new file so gallery
                    // apps can list it.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                    context.sendBroadcast(intent);
                } catch (Exception e) {
                    emitter.onError(e);
                }
                emitter.onNext(targetFile.getPath());
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(saveFileName -> notifySaved(context, saveFileName),
                           throwable -> notifyErrorMessage(throwable));

    }

    private static void notifySaved(Context context, String saveFileName) throws Exception {
        // The picture_has_save_to string is used as a format pattern, with the full saved file
        // path as its argument.
        ToastUtils.showToast(String.format(context.getString(R.string.picture_has_save_to), saveFileName));
    }

    private static void notifyErrorMessage(Throwable throwable) throws Exception {
        ToastUtils.showToast(throwable.getMessage());
    }

    public static void downloadImage(final Activity activity, final String url, final String fileName) {
        ToastUtils.showToast("开始下载图片");

        downloadImageObservable(activity, url, fileName)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(saveFileName -> notifySavedPath(activity, saveFileName),
                           throwable -> notifyError(throwable));
    }

    private static void notifySavedPath(final Activity activity, String saveFileName) throws Exception {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        // The message names the Pictures directory rather than a file, because the download flow
        // emits an empty string instead of a path.
        ToastUtils.showToast(String.format(activity.getString(R.string.picture_has_save_to), dir.getAbsolutePath()));
    }

    private static void notifyError(Throwable throwable) throws Exception {
        ToastUtils.showToast(throwable.getMessage());
    }

    private static io.reactivex.Observable<String> downloadImageObservable(
            final Activity activity,
            final String url,
            final String fileName
    ) {
        // subscribeOn is applied here, so callers only choose the thread on which results are
        // observed.
        return io.reactivex.Observable.create(new io.reactivex.ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(io.reactivex.ObservableEmitter<String> emitter) throws Exception {

                // Both the URL and the file name must be non-empty; only the URL is used to build
                // the target name.
                if (TextUtils.isEmpty(url) || TextUtils.isEmpty(fileName)) {
                    emitter.onError(new Exception("请检查图片路径"));
                    return;
                }

                File fileDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);

                if (!fileDir.exists()) {
                    fileDir.mkdir();
                }

                File targetFile = new File(fileDir, buildFileName(url, fileName));

                // Integer.MIN_VALUE is Glide's original-size marker, so no downscaling happens,
                // and get() blocks this io thread until the download finishes or fails.
                try {
                    // 原始尺寸
                    File sourceImageFile = Glide.with(activity).downloadOnly().load(url)
                            .submit(Integer.MIN_VALUE, Integer.MIN_VALUE)
                            .get();

                    // After the copy, insertImage decodes the copied file into a bitmap and stores
                    // it as a further gallery entry under the target file's name.
                    if (sourceImageFile != null) {
                        copyFile(
                            sourceImageFile.getAbsolutePath(),
                            targetFile.getPath()
                        );

                        // 将图片插入系统图库
                        MediaStore.Images.Media.insertImage(
                                activity.getContentResolver(),
                                BitmapFactory.decodeFile(targetFile.getAbsolutePath()),
                                targetFile.getName(),
                                null
                        );

                        // 最后通知图库更新
                        Uri uri = Uri.fromFile(targetFile);
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                        activity.sendBroadcast(intent);

                    } else {
                        // A null file from Glide fails the stream with its own message.
                        emitter.onError(new Exception("无法下载到图片"));
                    }
                } catch (Exception e) {
                    emitter.onError(e);
                }
                // The emitted value is empty; notifySavedPath ignores it and reports the
                // directory.
                emitter.onNext("");
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }

    private static String buildFileName(String url, String fileName) {

        String name = url;
        // Query and fragment are cut off before the extension is read; ".../photo.png?w=200#top"
        // is reduced to "photo.png", giving "png".
        int queryIndex = name.indexOf('?');
        if (queryIndex >= 0) {
            name = name.substring(0, queryIndex);
        }
        int fragmentIndex = name.indexOf('#');
        if (fragmentIndex >= 0) {
            name = name.substring(0, fragmentIndex);
        }
        // With no slash, lastIndexOf returns -1 and the whole string is kept.
        name = name.substring(name.lastIndexOf('/') + 1);
        int dotIndex = name.lastIndexOf('.');
        String ext = dotIndex >= 0 ? name.substring(dotIndex + 1) : "";
        // No dot, or a trailing dot, falls back to "jpg".
        if (TextUtils.isEmpty(ext)) {
            ext = "jpg";
        }

        return System.currentTimeMillis() + "." + ext;
    }

    // 复制文件
    private static void copyFile(String source, String dest) {
        // The finally block closes both streams again through closeQuietly, which also covers
        // reading or writing throwing before the explicit closes are reached.
        InputStream in = null;
        FileOutputStream out = null;
        try {
            File f = new File(source);
            if (!f.exists()) {
                throw new FileNotFoundException(source);
            } else {
                in = new FileInputStream(source);
                out = new FileOutputStream(dest);
                // Each read fills at most 1444 bytes and only the count actually read is written,
                // so the last partial chunk is copied exactly.
                byte[] buffer = new byte[1444];
                int length = 0;
                while ((length = in.read(buffer)) != -1) {
                    out.write(buffer, 0, length);
                }
                in.close();
                out.close();
            }
        } catch (Exception e) {
            // Checked I/O errors become unchecked so callers need no throws clause; both stream
            // callers catch them as Exception.
            throw new RuntimeException(e);
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    private static void closeQuietly(Closeable closeable) {
        // Streams left null, because the source was missing or opening failed, are skipped, and
        // any error from close is swallowed.
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }

}

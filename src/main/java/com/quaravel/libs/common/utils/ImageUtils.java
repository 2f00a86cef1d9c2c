/*
 * Saves a Bitmap as a JPEG at quality 60 in the app's external Pictures directory, under a name
 * built from the current time in milliseconds. It then broadcasts a media-scanner request for the
 * new file's Uri so media apps can index it.
 */
package com.quaravel.libs.common.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {


    /**
     * 将Bitmap保存至应用私有图片目录，并通知媒体扫描
     */
    public static File saveBitmap(Context context, Bitmap bitmap) {
        File file = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        //判断指定文件夹的路径是否存在
        if (!file.exists()) {
            file.mkdir();
        }

        // Two saves in the same millisecond get the same name, and the second overwrites the
        // first.
        String fileName = "capture" + System.currentTimeMillis() + ".jpg";
        File picfile = new File(file, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(picfile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            fos.flush();
            fos.close();

            Uri localUri = Uri.fromFile(picfile);
            Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
            context.sendBroadcast(localIntent);
            return picfile;
        } catch (IOException e) {
            // On an IOException the same File object is still returned, though its content may be
            // missing or partial, and no scan broadcast is sent.
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
        return picfile;
    }

}

package com.quaravel.libs.common.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileUtils {
    public static File getFileInDownloads(Context context, String fileName) {
        return new File(getDownloadDir(context), fileName);
    }

    public static File getDownloadDir(Context context) {
        File dir = null;

        if (context == null) {
            return null;
        }

        dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);

        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }

        return dir;
    }

    public static void deleteApkFiles(File dir) {
        if (dir != null && dir.isDirectory()) {
            File[] files = dir.listFiles();

            for (int i = 0; i < files.length; i++) {
                if (files[i] == null) {
                    continue;
                }

                String fileName = files[i].getAbsolutePath();

                if (fileName.endsWith("apk")) {
                    FileUtils2.deleteFile(fileName);
                }
            }
        }
    }
}

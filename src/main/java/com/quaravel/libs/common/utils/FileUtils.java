/*
 * Resolves and prepares the app's external Downloads directory, deletes files whose paths end in
 * "apk" from a directory, and formats byte counts for display. getFileInDownloads builds on
 * getDownloadDir, so the directory exists before any path inside it is handed out.
 */
package com.quaravel.libs.common.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.DecimalFormat;

/***
 * 文件相关工具
 *
 */

public class FileUtils {
    public static File getFileInDownloads(Context context, String fileName) {
        return new File(getDownloadDir(context), fileName);
    }

    public static File getDownloadDir(Context context) {
        File dir = null;

        // A null context gives a null directory; getFileInDownloads then passes null as the
        // parent, and java.io.File treats that as a bare relative file name.
        if (context == null) {
            return null;
        }

        dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);

        // getExternalFilesDir can return null when external storage is unavailable, so the
        // directory is only created when a path came back.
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

                // The check is on the raw suffix with no dot, so "setup.apk" and a file named
                // "myapk" both match; each match goes through deleteFile.
                if (fileName.endsWith("apk")) {
                    FileUtils.deleteFile(fileName);
                }
            }
        }
    }

    /**
     * 删除指定路径的文件
     */
    public static boolean deleteFile(String fileName) {
        File file = new File(fileName);
        // Directories and missing paths return false without deleting anything.
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }


    /**
     * 把文件大小转换为字符串
     */
    public static String formatFileSize(long length) {
        // Always two decimals: 512 gives "512.00B" and 1536 gives "1.50KB".
        DecimalFormat df = new DecimalFormat("#.00");
        // Zero and negative sizes give an empty string.
        if (length <= 0)
            return "";
        else if (length < 1024)
            return df.format((double) length) + "B";
        else if (length < 1048576)
            return df.format((double) length / 1024) + "KB";
        else if (length < 1073741824)
            return df.format((double) length / 1048576) + "MB";
        else
            return df.format((double) length / 1073741824) + "GB";
    }
}

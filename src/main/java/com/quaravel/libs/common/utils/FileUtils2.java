package com.quaravel.libs.common.utils;

import java.io.File;
import java.text.DecimalFormat;

/***
 * 文件相关工具
 *
 */

public class FileUtils2 {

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

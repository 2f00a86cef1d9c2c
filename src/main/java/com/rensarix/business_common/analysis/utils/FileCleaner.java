package com.rensarix.business_common.analysis.utils;

import java.io.File;

/**
 * 日志文件的删除与大小计算
 */
public final class FileCleaner {

    private FileCleaner() {
    }

    /**
     * 删除文件或目录（含子文件）
     */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        return file.delete();
    }

    /**
     * 文件或目录大小，不存在时返回 -1
     */
    public static long getSize(File file) {
        if (file == null || !file.exists()) {
            return -1L;
        }
        if (file.isDirectory()) {
            long size = 0L;
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    long childSize = getSize(child);
                    if (childSize > 0) {
                        size += childSize;
                    }
                }
            }
            return size;
        }
        return file.length();
    }
}

package com.quaravel.libs.common.log;

import com.quaravel.libs.common.support.StoragePaths;

import java.io.File;

/**
 * 日志文件管理
 */
public class LogManager {

    /**
     * 日志保留天数
     */
    private static final long KEEP_MILLIS = 7L * 24 * 60 * 60 * 1000;

    private static volatile LogManager sInstance;

    public static LogManager getInstance() {
        if (sInstance == null) {
            synchronized (LogManager.class) {
                if (sInstance == null) {
                    sInstance = new LogManager();
                }
            }
        }
        return sInstance;
    }

    private LogManager() {
    }

    /**
     * 删除日志目录中超过保留天数的文件
     */
    public void cleanOldLogs() {
        File[] files = new File(StoragePaths.logDir).listFiles();
        if (files == null) {
            return;
        }
        long oldest = System.currentTimeMillis() - KEEP_MILLIS;
        for (File file : files) {
            if (file.isFile() && file.lastModified() < oldest && !file.delete()) {
                LogUtil.warn("LogManager", "delete failed: " + file.getName());
            }
        }
    }
}

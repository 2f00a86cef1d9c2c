/*
 * Supplies names and directories for analysis log files. buildLogFileName gives one text file name
 * per user and day, while buildArchiveName gives a random zip name for uploads or a
 * second-precision timestamped name otherwise. resetLogRandom blanks the logRandom field and its
 * persisted copy under the log_random key in the default MMKV store.
 */
package com.rensarix.business_common.analysis;

import com.quaravel.libs.common.api.user.room.UserInfoProvider;
import com.quaravel.libs.common.support.StoragePaths;
import com.quaravel.libs.common.utils.DateUtils;
import com.quaravel.libs.common.utils.MmkvStore;

import java.util.UUID;

public final class LogFileNamer {
    public static final LogFileNamer INSTANCE = new LogFileNamer();

    private static final String BASE_PATH = StoragePaths.zyAnalysisDir;
    private static final String LOG_PATH = StoragePaths.zyNetDir;
    private static String logRandom = "";

    private LogFileNamer() {
    }

    public static String getBasePath() {
        return BASE_PATH;
    }

    public static void resetLogRandom() {
        logRandom = "";
        MmkvStore.getDefaultStore().encode("log_random", "");
    }

    public static String buildLogFileName() {
        StringBuilder sb = new StringBuilder();
        String zyid = UserInfoProvider.getZyid();
        // A null zyid falls back to eight zeros, so names take the form zyid_yyyyMMdd.txt.
        if (zyid == null) {
            zyid = "00000000";
        }
        sb.append(zyid).append('_');
        sb.append(DateUtils.formatTimeMillis(System.currentTimeMillis(), "yyyyMMdd"));
        sb.append(".txt");
        return sb.toString();
    }

    public static String buildArchiveName(boolean forUpload) {
        if (forUpload) {
            return "data_collect_" + UUID.randomUUID() + ".zip";
        }
        return "log_" + DateUtils.formatTimeMillis(System.currentTimeMillis(), "yyyyMMddHHmmss");
    }
}

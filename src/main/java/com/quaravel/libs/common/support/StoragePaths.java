/*
 * Holds app storage paths, computed once when the class is first loaded, from the application's
 * external files directory and its data path.
 */
package com.quaravel.libs.common.support;

import com.quaravel.libs.common.base.app.BaseCleanApplication;
import com.quaravel.libs.common.utils.AppInfoUtils;

/**
 * 存放一些应用需要用到的path
 *
 */

public class StoragePaths {
    /**
     * Joining with "" turns a null directory into the text "null", so logDir would become
     * "null/log". The application instance must exist before first access.
     */
    public static final String externalRoot = BaseCleanApplication.getInstance().getExternalFilesDir(null) + "";
    public static final String logDir = externalRoot + "/log";
    public static final String imgDir = externalRoot + "/img";
    public static final String zyAnalysisDir = externalRoot + "/zy_analysis";
    public static final String zyNetDir = externalRoot + "/zy_net";
    public static final String appDataDir = AppInfoUtils.getAppDataPath(BaseCleanApplication.getInstance());
    public static String userDataPath = "";
}

/*
 * Serializable analytics record that captures a code and, at construction time, the app version
 * and a yyyyMMddHHmmss timestamp.
 */
package com.rensarix.business_common.analysis;

import com.quaravel.libs.common.base.app.BaseCleanApplication;
import com.quaravel.libs.common.utils.AppInfoUtils;
import com.quaravel.libs.common.utils.DateUtils;

import java.io.Serializable;

public class AnalysisBean implements Serializable {


    private static final long serialVersionUID = 5540400292223224142L;
    public String triggerTime;
    public String appVersion;
    public String code;
    public String desc;

    public AnalysisBean(String code) {
        this.code = code;
        // Concatenating with "" always yields a String; a null version name becomes the text
        // "null".
        this.appVersion = AppInfoUtils.getVersionName(BaseCleanApplication.getInstance()) + "";
        this.triggerTime = DateUtils.formatTimeMillis(System.currentTimeMillis(), "yyyyMMddHHmmss");
    }

}

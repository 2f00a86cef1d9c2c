package com.quaravel.lib_bean.bean.home;

import java.io.Serializable;

/**
 * An installed map app that can navigate: its package name and display name.
 */
public class NavMapAppInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String packageName;
    private String appName;

    public NavMapAppInfo(String packageName, String appName) {
        this.packageName = packageName;
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }
}

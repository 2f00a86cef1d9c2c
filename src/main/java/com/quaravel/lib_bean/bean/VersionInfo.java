/*
 * Serializable record of version fields held as public Strings, with accessors for some of them
 * and a check of the BBSJMS code.
 */
package com.quaravel.lib_bean.bean;

import java.io.Serializable;

public class VersionInfo implements Serializable {

    private static final long serialVersionUID = 4296356584012650920L;

    /* 001：有新版本，正常提示用户
    002：有新版本，但是不提示用户
    003：有新版本，必须升级 */
    public final static String SHOW_UPDATE_DEFAULT_DIALOG = "001";

    /**
     * notHintUser compares against this exact string, ignoring only case, so "2" without leading
     * zeros does not match.
     */
    public final static String NOT_HINT_USER = "002";

    public final static String SHOW_FORCE_UPDATE_DIALOG = "003";

    /**
     * Fields and accessors share storage; MD5, BBM, FBSJ, ZT and TCYS have no accessors and are
     * reached only directly.
     */
    public String BBH;
    public String FBXT;//发布系统
    public String URL;//xxxx/xxxx/xxx.apk
    public String MD5;
    public String BBM;
    public String BBSJGY;
    public String BBSJMS; //001：有新版本，正常提示用户  002：有新版本，但是不提示用户  003：有新版本，必须升级
    public String BBFBSM; //版本发布说明
    public String FBSJ;//发布时间
    public String ZT;
    public String TCYS;//提出原因
    public String AZBDX;//安装包大小

    public boolean isForce() {
        return true;
    }

    /**
     * equalsIgnoreCase returns false for null, so an unset BBSJMS gives false; "002" gives true,
     * and "001" or "003" gives false.
     */
    public boolean notHintUser() {
        return NOT_HINT_USER.equalsIgnoreCase(getBBSJMS());
    }

    public String getFBXT() {
        return FBXT;
    }

    public void setFBXT(String FBXT) {
        this.FBXT = FBXT;
    }

    public String getBBH() {
        return BBH;
    }

    public void setBBH(String BBH) {
        this.BBH = BBH;
    }

    public String getBBSJMS() {
        return BBSJMS;
    }

    public void setBBSJMS(String BBSJMS) {
        this.BBSJMS = BBSJMS;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public String getBBFBSM() {
        return BBFBSM;
    }

    public void setBBFBSM(String BBFBSM) {
        this.BBFBSM = BBFBSM;
    }

    public String getBBSJGY() {
        return BBSJGY;
    }

    public void setBBSJGY(String BBSJGY) {
        this.BBSJGY = BBSJGY;
    }

    public String getAZBDX() {
        return AZBDX;
    }

    public void setAZBDX(String AZBDX) {
        this.AZBDX = AZBDX;
    }
}

/*
 * Serializable contact row holding sjh, dpmc, txUrl, zt and contactName, all set by the
 * constructor and exposed through getters and setters. The zt field holds one of the three string
 * codes declared as constants here.
 */
package com.rensarix.octopus_street.data.bean;

import java.io.Serializable;

public class LanzhiStreetContactBean implements Serializable {

    private static final long serialVersionUID = -7829827429815849146L;

    //0.无可邀请 1.可邀请 2.已加入
    public static final String NO_YAOQING = "0";
    /**
     * These codes are Strings, so comparing them with zt needs equals rather than ==; a null zt
     * equals none of them.
     */
    public static final String HAS_YAOQING = "1";
    public static final String HAS_JOINED = "2";
    /**
     * 手机号
     */
    private String sjh;
    /**
     * 店铺名称
     */
    private String dpmc;

    /**
     * 头像
     */
    private String txUrl;

    /**
     * 邀请状态 0.无可邀请 1.可邀请 2.已加入
     */
    private String zt;
    /**
     * 联系人名称
     */
    private String contactName;

    /**
     * contactName comes last here, after zt, while its getter comes first in the class. Since all
     * five parameters are strings, a swapped argument compiles without warning.
     */
    public LanzhiStreetContactBean(String sjh, String dpmc, String txUrl, String zt, String contactName) {
        this.sjh = sjh;
        this.dpmc = dpmc;
        this.txUrl = txUrl;
        this.zt = zt;
        this.contactName = contactName;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getSjh() {
        return sjh;
    }

    public void setSjh(String sjh) {
        this.sjh = sjh;
    }

    public String getDpmc() {
        return dpmc;
    }

    public void setDpmc(String dpmc) {
        this.dpmc = dpmc;
    }

    public String getTxUrl() {
        return txUrl;
    }

    public void setTxUrl(String txUrl) {
        this.txUrl = txUrl;
    }

    public String getZt() {
        return zt;
    }

    public void setZt(String zt) {
        this.zt = zt;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so a null field prints as 'null' and an empty
        // field as ''.
        return "LanzhiStreetContactBean{" +
                "sjh='" + sjh + '\'' +
                ", dpmc='" + dpmc + '\'' +
                ", txUrl='" + txUrl + '\'' +
                ", zt='" + zt + '\'' +
                ", contactName='" + contactName + '\'' +
                '}';
    }
}

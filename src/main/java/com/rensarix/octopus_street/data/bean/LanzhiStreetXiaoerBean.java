/*
 * Serializable profile record whose string fields are filled through setters. Three derived
 * getters prepare values for display: getLy substitutes a fixed default text when ly is empty,
 * getFormatDh splits an eleven-character dh into 3-4-4 groups, and getFormatZw maps the zw codes
 * "XE" and "HX" to labels.
 */
package com.rensarix.octopus_street.data.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 注释：小二实体
 */
public class LanzhiStreetXiaoerBean implements Serializable {

    private static final long serialVersionUID = 7191344862034392023L;

    /**
     * 业务人员id
     */
    private String ywryId;

    private String zdhId;

    /**
     * 头像地址
     */
    private String txurl;

    /**
     * 姓名
     */
    private String xm;

    /**
     * 别名
     */
    private String nc;

    /**
     * 留言
     */
    private String ly;

    /**
     * 工号
     */
    private String gh;

    /**
     * 电话
     */
    private String dh;

    /**
     * 职位（XE小二 HX业务经理）
     */
    private String zw;

    /**
     * 辖区
     */
    private String jg;

    public String getYwryId() {
        return ywryId;
    }

    public void setYwryId(String ywryId) {
        this.ywryId = ywryId;
    }

    public String getZdhId() {
        return zdhId;
    }

    public void setZdhId(String zdhId) {
        this.zdhId = zdhId;
    }

    public String getTxurl() {
        return txurl;
    }

    public void setTxurl(String txurl) {
        this.txurl = txurl;
    }

    public String getXm() {
        return xm;
    }

    public void setXm(String xm) {
        this.xm = xm;
    }

    public String getNc() {
        return nc;
    }

    public void setNc(String nc) {
        this.nc = nc;
    }

    public String getLy() {
        // TextUtils.isEmpty covers both null and "", so either one returns the fixed default
        // sentence instead of ly.
        if (TextUtils.isEmpty(this.ly)) {
            return "我是小二，您有任何问题都可以联系我哦";
        }
        return ly;
    }

    public void setLy(String ly) {
        this.ly = ly;
    }

    public String getGh() {
        return gh;
    }

    public void setGh(String gh) {
        this.gh = gh;
    }

    public String getDh() {
        return dh;
    }

    public String getFormatDh() {
        try {
            // Only a dh of exactly eleven characters is grouped, e.g. "12345678901" becomes "123
            // 4567 8901". Any other length, or null, returns dh unchanged.
            if (!TextUtils.isEmpty(this.dh) && this.dh.length() == 11) {

                return this.dh.substring(0, 3) + " " + this.dh.substring(3, 7) + " " + this.dh.substring(7, 11);
            }
            return this.dh;
        } catch (Exception e) {
            return this.dh;
        }
    }

    public String getFormatZw() {
        // The match is exact and case-sensitive, so a lowercase "xe", a null zw or any other code
        // gives an empty label.
        if (TextUtils.equals("XE", this.zw)) {
            return "小二";
        } else if (TextUtils.equals("HX", this.zw)) {
            return "业务经理";
        } else {
            return "";
        }
    }

    public void setDh(String dh) {
        this.dh = dh;
    }

    public String getZw() {
        return zw;
    }

    public void setZw(String zw) {
        this.zw = zw;
    }

    public String getJg() {
        return jg;
    }

    public void setJg(String jg) {
        this.jg = jg;
    }
}

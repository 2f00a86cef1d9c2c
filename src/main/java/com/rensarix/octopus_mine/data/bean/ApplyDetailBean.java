/*
 * Holds one activity application as returned by the application-detail endpoint, read field by
 * field into plain strings with getters and setters. Being Serializable, it can travel in an
 * Intent or Bundle. The only derived value is whether a status description exists to be shown.
 */
package com.rensarix.octopus_mine.data.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 活动申请详情
 */

public class ApplyDetailBean implements Serializable {
    /**
     * A fixed serial version keeps serialized copies readable after compatible changes to the
     * class; altering it makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = -1732256696018028597L;
    /**
     * 申请主题
     */
    private String sqbt;
    /**
     * 投资机构名称
     */
    private String tzjgmc;
    /**
     * 申请规则
     */
    private String sqgz;
    /**
     * 申请要素
     */
    private String sqys;
    /**
     * 申请时间
     */
    private String sqsj;
    /**
     * 状态描述
     */
    private String ztms;
    /**
     * 投资机构ID
     */
    private String tzjgid;
    /**
     * 用户组织代码
     */
    private String yhzzdm;
    /**
     * 状态
     */
    private String zt;
    /**
     * 活动ID
     */
    private String hdid;

    public String getSqbt() {
        return sqbt;
    }

    public void setSqbt(String sqbt) {
        this.sqbt = sqbt;
    }

    public String getTzjgmc() {
        return tzjgmc;
    }

    public void setTzjgmc(String tzjgmc) {
        this.tzjgmc = tzjgmc;
    }

    public String getSqgz() {
        return sqgz;
    }

    public void setSqgz(String sqgz) {
        this.sqgz = sqgz;
    }

    public String getSqys() {
        return sqys;
    }

    public void setSqys(String sqys) {
        this.sqys = sqys;
    }

    public String getSqsj() {
        return sqsj;
    }

    public void setSqsj(String sqsj) {
        this.sqsj = sqsj;
    }

    public String getZtms() {
        return ztms;
    }

    public void setZtms(String ztms) {
        this.ztms = ztms;
    }

    public String getTzjgid() {
        return tzjgid;
    }

    public void setTzjgid(String tzjgid) {
        this.tzjgid = tzjgid;
    }

    public String getYhzzdm() {
        return yhzzdm;
    }

    public void setYhzzdm(String yhzzdm) {
        this.yhzzdm = yhzzdm;
    }

    public String getZt() {
        return zt;
    }

    public void setZt(String zt) {
        this.zt = zt;
    }

    public String getHdid() {
        return hdid;
    }

    public void setHdid(String hdid) {
        this.hdid = hdid;
    }

    // 显示状态描述
    public boolean isShowTip(){
        // TextUtils.isEmpty treats both null and "" as empty, so a missing ztms hides the tip. Any
        // non-empty text, even a single space, shows it.
        return !TextUtils.isEmpty(ztms);
    }
}

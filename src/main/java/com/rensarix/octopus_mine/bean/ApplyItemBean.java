/*
 * Holds one row of the application list that MineApi.queryApplyList returns in a CommonListResp,
 * as eight mutable Strings with no checks, so any numeric or date use must parse them first.
 * Without a serialVersionUID, adding or removing a field changes the JVM-derived one and breaks
 * reading older serialized rows.
 */
package com.rensarix.octopus_mine.bean;

import java.io.Serializable;

//批发券申请 列表
public final class ApplyItemBean implements Serializable {
    private String qydm;//区域代码
    private String cuid;
    private String cpjid;//平台ID
    private String dpid;
    private String lymc;
    private String csjh;
    /**
     * Same name as the ffid in ApplyDetailsBean, but nothing here links or checks the two values.
     */
    private String ffid;
    private String cjsj;

    /**
     * All eight parameters are Strings in a fixed order, so swapped arguments compile without
     * error; there is no no-arg constructor.
     */
    public ApplyItemBean(String qydm, String cuid, String cpjid, String dpid, String lymc, String csjh, String ffid, String cjsj) {
        this.qydm = qydm;
        this.cuid = cuid;
        this.cpjid = cpjid;
        this.dpid = dpid;
        this.lymc = lymc;
        this.csjh = csjh;
        this.ffid = ffid;
        this.cjsj = cjsj;
    }

    public final String getQydm() {
        return qydm;
    }

    public final void setQydm(String qydm) {
        this.qydm = qydm;
    }

    public final String getCuid() {
        return cuid;
    }

    public final void setCuid(String cuid) {
        this.cuid = cuid;
    }

    public final String getCpjid() {
        return cpjid;
    }

    public final void setCpjid(String cpjid) {
        this.cpjid = cpjid;
    }

    public final String getDpid() {
        return dpid;
    }

    public final void setDpid(String dpid) {
        this.dpid = dpid;
    }

    public final String getLymc() {
        return lymc;
    }

    public final void setLymc(String lymc) {
        this.lymc = lymc;
    }

    public final String getCsjh() {
        return csjh;
    }

    public final void setCsjh(String csjh) {
        this.csjh = csjh;
    }

    public final String getFfid() {
        return ffid;
    }

    public final void setFfid(String ffid) {
        this.ffid = ffid;
    }

    public final String getCjsj() {
        return cjsj;
    }

    public final void setCjsj(String cjsj) {
        this.cjsj = cjsj;
    }

    @Override
    public String toString() {
        // Prints all eight fields; a null one shows as the text null.
        return "ApplyItemBean(qydm=" + this.qydm + ", cuid=" + this.cuid + ", cpjid=" + this.cpjid + ", dpid=" + this.dpid + ", lymc=" + this.lymc + ", csjh=" + this.csjh + ", ffid=" + this.ffid + ", cjsj=" + this.cjsj + ")";
    }
}

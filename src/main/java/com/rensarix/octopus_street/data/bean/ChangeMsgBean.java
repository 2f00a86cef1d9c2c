/*
 * Serializable item of the list that StreetApi.fetchChangeMessages emits through an RxJava
 * Observable. It has eight string fields, plain accessors and a toString for logging.
 */
package com.rensarix.octopus_street.data.bean;

import java.io.Serializable;

public final class ChangeMsgBean implements Serializable {
    private String dpid;

    private String dpmc;

    private String lzjid;

    private String lzjmc;

    private String sqyy;

    private String bhyy;

    private String sqsj;

    private String zt;

    /**
     * This constructor puts zt last, whereas BgInfo takes it fifth. Code that copies values
     * between the two classes must map them by name, not by position, or a status lands in a text
     * field without any compile error.
     */
    public ChangeMsgBean(String dpid, String dpmc, String lzjid, String lzjmc, String sqyy,
                         String bhyy, String sqsj, String zt) {
        this.dpid = dpid;
        this.dpmc = dpmc;
        this.lzjid = lzjid;
        this.lzjmc = lzjmc;
        this.sqyy = sqyy;
        this.bhyy = bhyy;
        this.sqsj = sqsj;
        this.zt = zt;
    }

    public final String getDpid() {
        return this.dpid;
    }

    public final void setDpid(String dpid) {
        this.dpid = dpid;
    }

    public final String getDpmc() {
        return this.dpmc;
    }

    public final void setDpmc(String dpmc) {
        this.dpmc = dpmc;
    }

    public final String getLzjid() {
        return this.lzjid;
    }

    public final void setLzjid(String lzjid) {
        this.lzjid = lzjid;
    }

    public final String getLzjmc() {
        return this.lzjmc;
    }

    public final void setLzjmc(String lzjmc) {
        this.lzjmc = lzjmc;
    }

    public final String getSqyy() {
        return this.sqyy;
    }

    public final void setSqyy(String sqyy) {
        this.sqyy = sqyy;
    }

    public final String getBhyy() {
        return this.bhyy;
    }

    public final void setBhyy(String bhyy) {
        this.bhyy = bhyy;
    }

    public final String getSqsj() {
        return this.sqsj;
    }

    public final void setSqsj(String sqsj) {
        this.sqsj = sqsj;
    }

    public final String getZt() {
        return this.zt;
    }

    public final void setZt(String zt) {
        this.zt = zt;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order as name=value pairs, with null values written as
        // "null", so partially filled rows can still be read in logs.
        return "ChangeMsgBean(dpid=" + this.dpid + ", dpmc=" + this.dpmc + ", lzjid=" + this.lzjid + ", lzjmc=" + this.lzjmc + ", sqyy=" + this.sqyy + ", bhyy=" + this.bhyy + ", sqsj=" + this.sqsj + ", zt=" + this.zt + ")";
    }
}

/*
 * Serializable record returned by StreetApi.fetchBgInfo, holding eight string fields set by the
 * constructor and changed through plain setters. It carries the same fields as ChangeMsgBean, but
 * its constructor takes zt fifth instead of last, and it has no toString.
 */
package com.rensarix.octopus_street.data.bean;

import java.io.Serializable;

public final class BgInfo implements Serializable {
    private String dpid;
    private String dpmc;
    private String lzjid;
    private String lzjmc;
    private String zt;
    private String sqyy;
    private String bhyy;
    private String sqsj;

    /**
     * All arguments are positional strings of one type, so callers must follow this exact order.
     * Swapping zt and sqyy, for example, still compiles but stores each value in the other's
     * field.
     */
    public BgInfo(String dpid, String dpmc, String lzjid, String lzjmc, String zt, String sqyy, String bhyy, String sqsj) {
        this.dpid = dpid;
        this.dpmc = dpmc;
        this.lzjid = lzjid;
        this.lzjmc = lzjmc;
        this.zt = zt;
        this.sqyy = sqyy;
        this.bhyy = bhyy;
        this.sqsj = sqsj;
    }

    public final String getDpid() {
        return dpid;
    }

    public final void setDpid(String dpid) {
        this.dpid = dpid;
    }

    public final String getDpmc() {
        return dpmc;
    }

    public final void setDpmc(String dpmc) {
        this.dpmc = dpmc;
    }

    public final String getLzjid() {
        return lzjid;
    }

    public final void setLzjid(String lzjid) {
        this.lzjid = lzjid;
    }

    public final String getLzjmc() {
        return lzjmc;
    }

    public final void setLzjmc(String lzjmc) {
        this.lzjmc = lzjmc;
    }

    public final String getZt() {
        return zt;
    }

    public final void setZt(String zt) {
        this.zt = zt;
    }

    public final String getSqyy() {
        return sqyy;
    }

    public final void setSqyy(String sqyy) {
        this.sqyy = sqyy;
    }

    public final String getBhyy() {
        return bhyy;
    }

    public final void setBhyy(String bhyy) {
        this.bhyy = bhyy;
    }

    public final String getSqsj() {
        return sqsj;
    }

    public final void setSqsj(String sqsj) {
        this.sqsj = sqsj;
    }
}

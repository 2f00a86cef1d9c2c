/*
 * Holds four string values of a scan result, set together by the constructor and changed one at a
 * time through setters. No value is checked or converted, so null or empty strings are stored and
 * returned unchanged.
 */
package com.rensarix.octopus_mine.bean;

import java.io.Serializable;

/**
 * 描述：扫码结果
 *
 * @Description : PfEwmInfo
 */

public final class PfEwmInfo implements Serializable {

    private String mz;
    private String qbt;
    private String sxts;
    private String eid;

    /**
     * All four parameters are strings, so arguments passed in the wrong order still compile and
     * only show up as values under the wrong fields.
     */
    public PfEwmInfo(String mz, String qbt, String sxts, String eid) {
        this.mz = mz;
        this.qbt = qbt;
        this.sxts = sxts;
        this.eid = eid;
    }

    public final String getMz() {
        return mz;
    }

    public final void setMz(String mz) {
        this.mz = mz;
    }

    public final String getQbt() {
        return qbt;
    }

    public final void setQbt(String qbt) {
        this.qbt = qbt;
    }

    public final String getSxts() {
        return sxts;
    }

    public final void setSxts(String sxts) {
        this.sxts = sxts;
    }

    public final String getEid() {
        return eid;
    }

    public final void setEid(String eid) {
        this.eid = eid;
    }

}

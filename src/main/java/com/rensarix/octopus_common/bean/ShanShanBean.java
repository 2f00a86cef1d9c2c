/*
 * Serializable payload for one device, which OctopusApi.getEquipmentInfo decodes. Fifteen of its
 * seventeen string fields have both a getter and a setter. compId and status are set only in the
 * constructor and can only be read after that. Every constructor parameter is a String passed by
 * position, so callers must match the parameter order exactly. toString prints only part of the
 * state.
 */
package com.rensarix.octopus_common.bean;

import java.io.Serializable;

public final class ShanShanBean implements Serializable {
    private String zt;
    private String sbxh;
    private String wlsx;
    private String gsmddpid;
    private String sblx;
    private String sblogo;
    private String sbazrymc;
    /**
     * This field is final and has no setter, so the value given to the constructor is the only one
     * it ever holds.
     */
    private final String compId;
    private String sbid;
    private String jhmjz;
    private String sqbp;
    private String sbmc;
    private String gsmd;
    private String hsqxbs;
    private String sbzt;
    private String sbztts;
    /**
     * This field is final like compId and is exposed only through getStatus, while zt and sbzt can
     * still change through their setters.
     */
    private final String status;

    /**
     * The constructor takes all seventeen values in this order. All of them are Strings, so an
     * argument in the wrong place still compiles and silently fills the wrong field. Nulls are
     * stored as given, with no checks.
     */
    public ShanShanBean(
            String zt,
            String sbxh,
            String wlsx,
            String gsmddpid,
            String sblx,
            String sblogo,
            String sbazrymc,

            String compId,
            String sbid,
            String jhmjz,
            String sqbp,
            String sbmc,
            String gsmd,
            String hsqxbs,

            String sbzt,
            String sbztts,
            String status) {
        this.zt = zt;
        this.sbxh = sbxh;
        this.wlsx = wlsx;
        this.gsmddpid = gsmddpid;
        this.sblx = sblx;
        this.sblogo = sblogo;
        this.sbazrymc = sbazrymc;
        this.compId = compId;
        this.jhmjz = jhmjz;
        this.sqbp = sqbp;
        this.sbmc = sbmc;
        this.gsmd = gsmd;
        // sbid is the ninth parameter but is assigned after gsmd. Each line copies one parameter
        // into its own field, so the order of these assignments has no effect.
        this.sbid = sbid;
        this.hsqxbs = hsqxbs;

        this.sbzt = sbzt;
        this.sbztts = sbztts;
        this.status = status;
    }

    /** @return 状态 */
    public final String getZt() {
        return this.zt;
    }

    public final void setZt(String zt) {
        this.zt = zt;
    }

    /** @return 设备型号 */
    public final String getSbxh() {
        return this.sbxh;
    }

    public final void setSbxh(String sbxh) {
        this.sbxh = sbxh;
    }

    public final void setWlsx(String wlsx) {
        this.wlsx = wlsx;
    }

    public final String getWlsx() {
        return this.wlsx;
    }

    public final void setGsmddpid(String gsmddpid) {
        this.gsmddpid = gsmddpid;
    }

    public final String getGsmddpid() {
        return this.gsmddpid;
    }

    public final void setSblx(String sblx) {
        this.sblx = sblx;
    }

    /** @return 设备类型 */
    public final String getSblx() {
        return this.sblx;
    }

    public final void setSblogo(String sblogo) {
        this.sblogo = sblogo;
    }

    public final String getSblogo() {
        return this.sblogo;
    }

    public final void setSbazrymc(String sbazrymc) {
        this.sbazrymc = sbazrymc;
    }

    public final String getSbazrymc() {
        return this.sbazrymc;
    }

    public final String getCompId() {
        return this.compId;
    }

    public final void setSbid(String sbid) {
        this.sbid = sbid;
    }

    /** @return 设备id */
    public final String getSbid() {
        return this.sbid;
    }

    public final void setJhmjz(String jhmjz) {
        this.jhmjz = jhmjz;
    }

    public final String getJhmjz() {
        return this.jhmjz;
    }

    public final void setSqbp(String sqbp) {
        this.sqbp = sqbp;
    }

    public final String getSqbp() {
        return this.sqbp;
    }

    public final void setSbmc(String sbmc) {
        this.sbmc = sbmc;
    }

    public final String getSbmc() {
        return this.sbmc;
    }

    public final void setGsmd(String gsmd) {
        this.gsmd = gsmd;
    }

    public final String getGsmd() {
        return this.gsmd;
    }

    public final void setHsqxbs(String hsqxbs) {
        this.hsqxbs = hsqxbs;
    }

    public final String getHsqxbs() {
        return this.hsqxbs;
    }

    public final void setSbzt(String sbzt) {
        this.sbzt = sbzt;
    }

    public final String getSbzt() {
        return this.sbzt;
    }

    public final void setSbztts(String sbztts) {
        this.sbztts = sbztts;
    }

    public final String getSbztts() {
        return this.sbztts;
    }

    public final String getStatus() {
        return this.status;
    }

    public String toString() {
        // wlsx, gsmddpid, sblx, sblogo, sbazrymc, compId, jhmjz, sqbp and status are left out, so
        // those nine fields never appear in any text built from this string.
        return "ShanShanBean(zt=" + this.zt + ", sbxh=" + this.sbxh + ", sbid=" + this.sbid + ", sbmc=" + this.sbmc + ", gsmd=" + this.gsmd + ", hsqxbs=" + this.hsqxbs + ", sbzt=" + this.sbzt + ", sbztts=" + this.sbztts + ")";
    }
}

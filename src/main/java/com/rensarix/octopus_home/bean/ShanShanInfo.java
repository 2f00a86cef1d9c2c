/*
 * Models the queryShBdsbList reply: a dpewmsl string, one LzDss object and datalist, a list of
 * ShanShanBean entries. All three are passed to one constructor and reached through getters and
 * setters. Unlike the other beans in this package, none of the three classes here overrides
 * toString, so printing one shows only Object's default class-name-and-hash form.
 */
package com.rensarix.octopus_home.bean;

import java.io.Serializable;
import java.util.List;

public final class ShanShanInfo implements Serializable{
    private String dpewmsl;
    /**
     * The field is named lzdss and its getter getLzdss, while its type is LzDss.
     */
    private LzDss lzdss;
    /**
     * Spelled datalist with a lower-case l, unlike dataList in MemorandunInfo; the accessors
     * follow this spelling as getDatalist and setDatalist.
     */
    private List<ShanShanBean> datalist;

    /**
     * Four string fields, set only by this constructor and its setters; zt here is a separate
     * field from ShanShanBean's zt.
     */
    public static final class LzDss {
        private String bdbs;
        private String sszdId;
        private String jhsj;
        private String zt;

        public LzDss(String bdbs, String sszdId, String jhsj, String zt) {
           this.bdbs = bdbs;
           this.sszdId = sszdId;
           this.jhsj = jhsj;
           this.zt = zt;
        }

        public final String getBdbs() {
           return this.bdbs;
        }

        public final void setBdbs(String str) {
           this.bdbs = str;
        }

        public final String getSszdId() {
           return this.sszdId;
        }

        public final void setSszdId(String str) {
           this.sszdId = str;
        }

        public final String getJhsj() {
           return this.jhsj;
        }

        public final void setJhsj(String str) {
           this.jhsj = str;
        }

        public final String getZt() {
           return this.zt;
        }

        public final void setZt(String str) {
           this.zt = str;
        }
    }

    /**
     * One element of datalist: seven strings set by the constructor in the order sbId, sblx, zt,
     * sbmc, sbxh, bbh, sbms.
     */
    public static final class ShanShanBean {
        private String sbId;
        private String sblx;
        private String zt;
        private String sbmc;
        private String sbxh;
        private String bbh;
        private String sbms;

        public ShanShanBean(String sbId, String sblx, String zt, String sbmc, String sbxh, String bbh, String sbms) {
            this.sbId = sbId;
            this.sblx = sblx;
            this.zt = zt;
            this.sbmc = sbmc;
            this.sbxh = sbxh;
            this.bbh = bbh;
            this.sbms = sbms;
        }

        public final String getSbId() {
            return this.sbId;
        }

        public final void setSbId(String str) {
            this.sbId = str;
        }

        public final String getSblx() {
            return this.sblx;
        }

        public final void setSblx(String str) {
            this.sblx = str;
        }

        public final String getZt() {
            return this.zt;
        }

        public final void setZt(String str) {
            this.zt = str;
        }

        public final String getSbmc() {
            return this.sbmc;
        }

        public final void setSbmc(String str) {
            this.sbmc = str;
        }

        public final String getSbxh() {
            return this.sbxh;
        }

        public final void setSbxh(String str) {
            this.sbxh = str;
        }

        public final String getBbh() {
            return this.bbh;
        }

        public final void setBbh(String str) {
            this.bbh = str;
        }

        public final String getSbms() {
            return this.sbms;
        }

        public final void setSbms(String str) {
            this.sbms = str;
        }
    }

    /**
     * The parameters map by position to dpewmsl, lzdss and datalist, and the list is stored by
     * reference, not copied.
     */
    public ShanShanInfo(String str, LzDss lzDss, List<ShanShanBean> list) {
        this.dpewmsl = str;
        this.lzdss = lzDss;
        this.datalist = list;
    }

    public final String getDpewmsl() {
        return this.dpewmsl;
    }

    public final void setDpewmsl(String str) {
        this.dpewmsl = str;
    }

    public final LzDss getLzdss() {
        return this.lzdss;
    }

    public final void setLzdss(LzDss lzDss) {
        this.lzdss = lzDss;
    }

    /**
     * Returns the stored list itself, so adding to or clearing it changes this object; it may be
     * null.
     */
    public final List<ShanShanBean> getDatalist() {
        return this.datalist;
    }

    public final void setDatalist(List<ShanShanBean> list) {
        this.datalist = list;
    }
}

/*
 * Models the queryMemorandun reply: three header strings, cxsj, zys and zsl, plus dataList, a list
 * of MemorandunBean entries. Each entry keeps nine strings from the server and one boolean,
 * isCheck. The constructor never sets isCheck and toString never prints it, so every new entry
 * starts with it false.
 */
package com.rensarix.octopus_home.bean;

import java.io.Serializable;
import java.util.List;

public final class MemorandunInfo implements Serializable {
    private String cxsj;
    private String zys;
    private String zsl;
    /**
     * Stored and returned as the same list object, with no copy, so changes made through
     * getDataList show up here; it is null if the constructor or setter was given null.
     */
    private List<MemorandunBean> dataList;

    /**
     * Nested entry type; its bwlid has the same name as the single field in BwlIdBean.
     */
    public static final class MemorandunBean implements Serializable {
        private String bwlid;
        private String dpid;
        private String dpmc;
        private String dpdz;
        private String mtz;
        private String jl;
        private String txnr;
        private String txsj;
        private String sbtxid;
        /**
         * Not among the constructor parameters, so every new entry starts unchecked; its accessors
         * are isCheck() and setCheck(), not getIsCheck().
         */
        private boolean isCheck;

        public MemorandunBean(String bwlid, String dpid, String dpmc, String dpdz, String mtz, String jl, String txnr, String txsj, String sbtxid) {
            this.bwlid = bwlid;
            this.dpid = dpid;
            this.dpmc = dpmc;
            this.dpdz = dpdz;
            this.mtz = mtz;
            this.jl = jl;
            this.txnr = txnr;
            this.txsj = txsj;
            this.sbtxid = sbtxid;
        }

        public final String getBwlid() {
            return this.bwlid;
        }

        public final void setBwlid(String str) {
            this.bwlid = str;
        }

        public final String getDpid() {
            return this.dpid;
        }

        public final void setDpid(String str) {
            this.dpid = str;
        }

        public final String getDpmc() {
            return this.dpmc;
        }

        public final void setDpmc(String str) {
            this.dpmc = str;
        }

        public final String getDpdz() {
            return this.dpdz;
        }

        public final void setDpdz(String str) {
            this.dpdz = str;
        }

        public final String getMtz() {
            return this.mtz;
        }

        public final void setMtz(String str) {
            this.mtz = str;
        }

        public final String getJl() {
            return this.jl;
        }

        public final void setJl(String str) {
            this.jl = str;
        }

        public final String getTxnr() {
            return this.txnr;
        }

        public final void setTxnr(String str) {
            this.txnr = str;
        }

        public final String getTxsj() {
            return this.txsj;
        }

        public final void setTxsj(String str) {
            this.txsj = str;
        }

        public final String getSbtxid() {
            return this.sbtxid;
        }

        public final void setSbtxid(String str) {
            this.sbtxid = str;
        }

        public final boolean isCheck() {
            return this.isCheck;
        }

        public final void setCheck(boolean check) {
            this.isCheck = check;
        }

        /**
         * Leaves out isCheck, so two entries that differ only in that flag print the same.
         */
        public String toString() {
            return "MemorandunBean(bwlid=" + this.bwlid + ", dpid=" + this.dpid + ", dpmc=" + this.dpmc + ", dpdz=" + this.dpdz + ", mtz=" + this.mtz + ", jl=" + this.jl + ", txnr=" + this.txnr + ", txsj=" + this.txsj + ", sbtxid=" + this.sbtxid + ')';
        }
    }

    /**
     * Keeps the caller's list reference as given.
     */
    public MemorandunInfo(String cxsj, String zys, String zsl, List<MemorandunBean> dataList) {
        this.cxsj = cxsj;
        this.zys = zys;
        this.zsl = zsl;
        this.dataList = dataList;
    }

    public final String getCxsj() {
        return this.cxsj;
    }

    public final void setCxsj(String str) {
        this.cxsj = str;
    }

    public final String getZys() {
        return this.zys;
    }

    public final void setZys(String str) {
        this.zys = str;
    }

    public final String getZsl() {
        return this.zsl;
    }

    public final void setZsl(String str) {
        this.zsl = str;
    }

    public final List<MemorandunBean> getDataList() {
        return this.dataList;
    }

    public final void setDataList(List<MemorandunBean> list) {
        this.dataList = list;
    }

    /**
     * dataList is printed through List.toString, which calls MemorandunBean.toString for each
     * entry, or the text null if the list is null.
     */
    public String toString() {
        return "MemorandunInfo(cxsj=" + this.cxsj + ", zys=" + this.zys + ", zsl=" + this.zsl + ", dataList=" + this.dataList + ')';
    }
}

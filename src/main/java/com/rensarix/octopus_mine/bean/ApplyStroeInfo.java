/*
 * Carries the result of MineApi.queryApplyStores: a list of ApplyStoreBean rows plus the coupon
 * they apply to, reusing ApplyDetailsBean.Qdx for the coupon. Both classes only hold values, and
 * store fields, jd and wd included, are unparsed Strings.
 */
package com.rensarix.octopus_mine.bean;

import java.io.Serializable;
import java.util.List;

//申领券适合门店
public final class ApplyStroeInfo implements Serializable {
    /**
     * The constructor and getter hand over the same List reference, so adding to or clearing the
     * list from getDataList changes this object; a null list is stored as given.
     */
    private List<ApplyStoreBean> dataList;
    /**
     * Shares its type with ApplyDetailsBean.qdx, so both responses read coupon data the same way.
     */
    private ApplyDetailsBean.Qdx qdx;

    public ApplyStroeInfo(List<ApplyStoreBean> dataList, ApplyDetailsBean.Qdx qdx) {
        this.dataList = dataList;
        this.qdx = qdx;
    }

    public final List<ApplyStoreBean> getDataList() {
        return dataList;
    }

    public final void setDataList(List<ApplyStoreBean> dataList) {
        this.dataList = dataList;
    }

    public final ApplyDetailsBean.Qdx getQdx() {
        return qdx;
    }

    public final void setQdx(ApplyDetailsBean.Qdx qdx) {
        this.qdx = qdx;
    }

    @Override
    public String toString() {
        return "ApplyStroeInfo(dataList=" + this.dataList + ")";
    }

    /**
     * Adds no ordering or deduplication; order and any repeats come straight from whatever filled
     * the list.
     */
    public static final class ApplyStoreBean implements Serializable {
        private String dpid;
        private String dpmc;
        private String txUrl;
        private String dpdz;
        private String jd;
        private String wd;

        /**
         * Six String parameters in fixed order; a swapped pair compiles without error.
         */
        public ApplyStoreBean(String dpid, String dpmc, String txUrl, String dpdz, String jd, String wd) {
            this.dpid = dpid;
            this.dpmc = dpmc;
            this.txUrl = txUrl;
            this.dpdz = dpdz;
            this.jd = jd;
            this.wd = wd;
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

        public final String getTxUrl() {
            return txUrl;
        }

        public final void setTxUrl(String txUrl) {
            this.txUrl = txUrl;
        }

        public final String getDpdz() {
            return dpdz;
        }

        public final void setDpdz(String dpdz) {
            this.dpdz = dpdz;
        }

        public final String getJd() {
            return jd;
        }

        public final void setJd(String jd) {
            this.jd = jd;
        }

        public final String getWd() {
            return wd;
        }

        public final void setWd(String wd) {
            this.wd = wd;
        }

        @Override
        public String toString() {
            return "ApplyStoreBean(dpid=" + this.dpid + ", dpmc=" + this.dpmc + ", txUrl=" + this.txUrl + ", dpdz=" + this.dpdz + ", jd=" + this.jd + ", wd=" + this.wd + ")";
        }
    }
}

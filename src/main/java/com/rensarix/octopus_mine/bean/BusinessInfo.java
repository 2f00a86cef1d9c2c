/*
 * Wraps the list of BusinessItemBean entries that MineApi.queryBusinessList returns in a
 * CommonResp. Each entry is a mutable bundle of nine Strings, with dates, counts, amounts and
 * status kept as unparsed text. No method converts or validates them, so code needing numbers,
 * date order or a status test parses the text itself.
 */
package com.rensarix.octopus_mine.bean;

import java.io.Serializable;
import java.util.List;

//权益领取 根据门店Id 列表
public final class BusinessInfo implements Serializable {
    /**
     * Stored and returned as the same reference; it may be null or empty, so callers should handle
     * both before iterating.
     */
    private List<BusinessItemBean> dataList;

    public BusinessInfo(List<BusinessItemBean> dataList) {
        this.dataList = dataList;
    }

    public final List<BusinessItemBean> getDataList() {
        return dataList;
    }

    public final void setDataList(List<BusinessItemBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public String toString() {
        return "BusinessInfo(dataList=" + this.dataList + ")";
    }

    public static final class BusinessItemBean implements Serializable {
        private String qyzbt;  //权益主标题
        /**
         * Start and end are separate Strings; nothing checks that hdkssj comes before hdjssj.
         */
        private String hdkssj; //活动开始时间
        private String hdjssj; //活动结束时间
        /**
         * A count held as text: arithmetic needs Integer.parseInt, which throws
         * NumberFormatException on empty or non-numeric input.
         */
        private String lqrs; //领取人数
        /**
         * The same text, say "20", reads as an amount or as a percentage depending on the coupon,
         * so the value alone does not settle its meaning.
         */
        private String qje; //券金额(百分比时  代表折扣)
        private String lhh;
        private String zhdm; //券码
        private String pfid;
        /**
         * Test with "3".equals(getZtcs()) rather than ==; a code outside 1 to 3 is stored
         * unchanged.
         */
        private String ztcs; //状态参数 1：已领取  2：未领取  3：已失效

        /**
         * Nine String parameters in fixed order; swapped arguments compile without error.
         */
        public BusinessItemBean(String qyzbt, String hdkssj, String hdjssj, String lqrs, String qje, String lhh, String zhdm, String pfid, String ztcs) {
            this.qyzbt = qyzbt;
            this.hdkssj = hdkssj;
            this.hdjssj = hdjssj;
            this.lqrs = lqrs;
            this.qje = qje;
            this.lhh = lhh;
            this.zhdm = zhdm;
            this.pfid = pfid;
            this.ztcs = ztcs;
        }

        public final String getQyzbt() {
            return qyzbt;
        }

        public final void setQyzbt(String qyzbt) {
            this.qyzbt = qyzbt;
        }

        public final String getHdkssj() {
            return hdkssj;
        }

        public final void setHdkssj(String hdkssj) {
            this.hdkssj = hdkssj;
        }

        public final String getHdjssj() {
            return hdjssj;
        }

        public final void setHdjssj(String hdjssj) {
            this.hdjssj = hdjssj;
        }

        public final String getLqrs() {
            return lqrs;
        }

        public final void setLqrs(String lqrs) {
            this.lqrs = lqrs;
        }

        public final String getQje() {
            return qje;
        }

        public final void setQje(String qje) {
            this.qje = qje;
        }

        public final String getLhh() {
            return lhh;
        }

        public final void setLhh(String lhh) {
            this.lhh = lhh;
        }

        public final String getZhdm() {
            return zhdm;
        }

        public final void setZhdm(String zhdm) {
            this.zhdm = zhdm;
        }

        public final String getPfid() {
            return pfid;
        }

        public final void setPfid(String pfid) {
            this.pfid = pfid;
        }

        public final String getZtcs() {
            return ztcs;
        }

        public final void setZtcs(String ztcs) {
            this.ztcs = ztcs;
        }

        @Override
        public String toString() {
            return "BusinessItemBean(qyzbt=" + this.qyzbt + ", hdkssj=" + this.hdkssj + ", hdjssj=" + this.hdjssj + ", lqrs=" + this.lqrs + ", qje=" + this.qje + ", lhh=" + this.lhh + ", zhdm=" + this.zhdm + ", pfid=" + this.pfid + ", ztcs=" + this.ztcs + ")";
        }
    }
}

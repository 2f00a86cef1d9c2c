/*
 * Carries the detail record that MineApi.queryApplyDetails declares inside its CommonResp: store
 * and contact fields at the top level, and a nested Qdx holding the coupon's titles, type, value,
 * redemption code and activation settings. Both classes are plain mutable holders with no
 * validation. Every field, including amounts, ratios and mode codes, is a String, so parsing and
 * range checks fall to the reader. Both implement Serializable without a serialVersionUID, so the
 * JVM derives one from the class shape, and adding or removing a field makes earlier serialized
 * copies unreadable. Qdx must stay serializable because the outer class holds one.
 */
package com.rensarix.octopus_mine.bean;

import java.io.Serializable;

//批发券申请 详情
public final class ApplyDetailsBean implements Serializable {
    private String dpid; //门店id
    private String dpmc; //门店名称
    private String pjid; //平台ID
    private String sjh;  //手机号
    private String yhid;
    private String nc;
    private String txUrl;// 门店logo
    private String dxmb;
    /**
     * Separate from Qdx.qme: setting one never updates the other, so code that changes a code must
     * decide which copy readers rely on.
     */
    private String qme; //券码
    /**
     * May be null; nothing here checks it, and toString then prints the text null in its place.
     */
    private Qdx qdx; //券对象
    private String zt; //状态
    private String ffid; //批发券申领序列号

    /**
     * Eleven of the twelve parameters are Strings, so swapping two of them still compiles; callers
     * must follow this exact order, and there is no no-arg constructor.
     */
    public ApplyDetailsBean(String dpid, String dpmc, String pjid, String sjh, String yhid, String nc, String txUrl, String dxmb, String qme, Qdx qdx, String zt, String ffid) {
        this.dpid = dpid;
        this.dpmc = dpmc;
        this.pjid = pjid;
        this.sjh = sjh;
        this.yhid = yhid;
        this.nc = nc;
        this.txUrl = txUrl;
        this.dxmb = dxmb;
        this.qme = qme;
        this.qdx = qdx;
        this.zt = zt;
        this.ffid = ffid;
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

    public final String getPjid() {
        return pjid;
    }

    public final void setPjid(String pjid) {
        this.pjid = pjid;
    }

    public final String getSjh() {
        return sjh;
    }

    public final void setSjh(String sjh) {
        this.sjh = sjh;
    }

    public final String getYhid() {
        return yhid;
    }

    public final void setYhid(String yhid) {
        this.yhid = yhid;
    }

    public final String getNc() {
        return nc;
    }

    public final void setNc(String nc) {
        this.nc = nc;
    }

    public final String getTxUrl() {
        return txUrl;
    }

    public final void setTxUrl(String txUrl) {
        this.txUrl = txUrl;
    }

    public final String getDxmb() {
        return dxmb;
    }

    public final void setDxmb(String dxmb) {
        this.dxmb = dxmb;
    }

    public final String getQme() {
        return qme;
    }

    public final void setQme(String qme) {
        this.qme = qme;
    }

    public final Qdx getQdx() {
        return qdx;
    }

    public final void setQdx(Qdx qdx) {
        this.qdx = qdx;
    }

    public final String getZt() {
        return zt;
    }

    public final void setZt(String zt) {
        this.zt = zt;
    }

    public final String getFfid() {
        return ffid;
    }

    public final void setFfid(String ffid) {
        this.ffid = ffid;
    }

    @Override
    public String toString() {
        // Joins every field with +, so a null shows as null and qdx is expanded through
        // Qdx.toString.
        return "ApplyDetailsBean(dpid=" + this.dpid + ", dpmc=" + this.dpmc + ", pjid=" + this.pjid + ", sjh=" + this.sjh + ", yhid=" + this.yhid + ", nc=" + this.nc + ", txUrl=" + this.txUrl + ", dxmb=" + this.dxmb + ", qme=" + this.qme + ", qdx=" + this.qdx + ", zt=" + this.zt + ", ffid=" + this.ffid + ")";
    }

    /**
     * Also used by ApplyStroeInfo, so any change to its fields changes the shape of both
     * responses.
     */
    public static final class Qdx implements Serializable {
        private String qzbt; //券主标题
        private String qfbt; //券副标题
        /**
         * Held as text, so a test for the discount type must be "2".equals(getQlx()), since ==
         * compares references; a code outside the three listed is stored unchanged.
         */
        private String qlx;//0:现金券，1：抵用券，2：折扣券
        /**
         * Not tied to qlx: yqzdje and yqzdbs can both be set at once, and the class never checks
         * which one suits the coupon type.
         */
        private String yqzdje; //优惠金额
        private String extraValue;
        private String yqzdbs;//：优惠折扣比例
        private String qme; //核销码
        private String qzdytz;//:可用于自定义的图片顶部背景图
        private String yqgzdy;
        /**
         * Like qlx, a String: mode 3 must be matched as "3", and no value is checked against the
         * four listed modes.
         */
        private String sxms; //生效模式  1是口令触发  2是条码扫描  3：当前手机门店自取  4为即时触发
        private String sxsjcs; //生效时间参数

        /**
         * All eleven parameters are Strings, so a swapped pair compiles silently; extraValue sits
         * fifth, between yqzdje and yqzdbs.
         */
        public Qdx(String qzbt, String qfbt, String qlx, String yqzdje, String extraValue, String yqzdbs, String qme, String qzdytz, String yqgzdy, String sxms, String sxsjcs) {
            this.qzbt = qzbt;
            this.qfbt = qfbt;
            this.qlx = qlx;
            this.yqzdje = yqzdje;
            this.extraValue = extraValue;
            this.yqzdbs = yqzdbs;
            this.qme = qme;
            this.qzdytz = qzdytz;
            this.yqgzdy = yqgzdy;
            this.sxms = sxms;
            this.sxsjcs = sxsjcs;
        }

        public final String getQzbt() {
            return qzbt;
        }

        public final void setQzbt(String qzbt) {
            this.qzbt = qzbt;
        }

        public final String getQfbt() {
            return qfbt;
        }

        public final void setQfbt(String qfbt) {
            this.qfbt = qfbt;
        }

        public final String getQlx() {
            return qlx;
        }

        public final void setQlx(String qlx) {
            this.qlx = qlx;
        }

        public final String getYqzdje() {
            return yqzdje;
        }

        public final void setYqzdje(String yqzdje) {
            this.yqzdje = yqzdje;
        }

        public final String getExtraValue() {
            return extraValue;
        }

        public final void setExtraValue(String extraValue) {
            this.extraValue = extraValue;
        }

        public final String getYqzdbs() {
            return yqzdbs;
        }

        public final void setYqzdbs(String yqzdbs) {
            this.yqzdbs = yqzdbs;
        }

        public final String getQme() {
            return qme;
        }

        public final void setQme(String qme) {
            this.qme = qme;
        }

        public final String getQzdytz() {
            return qzdytz;
        }

        public final void setQzdytz(String qzdytz) {
            this.qzdytz = qzdytz;
        }

        public final String getYqgzdy() {
            return yqgzdy;
        }

        public final void setYqgzdy(String yqgzdy) {
            this.yqgzdy = yqgzdy;
        }

        public final String getSxms() {
            return sxms;
        }

        public final void setSxms(String sxms) {
            this.sxms = sxms;
        }

        public final String getSxsjcs() {
            return sxsjcs;
        }

        public final void setSxsjcs(String sxsjcs) {
            this.sxsjcs = sxsjcs;
        }

        @Override
        public String toString() {
            return "Qdx(qzbt=" + this.qzbt + ", qfbt=" + this.qfbt + ", qlx=" + this.qlx + ", yqzdje=" + this.yqzdje + ", field_9=" + this.extraValue + ", yqzdbs=" + this.yqzdbs + ", qme=" + this.qme + ", qzdytz=" + this.qzdytz + ", yqgzdy=" + this.yqgzdy + ", sxms=" + this.sxms + ", sxsjcs=" + this.sxsjcs + ")";
        }
    }
}

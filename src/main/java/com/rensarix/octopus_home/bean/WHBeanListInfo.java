/*
 * Holds one page of a ranking response: four string fields for times and totals, plus a list of
 * nested WHBean rows. Each row carries eight string fields, filled by its constructor and read or
 * replaced through paired getters and setters. Every value is kept as a string, so any numeric use
 * of the page or count fields has to parse them first. The row list has the element type that
 * WorkbenchView.showWhBeans accepts.
 */
package com.rensarix.octopus_home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 维护推荐排行榜
 */
public final class WHBeanListInfo implements Serializable {

    /**
     * 查询时间
     */
    private String cxsj;

    /**
     * 更新时间
     */
    private String gxsj;

    /**
     * 总页数
     */
    private String zys;

    /**
     * 总数量
     */
    private String zsl;

    /**
     * 维护人列表
     */
    private List<WHBean> dataList;

    /**
     * Stores every argument as given, with no null or format checks. The list is kept by
     * reference, so later changes to the caller's list show through getDataList.
     */
    public WHBeanListInfo(String cxsj,
                          String gxsj,
                          String zys,
                          String zsl,
                          List<WHBean> dataList) {
        this.cxsj = cxsj;
        this.gxsj = gxsj;
        this.zys = zys;
        this.zsl = zsl;
        this.dataList = dataList;
    }

    public final String getCxsj() {
        return cxsj;
    }

    public final void setCxsj(String newCxsj) {
        cxsj = newCxsj;
    }

    public final String getGxsj() {
        return gxsj;
    }

    public final void setGxsj(String newGxsj) {
        gxsj = newGxsj;
    }

    public final String getZys() {
        return zys;
    }

    public final void setZys(String newZys) {
        zys = newZys;
    }

    public final String getZsl() {
        return zsl;
    }

    public final void setZsl(String newZsl) {
        zsl = newZsl;
    }

    /**
     * Returns the stored list itself, not a copy, so changing it changes this object. It returns
     * null if null was passed to the constructor or to setDataList.
     */
    public final List<WHBean> getDataList() {
        return dataList;
    }

    public final void setDataList(List<WHBean> newDataList) {
        dataList = newDataList;
    }

    @Override
    public String toString() {
        // Renders dataList through each WHBean's own toString, so the row fields appear nested
        // inside this string.
        return "WHBeanListInfo(cxsj=" + cxsj + ", zys=" + zys + ", zsl=" + zsl + ", dataList=" + dataList + ')';
    }

    /**
     * Declared static, so rows can be built without an outer WHBeanListInfo instance; it is the
     * element type of dataList.
     */
    public static final class WHBean {

        private String ywryId;

        private String tjr;

        private String ryxm;

        private String txUrl;

        private String dywhsl;

        private String syhwsl;

        private String dywhpm;

        private String sywhpm;

        /**
         * All eight parameters are strings, so callers must keep the order ywryId, tjr, ryxm,
         * txUrl, dywhsl, syhwsl, dywhpm, sywhpm. A swapped pair still compiles and silently stores
         * values in the wrong fields.
         */
        public WHBean(String ywryId, String tjr, String ryxm, String txUrl, String dywhsl, String syhwsl, String dywhpm, String sywhpm) {
            this.ywryId = ywryId;
            this.tjr = tjr;
            this.ryxm = ryxm;
            this.txUrl = txUrl;
            this.dywhsl = dywhsl;
            this.syhwsl = syhwsl;
            this.dywhpm = dywhpm;
            this.sywhpm = sywhpm;
        }

        public final String getYwryId() {
            return ywryId;
        }

        public final void setYwryId(String s) {
            ywryId = s;
        }

        public final String getTjr() {
            return tjr;
        }

        public final void setTjr(String s) {
            tjr = s;
        }

        public final String getRyxm() {
            return ryxm;
        }

        public final void setRyxm(String s) {
            ryxm = s;
        }

        public final String getTxUrl() {
            return txUrl;
        }

        public final void setTxUrl(String s) {
            txUrl = s;
        }

        public final String getDywhsl() {
            return dywhsl;
        }

        public final void setDywhsl(String s) {
            dywhsl = s;
        }

        public final String getSyhwsl() {
            return syhwsl;
        }

        public final void setSyhwsl(String s) {
            syhwsl = s;
        }

        public final String getDywhpm() {
            return dywhpm;
        }

        public final void setDywhpm(String s) {
            dywhpm = s;
        }

        public final String getSywhpm() {
            return sywhpm;
        }

        public final void setSywhpm(String s) {
            sywhpm = s;
        }

        @Override
        public String toString() {
            // Lists all eight fields in declaration order, which makes it usable for logging a
            // whole row.
            return "WHBean(ywryId=" + ywryId + ", tjr=" + tjr + ", ryxm=" + ryxm + ", txUrl=" + txUrl + ", dywhsl=" + dywhsl + ", syhwsl=" + syhwsl + ", dywhpm=" + dywhpm + ", sywhpm=" + sywhpm + ')';
        }

    }

}

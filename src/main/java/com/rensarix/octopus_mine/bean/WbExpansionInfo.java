/*
 * Models a two-level list: the outer object holds WbExpansionBean groups, each with two strings
 * and a ryList of WbPersonnelBean entries. Every constructor stores the references it is given, so
 * lists passed in are shared with the caller, not copied. toString on the outer object walks the
 * whole structure through List.toString.
 */
package com.rensarix.octopus_mine.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：维保公司的人
 *
 * @Description : WbExpansionInfo
 */

public final class WbExpansionInfo implements Serializable {

    private List<WbExpansionBean> dataList;

    public WbExpansionInfo(List<WbExpansionBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * Returns the stored list itself, so adding or removing items through it changes this object.
     */
    public final List<WbExpansionBean> getDataList() {
        return dataList;
    }

    public final void setDataList(List<WbExpansionBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * For one group with two people this prints
     * WbExpansionInfo(dataList=[WbExpansionBean(ywjgmc=…, ywjgid=…, ryList=[WbPersonnelBean(…),
     * WbPersonnelBean(…)])]), and a null list prints as dataList=null.
     */
    @Override
    public String toString() {
        return "WbExpansionInfo(dataList=" + dataList + ')';
    }

    /**
     * One group entry: two strings and the ryList of WbPersonnelBean entries that belong to it.
     */
    public static final class WbExpansionBean implements Serializable {
        private String ywjgmc;
        private String ywjgid;
        private List<WbPersonnelBean> ryList;

        public WbExpansionBean(String ywjgmc, String ywjgid, List<WbPersonnelBean> ryList) {
            this.ywjgmc = ywjgmc;
            this.ywjgid = ywjgid;
            this.ryList = ryList;
        }

        public final String getYwjgmc() {
            return ywjgmc;
        }

        public final void setYwjgmc(String ywjgmc) {
            this.ywjgmc = ywjgmc;
        }

        public final String getYwjgid() {
            return ywjgid;
        }

        public final void setYwjgid(String ywjgid) {
            this.ywjgid = ywjgid;
        }

        public final List<WbPersonnelBean> getRyList() {
            return ryList;
        }

        public final void setRyList(List<WbPersonnelBean> ryList) {
            this.ryList = ryList;
        }

        @Override
        public String toString() {
            return "WbExpansionBean(ywjgmc=" + ywjgmc + ", ywjgid=" + ywjgid + ", ryList=" + ryList + ')';
        }
    }

    /**
     * One person entry with five strings; tzjgmc and tzjgid share field names with
     * BusinessMerchantInfo, though the code does not link the two types.
     */
    public static final class WbPersonnelBean implements Serializable {
        private String ywryid;
        private String xm;
        private String gh;
        private String tzjgmc;
        private String tzjgid;

        /**
         * Five string parameters in a fixed order; passing them out of order compiles but stores
         * values under the wrong fields.
         */
        public WbPersonnelBean(String ywryid, String xm, String gh, String tzjgmc, String tzjgid) {
            this.ywryid = ywryid;
            this.xm = xm;
            this.gh = gh;
            this.tzjgmc = tzjgmc;
            this.tzjgid = tzjgid;
        }

        public final String getYwryid() {
            return ywryid;
        }

        public final void setYwryid(String ywryid) {
            this.ywryid = ywryid;
        }

        public final String getXm() {
            return xm;
        }

        public final void setXm(String xm) {
            this.xm = xm;
        }

        public final String getGh() {
            return gh;
        }

        public final void setGh(String gh) {
            this.gh = gh;
        }

        public final String getTzjgmc() {
            return tzjgmc;
        }

        public final void setTzjgmc(String tzjgmc) {
            this.tzjgmc = tzjgmc;
        }

        public final String getTzjgid() {
            return tzjgid;
        }

        public final void setTzjgid(String tzjgid) {
            this.tzjgid = tzjgid;
        }

        @Override
        public String toString() {
            return "WbPersonnelBean(ywryid=" + ywryid + ", xm=" + xm + ", gh=" + gh + ", tzjgmc=" + tzjgmc + ", tzjgid=" + tzjgid + ')';
        }
    }

}

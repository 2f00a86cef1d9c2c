/*
 * Wraps a list of WgHealthBean records, each holding five string values (tjrq, wgzs, typm, jnpm,
 * cspm) set positionally by its constructor. The outer holder only stores and returns that list;
 * neither class parses, sorts or checks the values.
 */
package com.rensarix.octopus_home.bean;

import java.io.Serializable;
import java.util.List;

public final class WgHealthInfo implements Serializable {

    private List<WgHealthBean> dataList;

    /**
     * Keeps the list by reference; null is accepted and is returned unchanged by getDataList.
     */
    public WgHealthInfo(List<WgHealthBean> dataList) {
        this.dataList = dataList;
    }

    public final List<WgHealthBean> getDataList() {
        return dataList;
    }

    public final void setDataList(List<WgHealthBean> dataList) {
        this.dataList = dataList;
    }

    public static final class WgHealthBean implements Serializable {

        /**
         * 统计日期
         */
        private String tjrq;

        private String wgzs;

        private String typm;

        private String jnpm;

        private String cspm;

        /**
         * All five parameters are strings, so callers must keep the order tjrq, wgzs, typm, jnpm,
         * cspm. An argument passed in the wrong position compiles without error.
         */
        public WgHealthBean(String tjrq, String wgzs, String typm, String jnpm, String cspm) {
            this.tjrq = tjrq;
            this.wgzs = wgzs;
            this.typm = typm;
            this.jnpm = jnpm;
            this.cspm = cspm;
        }

        public final String getTjrq() {
            return tjrq;
        }

        public final void setTjrq(String s) {
            tjrq = s;
        }

        public final String getWgzs() {
            return wgzs;
        }

        public final void setWgzs(String s) {
            wgzs = s;
        }

        public final String getTypm() {
            return typm;
        }

        public final void setTypm(String s) {
            typm = s;
        }

        public final String getJnpm() {
            return jnpm;
        }

        public final void setJnpm(String s) {
            jnpm = s;
        }

        public final String getCspm() {
            return cspm;
        }

        public final void setCspm(String s) {
            cspm = s;
        }
    }

}

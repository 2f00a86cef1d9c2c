/*
 * Holds one page of street shop results: three String values plus a list of nested StreetShopsBean
 * records, each with seven String fields. The outer class only stores and returns what it is
 * given, so getDataList hands back the same list reference that was passed in, and the caller
 * shares it. Both classes are Serializable so the whole structure can go through Java
 * serialization. That only works if the List implementation and every element in it are
 * serializable as well.
 */
package com.rensarix.octopus_street.data.bean;

import java.io.Serializable;
import java.util.List;

public final class StreetShopsListInfo implements Serializable {

    private final String cxsj;
    private final String zys;
    private final String jcys;
    /**
     * Stored without a defensive copy, so a change the caller makes through its own reference is
     * seen by every later getDataList call; may be null if null was passed.
     */
    private final List<StreetShopsBean> dataList;

    public StreetShopsListInfo(String cxsj, String zys, String jcys, List<StreetShopsBean> dataList) {
        this.cxsj = cxsj;
        this.zys = zys;
        this.jcys = jcys;
        this.dataList = dataList;
    }

    public final String getCxsj() {
        return cxsj;
    }

    public final String getZys() {
        return zys;
    }

    public final String getJcys() {
        return jcys;
    }

    public final List<StreetShopsBean> getDataList() {
        return dataList;
    }

    @Override
    public String toString() {
        // Prints dataList through the list's own toString, which in turn calls each
        // StreetShopsBean.toString below.
        return "StreetShopsListInfo(cxsj=" + this.cxsj + ", zys=" + this.zys + ", jcys=" + this.jcys + ", dataList=" + this.dataList + ')';
    }

    /**
     * Static nested class, so a bean can be built and serialized on its own without holding a
     * reference to an enclosing StreetShopsListInfo.
     */
    public static final class StreetShopsBean implements Serializable {

        /**
         * The only non-final field, because setDpid can replace it after construction; the other
         * six stay fixed once the constructor runs.
         */
        private String dpid;
        private final String dptx;
        private final String dpjc;
        private final String jzbs;
        private final String dpdz;
        private final String rzsj;
        private final String jl;
        
        public StreetShopsBean(String dpid, String dptx, String dpjc, String jzbs, String dpdz, String rzsj,String jl) {
            this.dpid = dpid;
            this.dptx = dptx;
            this.dpjc = dpjc;
            this.jzbs = jzbs;
            this.dpdz = dpdz;
            this.rzsj = rzsj;
            this.jl = jl;
        }

        public final String getDpid() {
            return dpid;
        }

        public final void setDpid(String dpid) {
            this.dpid = dpid;
        }

        public final String getDptx() {
            return dptx;
        }

        public final String getDpjc() {
            return dpjc;
        }

        public final String getJzbs() {
            return jzbs;
        }

        public final String getDpdz() {
            return dpdz;
        }

        public final String getRzsj() {
            return rzsj;
        }

        public final String getJl() {
            return jl;
        }

        @Override
        public String toString() {
            // Prints only dpid, dptx, dpjc and jzbs; the dptx value appears after the label jbjtp,
            // so search log output for that label when looking for it.
            return "StreetShopsBean(dpid=" + this.dpid + ", jbjtp=" + this.dptx + ", dpjc=" + this.dpjc + ", jzbs=" + this.jzbs + ')';
        }
    }
}

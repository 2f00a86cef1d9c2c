/*
 * Serializable holder for one shop row that StreetApi.fetchAllowChangeShops returns in a
 * CommonListResp. It has plain getters and setters, plus getLxName, which turns the sjlx code into
 * a display label.
 */
package com.rensarix.octopus_street.data.bean;

import java.io.Serializable;

import kotlin.text.StringsKt;

public final class AllowChangeShopBean implements Serializable {
    private String dpid;
    private String dpmc;
    private String dz;
    private String sjlx;
    private String jl;

    public AllowChangeShopBean(String dpid, String dpmc, String dz, String sjlx, String jl) {
        this.dpid = dpid;
        this.dpmc = dpmc;
        this.dz = dz;
        this.sjlx = sjlx;
        this.jl = jl;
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

    public final String getDz() {
        return dz;
    }

    public final void setDz(String dz) {
        this.dz = dz;
    }

    public final String getSjlx() {
        return sjlx;
    }

    /**
     * Compares sjlx with the codes "1" to "6" using StringsKt.equals with ignoreCase false, so the
     * match is exact. A null sjlx matches none of them, and any unmatched value returns an empty
     * string, e.g. "3" gives 团体总店 and "7" gives "".
     */
    public final String getLxName() {
        if (StringsKt.equals(this.sjlx,"1",false)) {
            return "商家";
        } else if (StringsKt.equals(this.sjlx,"2",false)) {
            return "摊位";
        } else if (StringsKt.equals(this.sjlx,"3",false)) {
            return "团体总店";
        } else if (StringsKt.equals(this.sjlx,"4",false)) {
            return "连锁总店";
        } else if (StringsKt.equals(this.sjlx,"5",false)) {
            return "连锁分店";
        } else if (StringsKt.equals(this.sjlx,"6",false)) {
            return "团体网点";
        } else {
            return "";
        }
    }

    public final void setSjlx(String sjlx) {
        this.sjlx = sjlx;
    }

    public final String getJl() {
        return jl;
    }

    public final void setJl(String jl) {
        this.jl = jl;
    }

    @Override
    public String toString() {
        // Prints all five fields as name=value pairs in declaration order, and null fields print
        // as "null".
        return "AllowChangeShopBean(dpid=" + this.dpid + ", dpmc=" + this.dpmc + ", dz=" + this.dz + ", sjlx=" + this.sjlx + ", jl=" + this.jl + ")";
    }
}

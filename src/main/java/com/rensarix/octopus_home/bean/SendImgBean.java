/*
 * Pairs a tplb string with a tpid string; unlike the other beans here, it does not implement
 * Serializable.
 */
package com.rensarix.octopus_home.bean;

public final class SendImgBean {
    private String tplb;
    private String tpid;

    /**
     * Both parameters are Strings, so swapping them still compiles.
     */
    public SendImgBean(String tplb, String tpid) {
        this.tplb = tplb;
        this.tpid = tpid;
    }

    public final String getTplb() {
        return this.tplb;
    }

    public final void setTplb(String str) {
        this.tplb = str;
    }

    public final String getTpid() {
        return this.tpid;
    }

    public final void setTpid(String str) {
        this.tpid = str;
    }

    public String toString() {
        return "SendImgBean(tplb=" + this.tplb + ", tpid=" + this.tpid + ')';
    }
}

/*
 * Carries the six strings of the queryHzywq reply; one constructor sets every field, and each
 * field may later be replaced on its own by its setter.
 */
package com.rensarix.octopus_home.bean;

import java.io.Serializable;

/**
 * Every field is a String, and String is serializable, so Java serialization of this class needs
 * nothing further.
 */
public final class HzywqkBean implements Serializable{
    private String zhbs;
    private String sjhkyys;
    private String sjhkzf;
    private String kdyys;
    private String kdzfbz;
    private String kddqsj;

    /**
     * The six String parameters go to the fields in declaration order, so the compiler cannot
     * catch two swapped arguments.
     */
    public HzywqkBean(String zhbs, String sjhkyys, String sjhkzf, String kdyys, String kdzfbz, String kddqsj) {
        this.zhbs = zhbs;
        this.sjhkyys = sjhkyys;
        this.sjhkzf = sjhkzf;
        this.kdyys = kdyys;
        this.kdzfbz = kdzfbz;
        this.kddqsj = kddqsj;
    }

    public final String getZhbs() {
        return this.zhbs;
    }

    public final void setZhbs(String str) {
        this.zhbs = str;
    }

    public final String getSjhkyys() {
        return this.sjhkyys;
    }

    public final void setSjhkyys(String str) {
        this.sjhkyys = str;
    }

    public final String getSjhkzf() {
        return this.sjhkzf;
    }

    public final void setSjhkzf(String str) {
        this.sjhkzf = str;
    }

    public final String getKdyys() {
        return this.kdyys;
    }

    public final void setKdyys(String str) {
        this.kdyys = str;
    }

    public final String getKdzfbz() {
        return this.kdzfbz;
    }

    public final void setKdzfbz(String str) {
        this.kdzfbz = str;
    }

    public final String getKddqsj() {
        return this.kddqsj;
    }

    public final void setKddqsj(String str) {
        this.kddqsj = str;
    }

    /**
     * Lists the fields in declaration order as name=value pairs, with null shown as null.
     */
    public String toString() {
        return "HzywqkBean(zhbs=" + this.zhbs + ", sjhkyys=" + this.sjhkyys + ", sjhkzf=" + this.sjhkzf + ", kdyys=" + this.kdyys + ", kdzfbz=" + this.kdzfbz + ", kddqsj=" + this.kddqsj + ')';
    }
}

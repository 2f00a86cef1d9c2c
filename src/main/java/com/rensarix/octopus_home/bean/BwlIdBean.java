/*
 * Serializable holder for the single bwlid string that queryBwlId returns; setBwlid can replace
 * the value after construction.
 */
package com.rensarix.octopus_home.bean;

import java.io.Serializable;

public final class BwlIdBean implements Serializable {
    private String bwlid;

    public BwlIdBean(String str) {
        this.bwlid = str;
    }

    public final String getBwlid() {
        return this.bwlid;
    }

    public final void setBwlid(String str) {
        this.bwlid = str;
    }

    public String toString() {
        return "BwlIdBean(bwlid=" + this.bwlid + ')';
    }
}

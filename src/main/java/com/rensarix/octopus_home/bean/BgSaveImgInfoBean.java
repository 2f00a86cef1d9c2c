/*
 * Holds three image references, door, cg and sy, each as a path string paired with an id string;
 * all six are set together by one constructor and can be changed later by the setters.
 */
package com.rensarix.octopus_home.bean;

import java.io.Serializable;

public final class BgSaveImgInfoBean implements Serializable {
    /**
     * Each Path field sits beside a matching Id field, and the setters update them one at a time,
     * so a caller replacing an image must set both or the pair will disagree.
     */
    private String doorImgPath;
    private String doorImgId;
    private String cgImgPath;
    private String cgImgId;
    private String syImgPath;
    private String syImgId;

    /**
     * All six parameters are Strings, so a swapped argument order still compiles; the order is
     * path then id, for door, cg and sy in turn.
     */
    public BgSaveImgInfoBean(String doorImgPath, String doorImgId, String cgImgPath, String cgImgId, String syImgPath, String syImgId) {
        this.doorImgPath = doorImgPath;
        this.doorImgId = doorImgId;
        this.cgImgPath = cgImgPath;
        this.cgImgId = cgImgId;
        this.syImgPath = syImgPath;
        this.syImgId = syImgId;
    }

    public final String getDoorImgPath() {
        return this.doorImgPath;
    }

    public final void setDoorImgPath(String str) {
        this.doorImgPath = str;
    }

    public final String getDoorImgId() {
        return this.doorImgId;
    }

    public final void setDoorImgId(String str) {
        this.doorImgId = str;
    }

    public final String getCgImgPath() {
        return this.cgImgPath;
    }

    public final void setCgImgPath(String str) {
        this.cgImgPath = str;
    }

    public final String getCgImgId() {
        return this.cgImgId;
    }

    public final void setCgImgId(String str) {
        this.cgImgId = str;
    }

    public final String getSyImgPath() {
        return this.syImgPath;
    }

    public final void setSyImgPath(String str) {
        this.syImgPath = str;
    }

    public final String getSyImgId() {
        return this.syImgId;
    }

    public final void setSyImgId(String str) {
        this.syImgId = str;
    }

    /**
     * Prints all six fields in declaration order, and null fields appear as the text null.
     */
    public String toString() {
        return "BgSaveImgInfoBean(doorImgPath=" + this.doorImgPath + ", doorImgId=" + this.doorImgId + ", cgImgPath=" + this.cgImgPath + ", cgImgId=" + this.cgImgId + ", syImgPath=" + this.syImgPath + ", syImgId=" + this.syImgId + ')';
    }
}

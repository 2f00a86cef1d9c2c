/*
 * Wraps one string, ewmid, set by the constructor and changeable through the setter; null is
 * stored as given.
 */
package com.rensarix.octopus_mine.bean;

import java.io.Serializable;

/**
 * 描述：扫码的id
 *
 * @Description : ScanBean
 */

public final class ScanBean implements Serializable {

    private String ewmid;

    public ScanBean(String ewmid) {
        this.ewmid = ewmid;
    }

    public final String getEwmid() {
        return ewmid;
    }

    public final void setEwmid(String ewmid) {
        this.ewmid = ewmid;
    }
}

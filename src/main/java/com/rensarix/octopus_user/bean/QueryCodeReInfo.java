/*
 * Serializable response body of requestValidCode, holding one mutable string, cwcs, set by the
 * constructor or the setter.
 */
package com.rensarix.octopus_user.bean;

import java.io.Serializable;

public final class QueryCodeReInfo implements Serializable {
    private String cwcs;

    public QueryCodeReInfo(String cwcs) {
        this.cwcs = cwcs;
    }

    public final String getCwcs() {
        return cwcs;
    }

    public final void setCwcs(String cwcs) {
        this.cwcs = cwcs;
    }
}

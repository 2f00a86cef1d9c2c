/*
 * Serializable holder of two strings, lqrs and qje, each set in the constructor and read or
 * replaced through its own getter and setter; values are stored as given, including null.
 */
package com.rensarix.octopus_mine;

import java.io.Serializable;

public final class ActivitiesAll implements Serializable {
    private String lqrs;
    private String qje;

    public ActivitiesAll(String lqrs, String qje) {
        this.lqrs = lqrs;
        this.qje = qje;
    }

    public final String getLqrs() {
        return this.lqrs;
    }

    public final void setLqrs(String lqrs) {
        this.lqrs = lqrs;
    }

    public final String getQje() {
        return this.qje;
    }

    public final void setQje(String qje) {
        this.qje = qje;
    }
}

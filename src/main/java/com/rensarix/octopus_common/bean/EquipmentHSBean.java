/*
 * Serializable holder for two mutable string fields, sbzt and sbztts, with a getter and setter for
 * each. OctopusApi.recycleEquipment decodes its response payload into this type, and toString
 * prints both fields.
 */
package com.rensarix.octopus_common.bean;

import java.io.Serializable;

public final class EquipmentHSBean implements Serializable {
    private String sbzt;
    private String sbztts;

    public EquipmentHSBean(String sbzt, String sbztts) {
        this.sbzt = sbzt;
        this.sbztts = sbztts;
    }

    public final void setSbzt(String sbzt) {
        this.sbzt = sbzt;
    }

    public final String getSbzt() {
        return this.sbzt;
    }

    public final void setSbztts(String sbztts) {
        this.sbztts = sbztts;
    }

    public final String getSbztts() {
        return this.sbztts;
    }

    public String toString() {
        return "EquipmentHSBean(sbzt=" + sbzt + ", sbztts=" + sbztts + ")";
    }
}

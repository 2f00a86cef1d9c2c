/*
 * Result of the address update apply query returned by getAddressUpdateApply, holding three
 * strings set by the constructor; toString prints all three, showing null ones as "null".
 */
package com.rensarix.octopus_work_order.data.bean;

import java.io.Serializable;

/**
 * 地址变更申请结果
 */
public final class WorkAddressResultInfo implements Serializable {
    private String bgzt;
    private final String xjzdz;
    private final String ztms;

    public WorkAddressResultInfo(String bgzt, String xjzdz, String ztms) {
        this.bgzt = bgzt;
        this.xjzdz = xjzdz;
        this.ztms = ztms;
    }

    public final String getBgzt() {
        return this.bgzt;
    }

    /**
     * Only bgzt can change after construction; the other two fields are final and keep their
     * constructor values.
     */
    public final void setBgzt(String bgzt) {
        this.bgzt = bgzt;
    }

    public final String getXjzdz() {
        return this.xjzdz;
    }

    public final String getZtms() {
        return this.ztms;
    }

    @Override
    public String toString() {
        return "WorkAddressResultInfo(bgzt=" + this.bgzt + ", xjzdz=" + this.xjzdz + ", ztms=" + this.ztms + ")";
    }

}

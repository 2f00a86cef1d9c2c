/*
 * Wraps a single string, zt, passed to the constructor and replaceable through the setter; no
 * value is checked.
 */
package com.rensarix.octopus_mine.bean;

import java.io.Serializable;

/**
 * 描述：保存结果
 *
 * @Description : SaveResutBean
 */

public final class SaveResutBean implements Serializable {

    private String zt;

    public SaveResutBean(String zt) {
        this.zt = zt;
    }

    public final String getZt() {
        return zt;
    }

    public final void setZt(String zt) {
        this.zt = zt;
    }
}

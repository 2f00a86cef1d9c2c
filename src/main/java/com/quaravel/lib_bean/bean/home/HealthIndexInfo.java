/*
 * Serializable wrapper around a single String field that starts null.
 */
package com.quaravel.lib_bean.bean.home;

import java.io.Serializable;

public class HealthIndexInfo implements Serializable {

    /**
     * 健康指数
     */
    public String wgjkzs;

    private static final long serialVersionUID = -742893802614318752L;
}

package com.quaravel.lib_bean.bean;

import java.io.Serializable;

/**
 * One picker entry: the label shown and the code sent.
 */
public class SelectDataBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private String value;

    public SelectDataBean(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}

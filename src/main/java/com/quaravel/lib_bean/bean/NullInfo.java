package com.quaravel.lib_bean.bean;

import java.io.Serializable;

/**
 * Result type of responses whose body carries no data.
 */
public class NullInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}

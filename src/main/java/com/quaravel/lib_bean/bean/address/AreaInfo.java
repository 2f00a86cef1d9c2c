/*
 * Serializable base for area records; both string fields start empty rather than null.
 */
package com.quaravel.lib_bean.bean.address;

import java.io.Serializable;

public class AreaInfo implements Serializable{


    public String bm = "";

    /**
     * 名称
     */
    public String mch = "";

    private static final long serialVersionUID = -3658078261160363865L;

}

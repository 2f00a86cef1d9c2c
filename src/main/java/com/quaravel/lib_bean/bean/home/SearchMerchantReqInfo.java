/*
 * Request parameters for a paged merchant search by mc or sjh near the given coordinates; each
 * field is a String that starts null.
 */
package com.quaravel.lib_bean.bean.home;

import java.io.Serializable;

public class SearchMerchantReqInfo implements Serializable {

    /**
     * 纬度
     */
    public String wd;

    /**
     * 经度
     */
    public String jd;

    public String sjh;

    /**
     * 商家名称
     */
    public String mc;

    /**
     * 查询时间
     */
    public String cxsj;

    public String cxys;

    /**
     * 地区
     */
    public String city;

    /**
     * 每页数量
     */
    public String mysl;

    private static final long serialVersionUID = -7280602434004023036L;
}

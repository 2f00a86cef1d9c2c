/*
 * Request parameters for a paged merchant search using a name, coordinates, area, page size and
 * query time; every field is a String and starts null.
 */
package com.quaravel.lib_bean.bean.home;

import java.io.Serializable;

public class MerchantSearchReqInfo implements Serializable {

    /**
     * 纬度
     */
    public String wd;

    /**
     * 经度
     */
    public String jd;

    /**
     * 每页数量
     */
    public String mysl;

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
     * 区县级行政区域
     */
    public String qx;

    public String wbtzbs;

    public String cxlx;

    private static final long serialVersionUID = -3543511921421507283L;

}

/*
 * Request parameters for a paged merchant query, with every field a String. Location, area, time,
 * page size and filter fields start null, while a group of flag fields starts empty.
 */
package com.quaravel.lib_bean.bean.home;

import java.io.Serializable;

public class MerchantReqInfo implements Serializable {

    /**
     * 纬度
     */
    public String wd;

    /**
     * 经度
     */
    public String jd;

    /**
     * 区县级行政区域
     */
    public String qx;

    /**
     * 地区
     */
    public String city;

    /**
     * 查询时间
     */
    public String cxsj;

    public String cxys;

    public String jybs1;

    /**
     * 每页数量
     */
    public String mysl;

    public String jyje2;

    public String jybs2;

    public String jzrq;

    public String ksrq;

    public String jyje1;

    public String wbtzbs;

    public String cxlx;

    public String sjlx;

    /**
     * These six flags start as empty strings rather than null, so reading one that was never set
     * yields an empty value.
     */
    public String zjycxlx = "";

    public String yjycxlx = "";

    public String sssybs = "";

    public String dcmbs = "";

    public String ydcbs = "";

    public String ssyxbs = "";

    /**
     * 当前券筛选查询
     */
    public String dqqbz;

    private static final long serialVersionUID = -3543511921421507283L;

}

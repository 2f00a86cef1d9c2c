/*
 * Request parameters for a paged query, with every field a String that starts null. The fields
 * cover location, area, query time, page size and several unlabeled filters; callers fill only the
 * fields they need, and unset fields stay null.
 */
package com.quaravel.lib_bean.bean.home;

import java.io.Serializable;

public class GroupReqInfo implements Serializable {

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

    public String ztid;

    /**
     * 商家号
     */
    public String sjid;

    private static final long serialVersionUID = -3543511921421507283L;

}

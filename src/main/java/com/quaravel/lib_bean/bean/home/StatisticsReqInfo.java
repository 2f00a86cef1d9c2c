/*
 * Request parameters for paged statistics of one merchant, identified by sjid, with query time and
 * page size kept as Strings.
 */
package com.quaravel.lib_bean.bean.home;

import java.io.Serializable;

public class StatisticsReqInfo implements Serializable {

    /**
     * 商家ID
     */
    public String sjid;

    /**
     * 查询时间
     */
    public String cxsj;

    public String cxys;

    public String ztid;

    /**
     * 每页数量
     */
    public String mysl;

    private static final long serialVersionUID = -3543511921421507283L;
}

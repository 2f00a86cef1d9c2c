/*
 * Paged statistics response: the page count and query time as Strings, plus a
 * MerchantStatisticsInfo list that starts null.
 */
package com.quaravel.lib_bean.bean.home;

import java.io.Serializable;
import java.util.List;

public class StatisticsArrayInfo implements Serializable {

    /**
     * 总页数
     */
    public String zys;

    /**
     * 查询时间
     */
    public String cxsj;

    public List<MerchantStatisticsInfo> datalist;

    private static final long serialVersionUID = -3164300379733303833L;
}

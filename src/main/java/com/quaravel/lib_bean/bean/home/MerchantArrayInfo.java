/*
 * Paged merchant response carrying the page count, query time, update date and total count as
 * Strings, plus two MerchantInfo lists. Because Java names are case-sensitive, datalist and
 * dataList are separate fields, and either can be null independently of the other.
 */
package com.quaravel.lib_bean.bean.home;

import java.io.Serializable;
import java.util.List;

public class MerchantArrayInfo implements Serializable {

    /**
     * 总页数
     */
    public String zys;

    /**
     * 查询时间
     */
    public String cxsj;

    /**
     * 更新日期
     */
    public String gxrq;

    /**
     * 商家
     */
    public List<MerchantInfo> datalist;

    /**
     * 商家
     */
    public List<MerchantInfo> dataList;

    /**
     * 总数量
     */
    public String zsl;

    private static final long serialVersionUID = -3164300379733303833L;
}

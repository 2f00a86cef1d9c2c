/*
 * Paged response holding the page count and query time as strings, plus a MerchantInfo list that
 * starts null.
 */
package com.quaravel.lib_bean.bean.home;

import java.io.Serializable;
import java.util.List;

public class GroupArrayInfo implements Serializable {

    /**
     * 总页数
     */
    public String zys;

    /**
     * 查询时间
     */
    public String cxsj;

    /**
     * 商家
     */
    public List<MerchantInfo> datalist;

    private static final long serialVersionUID = -3164300379733303833L;
}

/*
 * Wraps one page of the application list: paging totals and query time as strings, and the rows in
 * dataList.
 */
package com.rensarix.octopus_mine.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 活动申请列表
 */

public class EventCenterListInfo implements Serializable {
    private static final long serialVersionUID = -6518428802209658909L;
    /**
     * 总页数
     */
    public String zys;
    /**
     * 总数量
     */
    public String zsl;
    /**
     * 查询时间
     */
    public String  cxsj;
    /**
     * 明细列表
     */
    public List<EventCenterListBean> dataList;

}

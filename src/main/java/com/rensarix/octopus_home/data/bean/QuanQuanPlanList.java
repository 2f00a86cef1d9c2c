/*
 * One page of plan results: the paging, time and status values are public strings, and dataList
 * holds QQPlanBean entries. Nothing here parses or validates them.
 */
package com.rensarix.octopus_home.data.bean;

import java.io.Serializable;
import java.util.List;

public class QuanQuanPlanList implements Serializable {

    private static final long serialVersionUID = -3825518680742027651L;

    /**
     * 当前总页数
     */
    public String zys;

    /**
     * 总数量
     */
    public String zsl;

    /**
     * 总页标识
     */
    public String zsbz;

    /**
     * 查询时间
     */
    public String cxsj;

    /**
     * 状态
     */
    public String zt;

    /**
     * 计划列表
     */
    public List<QQPlanBean> dataList;

}

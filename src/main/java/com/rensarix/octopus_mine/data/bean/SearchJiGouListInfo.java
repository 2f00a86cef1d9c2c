/*
 * Wraps one page of organization search results with its page and item totals held as strings.
 */
package com.rensarix.octopus_mine.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 机构查询列表
 */

public class SearchJiGouListInfo implements Serializable {
    private static final long serialVersionUID = -6012991564068021622L;
    /**
     * 总页数
     */
    public String zys;
    /**
     * 总数量
     */
    public String zsl;
    /**
     * 明细列表
     */
    public List<SearchJiGouListBean> dataList;

}

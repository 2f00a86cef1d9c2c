/*
 * Serializable wrapper around a list of TagBean entries, the payload of the sign-type and
 * visit-type queries.
 */
package com.rensarix.octopus_work_order.data.bean;

import com.quaravel.lib_bean.bean.TagBean;

import java.io.Serializable;
import java.util.List;

/**
 * 类型标签列表
 */
public class TagListInfo implements Serializable {
    private static final long serialVersionUID = 4686104473109168471L;

    public List<TagBean> dataList;
}

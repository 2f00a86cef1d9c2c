/*
 * Holds the gear options as a public list of TagBean entries; the list is null until something
 * assigns it.
 */
package com.rensarix.octopus_home.data.bean;

import com.quaravel.lib_bean.bean.TagBean;

import java.io.Serializable;
import java.util.List;

/**
 * 权益档位列表
 */
public class QuanQuanGearList implements Serializable {

    private static final long serialVersionUID = 4686104473109168471L;

    /**
     * 档位列表
     */
    public List<TagBean> dataList;
}

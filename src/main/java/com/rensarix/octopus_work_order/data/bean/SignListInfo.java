/*
 * Serializable holder for the sign-list responses of getSignList and searchSignList: two string
 * fields plus a list of WorkListBean entries.
 */
package com.rensarix.octopus_work_order.data.bean;

import com.rensarix.octopus_work_order.bean.WorkListBean;

import java.io.Serializable;
import java.util.List;

/**
 * 签到列表信息
 */
public class SignListInfo implements Serializable {
    private static final long serialVersionUID = -3164300379733303833L;

    public String cxsj;
    public String zys;
    public List<WorkListBean> dataList;
}

/*
 * A selectable plan entry. isSelected defaults to false; the code, description, open time, title
 * and content are public strings that stay null until assigned.
 */
package com.rensarix.octopus_home.data.bean;

import java.io.Serializable;

/**
 * 权益档位计划
 */
public class QQPlanInfo implements Serializable {

    private static final long serialVersionUID = 2217163270808719713L;

    /**
     * 是否选中
     */
    public boolean isSelected;

    /**
     * 权益代码
     */
    public String qydm;

    /**
     * 权益描述
     */
    public String qqms;

    /**
     * 开通时间
     */
    public String ktsj;

    /**
     * 标题
     */
    public String bt;

    /**
     * 内容
     */
    public String nr;

}

package com.rensarix.octopus_home.data.bean;

import java.io.Serializable;

/**
 * 权益档位开通状态
 */
public class QQPlanStautsInfo implements Serializable {

    /**
     * 权益计划缴费状态
     */
    public String qqjhffzt;

    /**
     * 状态
     */
    public String zt;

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

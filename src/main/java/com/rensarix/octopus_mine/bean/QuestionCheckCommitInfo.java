package com.rensarix.octopus_mine.bean;

import java.io.Serializable;

/**
 * Description：
 *
 * 问题提交
 */

public class QuestionCheckCommitInfo implements Serializable {
    private static final long serialVersionUID = 7592151617005378392L;
    public String sjid;//商家id
    public String ztid;//主体id
    public String fldm;//分类代码
    public String wtxs;//问题形式
    public String wtlx;//问题类型
    public String wtsjxx;//问题，事件描述
    /**
     * jd and wd are text, so parse them before any distance or coordinate arithmetic.
     */
    public String jd;//经度
    public String wd;//纬度

}

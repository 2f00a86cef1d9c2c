/*
 * A serializable bean of five public string fields with no behaviour; each value is kept exactly
 * as assigned, including null.
 */
package com.rensarix.octopus_mine.bean;

import java.io.Serializable;

/**
 * 描述：问题上报
 *
 * Description：QuestionCheckInfo
 */

public class QuestionCheckInfo implements Serializable {
    private static final long serialVersionUID = -6391226014878194741L;
    public String wtid;//问题ID
    public String flmc;//商家名称
    public String wtlxmc;//问题类型
    public String cjrq;//创建日期
    public String wtgs;//问题个数

}

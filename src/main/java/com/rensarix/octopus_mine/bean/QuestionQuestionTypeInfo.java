/*
 * Flat counterpart of QuestionProductNameInfo, with the same three public strings but no child
 * list.
 */
package com.rensarix.octopus_mine.bean;

import java.io.Serializable;

/**
 * Description：问题类型
 */

public class QuestionQuestionTypeInfo implements Serializable {
    private static final long serialVersionUID = 2061544692857129949L;
    public String fldm;//分类代码
    public String flmc;//分类名称
    public String level;//级别，0,1,2,3级
}

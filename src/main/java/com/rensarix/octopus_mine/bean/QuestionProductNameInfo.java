/*
 * A serializable tree node: three public strings plus a zfl list whose elements are nodes of this
 * same type, so nesting has no fixed depth.
 */
package com.rensarix.octopus_mine.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：产品名称
 * <p>
 * Description：QuestionProductNameInfo
 */

public class QuestionProductNameInfo implements Serializable {
    private static final long serialVersionUID = -6007052075462614675L;
    public String fldm;//分类代码
    public String flmc;//分类名称
    public String level;//级别
    public List<QuestionProductNameInfo> zfl;//子分类的列表
}

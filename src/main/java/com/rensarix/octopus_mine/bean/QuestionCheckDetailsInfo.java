/*
 * A serializable bean of five public strings plus a wjlb list of QueCheckCommentMediaInfo, the
 * same media type used by QuestionCheckCommentInfo.
 */
package com.rensarix.octopus_mine.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：商户信息问题提交
 *
 * Description：QuestionCheckDetailsInfo
 */

public class QuestionCheckDetailsInfo implements Serializable {
    private static final long serialVersionUID = 338365150373129594L;
    public String lx;//类型
    public String zt;//未解决,关闭,待定,处理完成
    public String cpmc;//产品名称
    public String ms;//描述
    public String syrxx;//使用人信息
    public List<QueCheckCommentMediaInfo> wjlb;//文件信息
}

/*
 * A serializable bean of four public strings and a list of QueCheckCommentMediaInfo entries, with
 * no checks on any field; the list may be null.
 */
package com.rensarix.octopus_mine.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Description：问题详情-评论
 */

public class QuestionCheckCommentInfo implements Serializable {
    private static final long serialVersionUID = 8692681685824965904L;
    public String fknr;//反馈内容
    public String fkr;//反馈人
    public String cjrq;//创建日期
    public String txUrl;//头像
    public List<QueCheckCommentMediaInfo> yxzl;//影响资料
}

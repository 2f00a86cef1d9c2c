/*
 * Groups six public strings, one boolean and a nested BusinessMerchantInfo; serializing this
 * object writes that merchant object with it, including its non-transient isSelected flag.
 */
package com.rensarix.octopus_mine.bean;

import java.io.Serializable;

/**
 * Description：QuestionCheckSaveMessageInfo
 */

public class QuestionCheckSaveMessageInfo implements Serializable {
    private static final long serialVersionUID = 8346136721612829868L;
    public BusinessMerchantInfo syrxx;//使用人信息
    public String lx;//问题类型,未解决,关闭,待定,处理完成
    public String fldm;//分类代码
    public String nr;//问题描述内容
    public String wtlx;//问题类型，新需求和bug
    public String mediaInfo;//问题评论时，需要上传的多媒体，图文消息
    public String bt;//标题
    public boolean isContainVideo;//是否完全包含视频
}

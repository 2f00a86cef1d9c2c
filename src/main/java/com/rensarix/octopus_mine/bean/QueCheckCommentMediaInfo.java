package com.rensarix.octopus_mine.bean;

import java.io.Serializable;

/**
 * Description：问题中的多媒体
 */

public class QueCheckCommentMediaInfo implements Serializable {
    private static final long serialVersionUID = 8632633121691887602L;
    /**
     * The type code is held as a String, so compare it as text ("1" to "4"), not as a number.
     */
    public String wjlx;//文件类型（1.图片 2.音频 3.视频 4.文档）
    public String lj;//路径
}

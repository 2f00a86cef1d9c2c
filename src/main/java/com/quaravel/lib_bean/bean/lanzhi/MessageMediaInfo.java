/*
 * Serializable record of one media attachment made only of public fields, with strings starting
 * null and numbers at 0.
 */
package com.quaravel.lib_bean.bean.lanzhi;

import java.io.Serializable;

public class MessageMediaInfo implements Serializable {
    private static final long serialVersionUID = -5128007623255806359L;
    /**
     * These codes differ from the msgType codes in ZhiDaoMessageInfo, where "2" is video, so the
     * two sets are not interchangeable.
     */
    public static final String VOICE_TYPE = "2";
    public static final String VIDEO_TYPE = "3";
    public static final String IMAGE_TYPE = "4";

    /**
     * 文件ID
     */
    public String wjid;

    /**
     * 文件访问地址
     */
    public String url;

    /**
     * 封面图片地址
     */
    public String coverUrl;

    /**
     * 文件宽度
     */
    public int wide;

    public int height;

    /**
     * 文件大小(单位：字节-B)
     */
    public long size;

    /**
     * 时长（单位：毫秒-ms）
     */
    public long dur;

    /**
     * 文件格式(后缀名)
     */
    public String format;

}

/*
 * Serializable per-user record of public fields with no logic; the strings and the image list
 * start null and the numbers start at 0, so readers must check for null.
 */
package com.quaravel.lib_bean.bean.mine;

import java.io.Serializable;
import java.util.ArrayList;

public class UserDataInfo implements Serializable {
    private static final long serialVersionUID = -7333299120313524478L;
    public String userId;

    /**
     * 朋友圈文字内容
     */
    public String discoveryText;

    /**
     * 朋友圈的图片列表
     */
    public ArrayList<String>  discoveryImages;

    /**
     * 爱心圈签到时间
     */
    public long axqSignTime;

    /**
     * 爱心圈签到的次数
     */
    public int axqSignCount;

    /**
     * 其他扩展信息
     */
    public String extraMap;
}

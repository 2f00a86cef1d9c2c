package com.quaravel.lib_bean.bean;

import java.io.Serializable;

/**
 * WeChat sns/userinfo response.
 */
public class WXUserInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String openid;
    public String nickname;
    public int sex;
    public String headimgurl;
    public String unionid;
}

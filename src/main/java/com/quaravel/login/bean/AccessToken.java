package com.quaravel.login.bean;

import java.io.Serializable;

/**
 * WeChat sns/oauth2/access_token response.
 */
public class AccessToken implements Serializable {
    private static final long serialVersionUID = 1L;

    private String access_token;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }
}

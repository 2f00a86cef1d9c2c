/*
 * Holds the logged-in user's id, phone number and token; UserInfoProvider.isLoggedIn counts a user
 * as logged in only when authorization is non-empty, and UserRepository writes it to both the
 * database and UserCache.
 */
package com.quaravel.libs.common.api.user.bean.resp;

import java.io.Serializable;

/**
 * 登录用户信息
 */
public class LoginUserInfo implements Serializable {
    private static final long serialVersionUID = -9209912526822222698L;

    /**
     * ㅤ专业人员ID
     */
    public String zyid;

    /**
     * ㅤ专业人员手机号码
     */
    public String mobile;

    /**
     * ㅤ令牌
     */
    public String authorization;

    public String cwcs;

    public String yhsf;

    @Override
    public String toString() {
        return "LoginUserInfo{" +
                "zyid='" + zyid + '\'' +
                ", mobile='" + mobile + '\'' +
                ", authorization='" + authorization + '\'' +
                ", cwcs='" + cwcs + '\'' +
                '}';
    }
}

package com.quaravel.libs.common.api.user.room;

import com.quaravel.libs.common.api.user.bean.resp.LoginInitInfo;
import com.quaravel.libs.common.api.user.bean.resp.LoginUserInfo;

/**
 * In-memory copies of the stored login record and init record.
 */
public class UserCache {

    private static volatile UserCache sInstance;

    private volatile LoginUserInfo user;
    private volatile LoginInitInfo initInfo;

    public static UserCache getInstance() {
        if (sInstance == null) {
            synchronized (UserCache.class) {
                if (sInstance == null) {
                    sInstance = new UserCache();
                }
            }
        }
        return sInstance;
    }

    private UserCache() {
    }

    public LoginUserInfo getUser() {
        return user;
    }

    public void setUser(LoginUserInfo user) {
        this.user = user;
    }

    public LoginInitInfo getInitInfo() {
        return initInfo;
    }

    public void setInitInfo(LoginInitInfo initInfo) {
        this.initInfo = initInfo;
    }
}

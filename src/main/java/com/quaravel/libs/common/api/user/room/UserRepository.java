/*
 * Owns the write side of the user store as a lazily created singleton around UserRoomDatabase. It
 * persists login and init records and mirrors each write into UserCache, so UserInfoProvider reads
 * pick them up without a query. UserDataInfo and UserInfo records go to the database only and are
 * read back by id, with an empty object returned in place of null. Every call runs its query on
 * the caller's thread.
 */
package com.quaravel.libs.common.api.user.room;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.quaravel.lib_bean.bean.mine.UserDataInfo;
import com.quaravel.lib_bean.bean.user.UserInfo;
import com.quaravel.libs.common.api.user.bean.resp.LoginInitInfo;
import com.quaravel.libs.common.api.user.bean.resp.LoginUserInfo;
import com.quaravel.libs.common.base.app.BaseCleanApplication;
import com.rensarix.analytics.HyxAnalytics;

public class UserRepository {

    private static volatile UserRepository sInstance;
    private UserRoomDatabase database;

    /**
     * Double-checked locking on a volatile field creates one instance on first use; it needs
     * BaseCleanApplication.getInstance() to be ready by then.
     */
    public static UserRepository getInstance() {
        if (sInstance == null) {
            synchronized (UserRepository.class) {
                if (sInstance == null) {
                    sInstance = new UserRepository(BaseCleanApplication.getInstance());
                }
            }
        }
        return sInstance;
    }

    /**
     * 构造函数
     *
     * @param application 应用实例
     */
    private UserRepository(Application application) {
        database = UserRoomDatabase.getInstance(application);
    }

    /**
     * 获取登录用户信息
     *
     * @return 登录用户信息
     */
    public LoginUserInfo getUser() {
        // Same lookup as UserInfoProvider.getUser. Both use UserCache, so each sees writes made
        // through the other.
        LoginUserInfo info = UserCache.getInstance().getUser();
        if (info != null) {
            return info;
        } else {
            LoginUserInfo userInfo = database.userDao().getUser();
            UserCache.getInstance().setUser(userInfo);
            return userInfo;
        }
    }

    /**
     * 添加用户
     *
     * @param userInfo 登录用户信息
     */
    public void insertUser(LoginUserInfo userInfo) {
        Log.d("UserRepository","insertUser");
        // The cache is set only after the database write, so if the insert throws, the cache keeps
        // its old value.
        database.userDao().insert(userInfo);
        UserCache.getInstance().setUser(userInfo);
    }

    /**
     * 更新用户信息
     *
     * @param userInfo 登录用户信息
     */
    public void updateUser(LoginUserInfo userInfo) {
        Log.d("UserRepository","updateUser");
        database.userDao().update(userInfo);
        UserCache.getInstance().setUser(userInfo);
    }

    /**
     * 删除本地所有登录用户
     */
    public void deleteUser() {
        Log.d("UserRepository","deleteUser");
        database.userDao().deleteAll();
        // Clearing the cache matters, otherwise getUser keeps returning the deleted user from
        // memory; the init record stays in place and needs deleteInitInfo.
        UserCache.getInstance().setUser(null);
    }

    /**
     * 添加用户初始化信息
     *
     * @param initInfo 用户初始化信息
     */
    public void insertInitInfo(LoginInitInfo initInfo) {
        // The analytics user is taken from the login record through UserInfoProvider, not from
        // initInfo; if no user record exists yet, both values are "", so insertUser should run
        // before this.
        database.userInitDao().insert(initInfo);
        UserCache.getInstance().setInitInfo(initInfo);
        BaseCleanApplication.updateTestMode(true);
        // 设置用户标识
        HyxAnalytics.setUser(UserInfoProvider.getMobile(), UserInfoProvider.getZyid());
    }

    /**
     * 删除本地初始化信息
     */
    public void deleteInitInfo() {
        database.userInitDao().deleteAll();
        UserCache.getInstance().setInitInfo(null);
    }


    /**
     * 添加用户相关信息
     *
     * @param dataInfo 用户相关信息
     */
    public void insertUserDataInfo(UserDataInfo dataInfo) {
        database.userDataDao().insert(dataInfo);
    }

    /**
     * 根据ID获取用户相关信息
     *
     * @param userId 用户ID
     * @return 用户相关信息
     */
    public UserDataInfo getUserDataInfoById(String userId) {
        UserDataInfo dataInfo = null;
        // An empty or null id skips the query, and a missing row falls back to a new UserDataInfo,
        // so callers never get null.
        if (!TextUtils.isEmpty(userId)) {
            dataInfo = database.userDataDao().getUserDataInfo(userId);
        }
        if (dataInfo == null) {
            return new UserDataInfo();
        }
        return dataInfo;
    }

    /**
     * 根据ID获取用户信息
     *
     * @param userId 用户ID
     * @return 用户相关信息
     */
    public UserInfo getUserInfoById(String userId) {
        UserInfo dataInfo = null;
        if (!TextUtils.isEmpty(userId)) {
            dataInfo = database.userInfoDao().getUserDataInfo(userId);
        }
        if (dataInfo == null) {
            // The fallback carries the current zyid as userId, e.g. "" when no user record exists
            // or null when that record lacks a zyid.
            dataInfo = new UserInfo();
            dataInfo.userId = UserInfoProvider.getZyid();
            return dataInfo;
        }
        return dataInfo;
    }

    /**
     * 添加用户信息
     *
     * @param userInfo 用户相关信息
     */
    public void insertUserInfo(UserInfo userInfo) {
        database.userInfoDao().insert(userInfo);
    }

    /**
     * 删除用户信息
     */
    public void deleteUserInfo(String userId) {
        database.userInfoDao().deleteBy(userId);
    }
}

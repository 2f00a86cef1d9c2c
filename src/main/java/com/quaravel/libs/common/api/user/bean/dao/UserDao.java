/*
 * Declares read, insert, delete, delete-all and update operations on LoginUserInfo records;
 * UserDao_Impl implements each of them against the user table.
 */
package com.quaravel.libs.common.api.user.bean.dao;

import com.quaravel.libs.common.api.user.bean.resp.LoginUserInfo;

public interface UserDao {
    /**
     * 获取登录用户
     */
    LoginUserInfo getUser();

    /**
     * 添加登录用户
     */
    void insert(LoginUserInfo user);

    /**
     * 删除登录用户
     */
    void delete(LoginUserInfo users);

    /**
     * 删除所有登录用户
     */
    void deleteAll();

    /**
     * 更新登录用户
     */
    void update(LoginUserInfo user);
}

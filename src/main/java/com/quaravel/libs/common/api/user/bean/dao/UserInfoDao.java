/*
 * Declares lookup by user id, insert, delete by entity or by id, delete-all and update operations
 * for UserInfo records.
 */
package com.quaravel.libs.common.api.user.bean.dao;

import com.quaravel.lib_bean.bean.user.UserInfo;

public interface UserInfoDao {
    /**
     * 获取用户信息
     */
    UserInfo getUserDataInfo(String userId);

    /**
     * 添加用户信息
     */
    void insert(UserInfo user);

    /**
     * 删除用户信息
     */
    void delete(UserInfo users);

    /**
     * Removes a record by its id alone, without needing a UserInfo instance.
     */
    void deleteBy(String userId);

    /**
     * 删除所有用户信息
     */
    void deleteAll();

    /**
     * 更新用户信息
     */
    void update(UserInfo user);
}

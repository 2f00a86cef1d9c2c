package com.quaravel.libs.common.api.user.bean.dao;

import com.quaravel.lib_bean.bean.mine.UserDataInfo;

public interface UserDataDao {
    /**
     * 获取用户数据
     */
    UserDataInfo getUserDataInfo(String userId);

    /**
     * 添加用户数据
     */
    void insert(UserDataInfo search);

    /**
     * 删除用户数据
     */
    void delete(UserDataInfo search);

    /**
     * Removes stored data by userId without needing a loaded entity object.
     */
    void deleteBy(String userId);

    /**
     * 删除所有用户数据
     */
    void deleteAll();

    /**
     * 更新用户数据
     */
    void update(UserDataInfo search);
}

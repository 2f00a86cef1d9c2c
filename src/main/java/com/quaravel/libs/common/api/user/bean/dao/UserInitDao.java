/*
 * Declares insert, delete, update, clear-all and a lookup for stored LoginInitInfo records;
 * getInitInfo takes no key and returns one LoginInitInfo.
 */
package com.quaravel.libs.common.api.user.bean.dao;

import com.quaravel.libs.common.api.user.bean.resp.LoginInitInfo;

public interface UserInitDao {

    /**
     * 添加
     */
    public void insert(LoginInitInfo info);

    /**
     * 删除
     */
    public void delete(LoginInitInfo info);

    /**
     * 更新
     */
    public void update(LoginInitInfo info);

    /**
     * 查询
     */
    public LoginInitInfo getInitInfo();

    public void deleteAll();

}

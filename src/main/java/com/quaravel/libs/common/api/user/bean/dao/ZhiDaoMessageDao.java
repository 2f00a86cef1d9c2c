package com.quaravel.libs.common.api.user.bean.dao;

import com.quaravel.lib_bean.bean.lanzhi.ZhiDaoMessageInfo;

import java.util.List;

/**
 * Description: 智道消息对象
 */
public interface ZhiDaoMessageDao {
    /**
     * DESC:获取历史消息
     *
     * @param receiver receive 接收方ID
     * @return 消息列表
     */
    List<ZhiDaoMessageInfo> getMessageInfo(String receiver, String sender);

    /**
     * DESC:获取历史消息
     *
     * @param receiver receive 接收方ID
     * @return 消息列表
     */
    List<ZhiDaoMessageInfo> getMessageInfoByLimitOffset(String receiver, String sender, int limit,
                                                        String offset);

    /**
     * DESC:获取历史消息
     *
     * @param receiver receive 接收方ID
     * @return 消息列表
     */
    List<ZhiDaoMessageInfo> getOfflineMessageInfoByLimitOffset(String receiver, String sender,
                                                               int limit, String offset);

    /**
     * 新增消息
     */
    void insert(ZhiDaoMessageInfo msg);

    /**
     * 修改消息
     */
    void update(ZhiDaoMessageInfo user);

    /**
     * DESC: 删除消息
     *
     * @param sender   消息发起者id
     * @param receiver 消息接收者id
     */
    void deleteBy(String receiver, String sender);

    /**
     * DESC: 删除消息
     *
     * @param msg msg
     */
    void delete(ZhiDaoMessageInfo msg);

    /**
     * 删除全部消息
     */
    void deleteAll();
}

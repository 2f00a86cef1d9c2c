package com.rensarix.zhidao_core.db;

import com.rensarix.zhidao_core.bean.ZhiDaoWelcomeBean;

import java.util.List;

/**
 * 知到欢迎语数据访问接口
 */
public interface ZhiDaoWelcomeDao {
    /**
     * 根据会话类型获取欢迎语列表
     */
    List<ZhiDaoWelcomeBean> findWelcomesByType(String chatType);

    /**
     * 根据会话类型和欢迎语id获取欢迎语
     */
    ZhiDaoWelcomeBean findWelcome(String chatType, String id);

    /**
     * 新增欢迎语
     */
    void insertWelcome(ZhiDaoWelcomeBean welcome);

    /**
     * 更新欢迎语
     */
    void updateWelcome(ZhiDaoWelcomeBean welcome);

    /**
     * 删除欢迎语
     */
    void deleteWelcome(String chatType, String id);
}

package com.quaravel.libs.common.api.user.bean.dao;

import com.quaravel.lib_bean.bean.lanzhi.LanzhiStreetMessageInfo;

import java.util.List;

/**
 * Description: 街区消息对象
 */
public interface LanzhiStreetMessageDao {

    long insert(LanzhiStreetMessageInfo lanzhiStreetMessageInfo);

    void insert(List<LanzhiStreetMessageInfo> list);

    void update(LanzhiStreetMessageInfo lanzhiStreetMessageInfo);

    void update(List<LanzhiStreetMessageInfo> list);

    void deleteLanzhiStreetMessageInfo(String userId, String zdhid);

    void deleteAll();

    List<LanzhiStreetMessageInfo> getAllData();

    List<LanzhiStreetMessageInfo> getLanzhiStreetMessageInfo(String userId, String zdhid);

    List<LanzhiStreetMessageInfo> getAssignLimitLanzhiStreetMessageInfo(String userId, String zdhid, int limitCount);

    List<LanzhiStreetMessageInfo> getLanzhiStreetMessageInfoByLzjid(String userId, String zdhid, String hasRead);

    List<LanzhiStreetMessageInfo> getLanzhiStreetMessageInfoByUserid(String userId, String hasRead);
}

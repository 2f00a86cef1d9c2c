/*
 * Declares the storage operations for LanzhiStreetContactInfo records, implemented by
 * LanzhiStreetContactDao_Impl.
 */
package com.quaravel.libs.common.api.user.bean.dao;

import com.quaravel.lib_bean.bean.mine.LanzhiStreetContactInfo;

import java.util.List;

public interface LanzhiStreetContactDao {

    public void insert(LanzhiStreetContactInfo contactInfo);

    public void update(LanzhiStreetContactInfo contactInfo);

    void deleteAll();

    List<LanzhiStreetContactInfo> getAllData();

    /**
     * Matches both sjh and contactName; the implementation returns null when no row matches.
     */
    LanzhiStreetContactInfo getLanzhiStreetContactInfo(String sjh, String contactName);

}

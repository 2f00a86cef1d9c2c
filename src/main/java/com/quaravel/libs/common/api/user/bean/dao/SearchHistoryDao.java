/*
 * Declares the storage operations for SearchHistoryInfo records, with deletion and lookup by a
 * search-name string.
 */
package com.quaravel.libs.common.api.user.bean.dao;

import com.quaravel.lib_bean.bean.home.SearchHistoryInfo;

public interface SearchHistoryDao {

    public void insert(SearchHistoryInfo searchHistoryInfo);

    public void update(SearchHistoryInfo contactInfo);

    public void delete(SearchHistoryInfo contactInfo);

    void deleteAll();

    void deleteBy(String searchName);

    SearchHistoryInfo geSearchHistoryInfo(String searchName);

}

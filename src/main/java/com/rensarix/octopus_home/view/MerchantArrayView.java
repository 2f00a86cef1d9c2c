/*
 * Callbacks for a merchant list screen: two failure hooks, one for search and one for loading
 * more, and two methods that receive MerchantArrayInfo.
 */
package com.rensarix.octopus_home.view;

import com.quaravel.lib_bean.bean.home.MerchantArrayInfo;

/**
 * 我的商户接口
 */
public interface MerchantArrayView {

    void showSearchFailed();

    void showMerchantList(MerchantArrayInfo info);

    void showMerchantDetail(MerchantArrayInfo info);

    void showLoadMoreFailed();
}

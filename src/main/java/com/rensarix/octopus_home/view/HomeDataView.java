/*
 * Callbacks for the home screen: one boolean toggle for progress, one hook for when merchant
 * loading fails, and separate methods that each render one result type. showMerchantInfo also
 * takes an isShow flag.
 */
package com.rensarix.octopus_home.view;

import com.quaravel.lib_bean.bean.home.HealthIndexInfo;
import com.quaravel.lib_bean.bean.home.MerchantInfo;
import com.rensarix.octopus_home.bean.BigQuanInfo;
import com.rensarix.octopus_home.bean.HzywqkBean;
import com.rensarix.octopus_home.bean.MemorandunInfo;

/**
 * 首页数据接口
 */
public interface HomeDataView {

    void showProgress(boolean show);

    void showMerchantInfo(MerchantInfo merchantInfo, boolean isShow);

    void showBigQuan(BigQuanInfo info);

    void showHzywqk(HzywqkBean info);

    void showMerchantLoadFailed();

    void showHealthIndex(HealthIndexInfo info);

    void showMemorandum(MemorandunInfo info);
}

package com.rensarix.octopus_home.view;

import com.rensarix.octopus_common.bean.NationInfo;

/**
 * 获取国别接口
 */
public interface NationView {

    /**
     * This is the same force-update hook that HomeDataView and MerchantArrayView declare.
     */
    void showForceUpdateDialog();

    void showNation(NationInfo info);
}

/*
 * Callbacks for loading NationInfo: one receives the data on success, the other signals failure.
 */
package com.rensarix.octopus_home.view;

import com.rensarix.octopus_common.bean.NationInfo;

/**
 * 获取国别接口
 */
public interface NationView {

    void showNationLoadFailed();

    void showNation(NationInfo info);
}

/*
 * Callbacks for a screen that shows and hides loading and receives MaintainHistoryArrayInfo either
 * as a list or as detail.
 */
package com.rensarix.octopus_home.view;

import com.rensarix.octopus_home.bean.MaintainHistoryArrayInfo;

/**
 * 跟进记录接口
 */
public interface MaintainHistoryView {

    void showLoading();

    void hideLoading();

    void showMaintainHistory(MaintainHistoryArrayInfo info);

    void showMaintainHistoryDetail(MaintainHistoryArrayInfo info);
}

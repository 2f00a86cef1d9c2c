/*
 * Callbacks for a screen that shows a loading state and renders a StatisticsArrayInfo result.
 */
package com.rensarix.octopus_home.view;

import com.quaravel.lib_bean.bean.home.StatisticsArrayInfo;

/**
 * 贷款统计接口
 */
public interface StatisticsView {

    void showLoading();

    void showStatistics(StatisticsArrayInfo info);

}

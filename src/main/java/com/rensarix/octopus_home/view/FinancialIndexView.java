/*
 * Implemented by a screen that can show a loading state and render a FinancialIndexInfo result.
 */
package com.rensarix.octopus_home.view;

import com.rensarix.octopus_home.bean.FinancialIndexInfo;

/**
 * 财务指标接口
 */
public interface FinancialIndexView {

    void showLoading();

    void showFinancialIndex(FinancialIndexInfo info);

}

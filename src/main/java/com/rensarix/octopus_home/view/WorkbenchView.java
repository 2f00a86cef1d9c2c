/*
 * Callbacks for the workbench screen: progress is controlled by a boolean toggle and by
 * hideLoading, and each other method renders one result type. showWhBeans receives only the WHBean
 * rows, without the WHBeanListInfo page totals. MerchantArrayInfo arrives through either the list
 * method or the detail method.
 */
package com.rensarix.octopus_home.view;

import com.quaravel.lib_bean.bean.home.MerchantArrayInfo;
import com.rensarix.octopus_common.bean.WorkSheetHeadInfo;
import com.rensarix.octopus_home.bean.GdtjInfo;
import com.rensarix.octopus_home.bean.LocationDistrictInfo;
import com.rensarix.octopus_home.bean.WHBeanListInfo;
import com.rensarix.octopus_home.bean.ZbqkInfo;

import java.util.List;

/**
 * 工作台接口
 */
public interface WorkbenchView {

    void showProgress(boolean show);

    void showMerchantList(MerchantArrayInfo arrayInfo);

    void showWorkSheetHead(WorkSheetHeadInfo info);

    void showLocationDistrict(LocationDistrictInfo info);

    void showGdtj(GdtjInfo info);

    void showZbqk(ZbqkInfo info);

    void showWhBeans(List<WHBeanListInfo.WHBean> data);

    void showMerchantDetail(MerchantArrayInfo info);

    void hideLoading();
}

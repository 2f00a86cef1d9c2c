/*
 * Callbacks for a screen that shows and hides loading and receives GroupArrayInfo through two
 * methods, one for the list and one for detail.
 */
package com.rensarix.octopus_home.view;

import com.quaravel.lib_bean.bean.home.GroupArrayInfo;

/**
 * 我的团队接口
 */
public interface GroupArrayView {

    void showLoading();

    void hideLoading();

    void showGroupArray(GroupArrayInfo info);

    void showGroupArrayDetail(GroupArrayInfo info);
}

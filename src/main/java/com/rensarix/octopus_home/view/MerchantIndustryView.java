/*
 * Callbacks for choosing a merchant's industry. Industry levels arrive as TreeNode wrappers around
 * IndustryInfo, search hits as IndustrySearchInfo rows and a modification result as
 * MerchantModifyResultBean. Progress is toggled through a single boolean method.
 */
package com.rensarix.octopus_home.view;

import com.quaravel.lib_bean.bean.home.MerchantInfo;
import com.quaravel.libs.common.tree.TreeNode;
import com.rensarix.octopus_home.bean.MerchantModifyResultBean;
import com.rensarix.octopus_home.data.bean.IndustryInfo;
import com.rensarix.octopus_home.data.bean.IndustrySearchInfo;

import java.util.List;

/**
 * 商户所属行业信息接口
 */
public interface MerchantIndustryView {

    void showProgress(boolean show);

    void showIndustryList(List<TreeNode<IndustryInfo>> list);

    void showSearchResult(boolean isSelected, String currIndustryName, List<IndustrySearchInfo> list);

    void showModifyResult(MerchantModifyResultBean resultInfo);

    void showIndustryTree(TreeNode<IndustryInfo> node, List<TreeNode<IndustryInfo>> childList, boolean hasChild);

    void showMerchantInfo(MerchantInfo merchantInfo);
}

/*
 * Drives an industry picker for one merchant: it loads the merchant's details, the top level of an
 * industry tree, the children of a chosen node, keyword search results, and a modify result. init
 * must run first, because it stores the ids that checkModifyStatus later sends, and
 * loadMerchantDetail may replace those ids with non-empty values from the response. Industry lists
 * arrive as plain IndustryInfo items and pass through convertAndCallback, which wraps each item in
 * a TreeNode before the view gets it. Failures still call the view, often with null.
 */
package com.rensarix.octopus_home.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.quaravel.lib_bean.bean.home.MerchantInfo;
import com.quaravel.libs.common.base.BasePresenter;
import com.quaravel.libs.common.bean.CommonListResp;
import com.quaravel.libs.common.tree.TreeNode;
import com.quaravel.libs.common.rx.RxSchedulers;
import com.quaravel.libs.common.support.CommonListRespConsumer;
import com.quaravel.libs.common.support.CommonRespConsumer;
import com.quaravel.libs.common.support.ThrowableConsumer;
import com.rensarix.analytics.HyxAnalytics;
import com.rensarix.octopus_home.api.HomeModel;
import com.rensarix.octopus_home.bean.MerchantModifyResultBean;
import com.rensarix.octopus_home.data.bean.IndustryInfo;
import com.rensarix.octopus_home.data.bean.IndustrySearchInfo;
import com.rensarix.octopus_home.view.MerchantIndustryView;

import io.reactivex.Observable;

import java.util.List;

public class ChooseIndustryPresenter extends BasePresenter {
    /**
     * Package-private; the calls in this class do not check it for null, so it must be set before
     * any load method runs.
     */
    MerchantIndustryView view;
    /**
     * These ids start as the values passed to init, and loadMerchantDetail overwrites them
     * whenever the response carries non-empty ones.
     */
    private String merchantId;
    private String subjectId;
    private String storeId;
    private Context context;
    /**
     * Last merchant loaded successfully; it is null until loadMerchantDetail first succeeds.
     */
    private MerchantInfo merchantInfo;

    public ChooseIndustryPresenter(MerchantIndustryView view) {
        this.view = view;
    }

    /**
     * Stores the ids before calling loadMerchantDetail, so checkModifyStatus has values even while
     * the detail request is still running.
     */
    public void init(Context context, String merchantId, String storeId, String subjectId) {
        this.context = context;
        this.merchantId = merchantId;
        this.storeId = storeId;
        this.subjectId = subjectId;
        loadMerchantDetail(merchantId, subjectId, storeId);
    }

    /**
     * Queries industries with two empty arguments and shows the converted list through
     * showIndustryList; progress is shown before the request and hidden on both success and
     * failure.
     */
    public void loadIndustries() {
        view.showProgress(true);
        HomeModel.queryIndustries("", "")
                .compose(RxSchedulers.schedulers())
                .as(bindToLifecycle())
                .subscribe(new CommonListRespConsumer<IndustryInfo>() {
                    @Override
                    protected void onResult(CommonListResp.Result<IndustryInfo> result) {
                        convertAndCallback(result.dataList, this::showIndustries);
                        view.showProgress(false);
                    }

                    private void showIndustries(List<TreeNode<IndustryInfo>> data) {
                        view.showIndustryList(data);
                    }
                }, new ThrowableConsumer() {
                    @Override
                    public boolean isReportable(Throwable t) {
                        view.showProgress(false);
                        return super.isReportable(t);
                    }
                });
    }

    /**
     * Loads the children of the given node using its syrflid and syrflcj and passes the parent,
     * the children and the full flag to showIndustryTree. A null node or null node data returns
     * without a request. When full is true, no progress is shown first, yet showProgress(false) is
     * still called at the end.
     */
    public void loadIndustryChildren(TreeNode<IndustryInfo> data, boolean full) {
        if (data == null || data.getData() == null) {
            return;
        }
        IndustryInfo industryInfo = data.getData();
        if (!full) {
            view.showProgress(true);
        }
        HomeModel.queryIndustries(industryInfo.syrflid, industryInfo.syrflcj)
                .compose(RxSchedulers.schedulers())
                .as(bindToLifecycle())
                .subscribe(new CommonListRespConsumer<IndustryInfo>() {
                    @Override
                    protected void onResult(CommonListResp.Result<IndustryInfo> result) {
                        convertAndCallback(result.dataList, t -> showTree(data, full, t));
                        view.showProgress(false);
                    }

                    private void showTree(TreeNode<IndustryInfo> data, boolean full, List<TreeNode<IndustryInfo>> t) {
                        view.showIndustryTree(data, t, full);
                    }
                }, new ThrowableConsumer() {
                    @Override
                    public boolean isReportable(Throwable t) {
                        // On failure the view still receives the parent node, with a null child
                        // list, so it can settle the node that was being expanded.
                        view.showIndustryTree(data, null, full);
                        view.showProgress(false);
                        return super.isReportable(t);
                    }
                });
    }

    /**
     * Wraps each IndustryInfo in a TreeNode through its constructor, collects the nodes into one
     * list in the same order, and hands that list to the callback; three items give a three-node
     * list. If the conversion fails, the callback gets null and false is returned instead of the
     * default reporting decision.
     */
    private void convertAndCallback(List<IndustryInfo> list, IndustryResultCallback callback) {
        Observable.fromIterable(list)
                .compose(RxSchedulers.schedulers())
                .map(TreeNode::new)
                .toList()
                .as(bindToLifecycle())
                .subscribe(new io.reactivex.functions.Consumer<List<TreeNode<IndustryInfo>>>() {
                    @Override
                    public void accept(List<TreeNode<IndustryInfo>> treeNodes) throws Exception {
                        onConverted(treeNodes);
                    }

                    public void onConverted(List<TreeNode<IndustryInfo>> treeNodes) throws Exception {
                        callback.result(treeNodes);
                    }
                }, new ThrowableConsumer() {
                    @Override
                    public boolean isReportable(Throwable t) {
                        callback.result(null);
                        return false;
                    }
                });
    }

    /**
     * Asks for the modify result with the current ids and the fixed argument "B"; a failure shows
     * null and sends the error to reportError before the default reporting decision.
     */
    public void checkModifyStatus() {
        HomeModel.queryMerchantModifyResult(merchantId, storeId, subjectId, "B")
                .compose(RxSchedulers.schedulers())
                .as(bindToLifecycle())
                .subscribe(new CommonRespConsumer<MerchantModifyResultBean>() {
                    @Override
                    protected void onResult(MerchantModifyResultBean merchantModifyResultBean) {
                        view.showModifyResult(merchantModifyResultBean);
                    }
                }, new ThrowableConsumer() {
                    @Override
                    public boolean isReportable(Throwable t) {
                        view.showModifyResult(null);
                        reportError("ChooseIndustryPresenter getModifyStatus exception", t);
                        return super.isReportable(t);
                    }
                });
    }

    /**
     * On success it stores the merchant and copies each of sjid, ztid and dpid into the matching
     * id field only when that value is non-empty, so an empty value keeps the earlier id.
     */
    public void loadMerchantDetail(String merchantId, String subjectId, String storeId) {
        HomeModel.getMerchantDetail(merchantId, subjectId, storeId)
                .as(bindToLifecycle())
                .subscribe(new CommonRespConsumer<MerchantInfo>() {
                    @Override
                    protected void onResult(MerchantInfo merchantInfo) {
                        ChooseIndustryPresenter.this.merchantInfo = merchantInfo;
                        if (!TextUtils.isEmpty(merchantInfo.sjid)) {
                            ChooseIndustryPresenter.this.merchantId = merchantInfo.sjid;
                        }
                        if (!TextUtils.isEmpty(merchantInfo.ztid)) {
                            ChooseIndustryPresenter.this.subjectId = merchantInfo.ztid;
                        }
                        if (!TextUtils.isEmpty(merchantInfo.dpid)) {
                            ChooseIndustryPresenter.this.storeId = merchantInfo.dpid;
                        }
                        view.showMerchantInfo(merchantInfo);
                    }
                }, new ThrowableConsumer() {
                    @Override
                    public boolean isReportable(Throwable t) {
                        // A failure shows the last merchant that loaded successfully, which is
                        // null if none has loaded yet.
                        view.showMerchantInfo(merchantInfo);
                        reportError("ChooseIndustryPresenter getMerchantDetail exception", t);
                        return super.isReportable(t);
                    }
                });
    }

    /**
     * An empty or null keyword shows a failed, empty result at once, without a request; otherwise
     * success passes true with the result list, and failure passes false with null.
     */
    public void searchIndustry(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            view.showSearchResult(false, keyword, null);
            return;
        }
        HomeModel.queryIndustrySearch(keyword)
                .compose(RxSchedulers.schedulers())
                .as(bindToLifecycle())
                .subscribe(new CommonListRespConsumer<IndustrySearchInfo>() {
                    @Override
                    protected void onResult(CommonListResp.Result<IndustrySearchInfo> result) {
                        view.showSearchResult(true, keyword, result.dataList);
                    }
                }, new ThrowableConsumer() {
                    @Override
                    public boolean isReportable(Throwable t) {
                        view.showSearchResult(false, keyword, null);
                        return super.isReportable(t);
                    }
                });
    }

    /**
     * Sends the message and the throwable to HyxAnalytics.onEvent.
     */
    private void reportError(String msg, Throwable t) {
        HyxAnalytics.onEvent(msg, t);
    }

    /**
     * Receives the converted tree nodes, or null when the conversion fails.
     */
    interface IndustryResultCallback {
        void result(List<TreeNode<IndustryInfo>> treeNodes);
    }
}

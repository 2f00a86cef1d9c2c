/*
 * Runs merchant searches through HomeModel.searchMerchants and routes the MerchantArrayInfo result
 * to a MerchantArrayView. The two public methods send an identical request and differ only in
 * which view methods receive the result and the failure, so the caller picks the view path by
 * picking the method.
 */
package com.rensarix.octopus_home.presenter;

import android.content.Context;

import com.quaravel.lib_bean.bean.home.MerchantArrayInfo;
import com.quaravel.lib_bean.bean.home.MerchantSearchReqInfo;
import com.quaravel.libs.common.base.BasePresenter;
import com.quaravel.libs.common.rx.RxSchedulers;
import com.quaravel.libs.common.support.CommonRespConsumer;
import com.quaravel.libs.common.support.ThrowableConsumer;
import com.rensarix.octopus_home.api.HomeModel;
import com.rensarix.octopus_home.view.MerchantArrayView;

public class MerchantSearchPresenter extends BasePresenter {
    private MerchantArrayView view;

    public MerchantSearchPresenter(MerchantArrayView view) {
        this.view = view;
    }

    /**
     * req goes to the model as given; any values the search needs must be set on it by the caller.
     */
    public void searchMerchants(Context context, MerchantSearchReqInfo req) {
        HomeModel.searchMerchants(req)
                .compose(RxSchedulers.forContext(context, false))
                .as(bindToLifecycle())
                .subscribe(new CommonRespConsumer<MerchantArrayInfo>() {
                    @Override
                    protected void onResult(MerchantArrayInfo data) {
                        // The view field is not final, so both callbacks check it for null; with a
                        // null view the result is simply dropped.
                        if (view != null) {
                            view.showMerchantList(data);
                        }
                    }
                }, new ThrowableConsumer() {
                    @Override
                    public boolean isReportable(Throwable throwable) {
                        if (view != null) {
                            view.showSearchFailed();
                        }
                        // After the view is notified, the base class still decides whether the
                        // error is reportable.
                        return super.isReportable(throwable);
                    }
                });
    }

    /**
     * Same request as searchMerchants. Results go to showMerchantDetail instead, and failures call
     * showLoadMoreFailed.
     */
    public void searchMoreMerchants(Context context, MerchantSearchReqInfo req) {
        HomeModel.searchMerchants(req)
                .compose(RxSchedulers.forContext(context, false))
                .as(bindToLifecycle())
                .subscribe(new CommonRespConsumer<MerchantArrayInfo>() {
                    @Override
                    protected void onResult(MerchantArrayInfo data) {
                        if (view != null) {
                            view.showMerchantDetail(data);
                        }
                    }
                }, new ThrowableConsumer() {
                    @Override
                    public boolean isReportable(Throwable throwable) {
                        if (view != null) {
                            view.showLoadMoreFailed();
                        }
                        return super.isReportable(throwable);
                    }
                });
    }
}

/*
 * Loads transaction statistics for a StatisticsReqInfo request through HomeModel.queryStatistics
 * and passes the result to a StatisticsView, guarding each view call against a null view.
 */
package com.rensarix.octopus_home.presenter;

import android.content.Context;

import com.quaravel.lib_bean.bean.home.StatisticsArrayInfo;
import com.quaravel.lib_bean.bean.home.StatisticsReqInfo;
import com.quaravel.libs.common.base.BasePresenter;
import com.quaravel.libs.common.rx.RxSchedulers;
import com.quaravel.libs.common.support.CommonRespConsumer;
import com.quaravel.libs.common.support.ThrowableConsumer;
import com.rensarix.octopus_home.api.HomeModel;
import com.rensarix.octopus_home.view.StatisticsView;

public class TransactionStatisticsPresenter extends BasePresenter {
    private StatisticsView view;

    public TransactionStatisticsPresenter(StatisticsView view) {
        this.view = view;
    }

    /**
     * The request object passes through unchanged, and the scheduler transformer is built from the
     * caller's context with the same false flag the search presenter uses.
     */
    public void loadStatistics(Context context, StatisticsReqInfo req) {
        HomeModel.queryStatistics(req)
                .compose(RxSchedulers.forContext(context, false))
                .as(bindToLifecycle())
                .subscribe(new CommonRespConsumer<StatisticsArrayInfo>() {
                    @Override
                    protected void onResult(StatisticsArrayInfo data) {
                        if (view != null) {
                            view.showStatistics(data);
                        }
                    }
                }, new ThrowableConsumer() {
                    @Override
                    public boolean isReportable(Throwable throwable) {
                        if (view != null) {
                            // A failed query calls showLoading rather than a separate failure
                            // method, then defers to the base consumer on whether to report the
                            // error.
                            view.showLoading();
                        }
                        return super.isReportable(throwable);
                    }
                });
    }
}

/*
 * Fetches maintain history data for a MaintainHistoryView through HomeModel.getMaintainHistory on
 * RxSchedulers.schedulers(). loadHistory and loadMoreHistory send the same request; the first
 * shows the result with showMaintainHistory and the second with showMaintainHistoryDetail, and
 * they also differ in how they handle a failure.
 */
package com.rensarix.octopus_home.presenter;

import com.quaravel.libs.common.base.BasePresenter;
import com.quaravel.libs.common.rx.RxSchedulers;
import com.quaravel.libs.common.support.CommonRespConsumer;
import com.quaravel.libs.common.support.ThrowableConsumer;
import com.rensarix.octopus_home.api.HomeModel;
import com.rensarix.octopus_home.bean.MaintainHistoryArrayInfo;
import com.rensarix.octopus_home.bean.MaintainHistoryReqInfo;
import com.rensarix.octopus_home.view.MaintainHistoryView;

public class MaintainHistoryPresenter extends BasePresenter {
    private MaintainHistoryView view;

    public MaintainHistoryPresenter(MaintainHistoryView view) {
        this.view = view;
    }

    /**
     * A failure calls showLoading on the view and returns false instead of the default reporting
     * decision.
     */
    public void loadHistory(MaintainHistoryReqInfo maintainHistoryReqInfo) {
        HomeModel.getMaintainHistory(maintainHistoryReqInfo)
                .compose(RxSchedulers.schedulers())
                .as(bindToLifecycle())
                .subscribe(new CommonRespConsumer<MaintainHistoryArrayInfo>() {
                    @Override
                    protected void onResult(MaintainHistoryArrayInfo maintainHistoryArrayInfo) {
                        if (view != null) {
                            view.showMaintainHistory(maintainHistoryArrayInfo);
                        }
                    }
                }, new ThrowableConsumer() {
                    @Override
                    public boolean isReportable(Throwable t) {
                        if (view != null) {
                            view.showLoading();
                        }
                        return false;
                    }
                });
    }

    /**
     * A failure calls hideLoading and returns the default reporting decision; every view call is
     * skipped when view is null.
     */
    public void loadMoreHistory(MaintainHistoryReqInfo maintainHistoryReqInfo) {
        HomeModel.getMaintainHistory(maintainHistoryReqInfo)
                .compose(RxSchedulers.schedulers())
                .as(bindToLifecycle())
                .subscribe(new CommonRespConsumer<MaintainHistoryArrayInfo>() {
                    @Override
                    protected void onResult(MaintainHistoryArrayInfo maintainHistoryArrayInfo) {
                        if (view != null) {
                            view.showMaintainHistoryDetail(maintainHistoryArrayInfo);
                        }
                    }
                }, new ThrowableConsumer() {
                    @Override
                    public boolean isReportable(Throwable t) {
                        if (view != null) {
                            view.hideLoading();
                        }
                        return super.isReportable(t);
                    }
                });
    }
}

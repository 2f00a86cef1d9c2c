/*
 * Fetches group data for a GroupArrayView through HomeModel.queryGroups and hands the result to
 * the view. Both methods send the same request on RxSchedulers.schedulers() and tie the
 * subscription to the presenter through bindToLifecycle. They differ only in which view method
 * receives the result and what the view is told on failure. Every view call is skipped when view
 * is null.
 */
package com.rensarix.octopus_home.presenter;

import com.quaravel.lib_bean.bean.home.GroupArrayInfo;
import com.quaravel.lib_bean.bean.home.GroupReqInfo;
import com.quaravel.libs.common.base.BasePresenter;
import com.quaravel.libs.common.rx.RxSchedulers;
import com.quaravel.libs.common.support.CommonRespConsumer;
import com.quaravel.libs.common.support.ThrowableConsumer;
import com.rensarix.octopus_home.api.HomeModel;
import com.rensarix.octopus_home.view.GroupArrayView;

public class ChainAndGroupDetailPresenter extends BasePresenter {
    private GroupArrayView view;

    public ChainAndGroupDetailPresenter(GroupArrayView view) {
        this.view = view;
    }

    /**
     * Sends the result to showGroupArray; on failure it calls showLoading on the view and then
     * returns the default reporting decision.
     */
    public void loadChainGroups(GroupReqInfo groupReqInfo) {
        HomeModel.queryGroups(groupReqInfo)
                .compose(RxSchedulers.schedulers())
                .as(bindToLifecycle())
                .subscribe(new CommonRespConsumer<GroupArrayInfo>() {
                    @Override
                    protected void onResult(GroupArrayInfo groupArrayInfo) {
                        if (view != null) {
                            view.showGroupArray(groupArrayInfo);
                        }
                    }
                }, new ThrowableConsumer() {
                    @Override
                    public boolean isReportable(Throwable t) {
                        if (view != null) {
                            view.showLoading();
                        }
                        return super.isReportable(t);
                    }
                });
    }

    /**
     * Sends the same request as loadChainGroups, but the result goes to showGroupArrayDetail and a
     * failure calls hideLoading.
     */
    public void loadGroupList(GroupReqInfo groupReqInfo) {
        HomeModel.queryGroups(groupReqInfo)
                .compose(RxSchedulers.schedulers())
                .as(bindToLifecycle())
                .subscribe(new CommonRespConsumer<GroupArrayInfo>() {
                    @Override
                    protected void onResult(GroupArrayInfo groupArrayInfo) {
                        if (view != null) {
                            view.showGroupArrayDetail(groupArrayInfo);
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

/*
 * Fetches merchant, health-index, big-quan, Hzywqk and memorandum data through HomeModel and hands
 * each result to the HomeDataView given at construction. Each request method builds one request,
 * binds it to the presenter's lifecycle with bindToLifecycle, and subscribes a success consumer
 * and a failure consumer. Most failure consumers push null into the matching show method, so the
 * view must treat null as "no data"; loadMerchant instead calls showMerchantLoadFailed. The only
 * shared state is the final view reference.
 */
package com.rensarix.octopus_home.presenter;

import android.content.Context;

import com.quaravel.lib_bean.bean.NullInfo;
import com.quaravel.lib_bean.bean.home.HealthIndexInfo;
import com.quaravel.lib_bean.bean.home.MerchantInfo;
import com.quaravel.libs.common.base.BasePresenter;
import com.quaravel.libs.common.rx.RxSchedulers;
import com.quaravel.libs.common.support.CommonRespConsumer;
import com.quaravel.libs.common.support.ThrowableConsumer;
import com.rensarix.octopus_home.api.HomeModel;
import com.rensarix.octopus_home.bean.BigQuanInfo;
import com.rensarix.octopus_home.bean.HzywqkBean;
import com.rensarix.octopus_home.bean.MemorandunInfo;
import com.rensarix.octopus_home.view.HomeDataView;

public class MerchantAndStallDetailPresenter extends BasePresenter {
    private final HomeDataView view;

    public MerchantAndStallDetailPresenter(HomeDataView view) {
        this.view = view;
    }

    public void loadMemorandum(Context context) {
        HomeModel.queryMemorandumList()
                .compose(RxSchedulers.forContext(context))
                .as(bindToLifecycle())
                .subscribe(new CommonRespConsumer<MemorandunInfo>() {
                    @Override
                    protected void onResult(MemorandunInfo data) {
                        // Both checks are needed: a null body is dropped silently, so the view
                        // keeps whatever it showed before rather than being cleared.
                        if (view != null && data != null) {
                            view.showMemorandum(data);
                        }
                    }
                }, new ThrowableConsumer() {
                    @Override
                    public boolean isReportable(Throwable throwable) {
                        // Failure clears the memorandum by passing null; returning false tells the
                        // base consumer this error is not reportable.
                        view.showMemorandum(null);
                        return false;
                    }
                });
    }

    public void loadMerchant(String sjid, String ztid, String dpid, boolean refresh) {
        // The refresh flag is not sent to the server; it only travels to showMerchantInfo as its
        // second argument.
        HomeModel.getMerchantDetail(sjid, ztid, dpid)
                .as(bindToLifecycle())
                .subscribe(new CommonRespConsumer<MerchantInfo>() {
                    @Override
                    protected void onResult(MerchantInfo data) {
                        // An empty successful response is treated like a failure: both paths call
                        // showMerchantLoadFailed.
                        if (data != null) {
                            view.showMerchantInfo(data, refresh);
                        } else {
                            view.showMerchantLoadFailed();
                        }
                    }
                }, new ThrowableConsumer() {
                    @Override
                    public boolean isReportable(Throwable throwable) {
                        view.showMerchantLoadFailed();
                        // Defers to the base class, so a merchant load failure is reported as the
                        // base consumer decides, unlike the other requests here, which return
                        // false.
                        return super.isReportable(throwable);
                    }
                });
    }

    public void loadHealthIndex(String dpid) {
        // The big-quan request starts first, so one call fills both parts; each request has its
        // own success and failure callback and neither waits on the other.
        loadBigQuan(dpid);
        HomeModel.getHealthIndex(dpid)
                .compose(RxSchedulers.schedulers())
                .as(bindToLifecycle())
                .subscribe(new CommonRespConsumer<HealthIndexInfo>() {
                    @Override
                    protected void onResult(HealthIndexInfo data) {
                        // data is not null-checked here, and the failure consumer passes null too,
                        // so showHealthIndex must accept null.
                        view.showHealthIndex(data);
                    }
                }, new ThrowableConsumer() {
                    @Override
                    public boolean isReportable(Throwable throwable) {
                        view.showHealthIndex(null);
                        return false;
                    }
                });
    }

    public void loadBigQuan(String dpid) {
        HomeModel.getBigQuanDetail(dpid)
                .compose(RxSchedulers.schedulers())
                .as(bindToLifecycle())
                .subscribe(new CommonRespConsumer<BigQuanInfo>() {
                    @Override
                    protected void onResult(BigQuanInfo data) {
                        view.showBigQuan(data);
                    }
                }, new ThrowableConsumer() {
                    @Override
                    public boolean isReportable(Throwable throwable) {
                        view.showBigQuan(null);
                        return false;
                    }
                });
    }

    public void loadHzywqk(String sjid) {
        HomeModel.getHzywqk(sjid)
                .compose(RxSchedulers.schedulers())
                .as(bindToLifecycle())
                .subscribe(new CommonRespConsumer<HzywqkBean>() {
                    @Override
                    protected void onResult(HzywqkBean data) {
                        view.showHzywqk(data);
                    }
                }, new ThrowableConsumer() {
                    @Override
                    public boolean isReportable(Throwable throwable) {
                        view.showHzywqk(null);
                        return false;
                    }
                });
    }

    public void submitHealthFeedback(Context context, String dpid, String fkbs, String fkpj) {
        // fkbs and fkpj are forwarded unchanged with the stall id; the body type is NullInfo, so
        // only success or failure matters.
        HomeModel.submitHealthIndexFeedback(dpid, fkbs, fkpj)
                .compose(RxSchedulers.forContext(context))
                .as(bindToLifecycle())
                .subscribe(new CommonRespConsumer<NullInfo>() {
                    @Override
                    protected void onResult(NullInfo data) {
                        // Success calls showProgress(true); the failure consumer is the plain
                        // ThrowableConsumer, so the view is not told about a failed submit.
                        view.showProgress(true);
                    }
                }, new ThrowableConsumer());
    }
}

/*
 * Loads several independent pieces of data for a WorkbenchView: merchant lists, zbqk, work items,
 * the work sheet head, gdtj and the district for a location. Each method sends its own HomeModel
 * request, binds it to the presenter lifecycle, and delivers the result to one view method; the
 * view is the only state they share. On failure, some methods pass null to the view, and several
 * return false from isReportable instead of the default reporting decision.
 */
package com.rensarix.octopus_home.presenter;

import android.content.Context;

import com.quaravel.lib_bean.bean.home.MerchantArrayInfo;
import com.quaravel.lib_bean.bean.home.MerchantReqInfo;
import com.quaravel.libs.common.base.BasePresenter;
import com.quaravel.libs.common.rx.RxSchedulers;
import com.quaravel.libs.common.support.CommonRespConsumer;
import com.quaravel.libs.common.support.ThrowableConsumer;
import com.quaravel.libs.common.eventbus.IndexedValue;
import com.rensarix.octopus_common.bean.WorkSheetHeadInfo;
import com.rensarix.octopus_home.api.HomeModel;
import com.rensarix.octopus_home.bean.GdtjInfo;
import com.rensarix.octopus_home.bean.LocationDistrictInfo;
import com.rensarix.octopus_home.bean.WHBeanListInfo;
import com.rensarix.octopus_home.bean.ZbqkInfo;
import com.rensarix.octopus_home.view.WorkbenchView;

import org.greenrobot.eventbus.EventBus;

public class HomePresenter extends BasePresenter {
    /**
     * Final and set once in the constructor.
     */
    private final WorkbenchView view;

    public HomePresenter(WorkbenchView view) {
        this.view = view;
    }

    /**
     * 获取商户列表
     *
     * @param context {@linkplain Context}
     * @param req     {@linkplain MerchantReqInfo}
     * @param dialog  是否需要对话框
     */
    public void loadMerchants(Context context, MerchantReqInfo req, boolean dialog) {
        // The dialog flag goes to RxSchedulers.forContext and is also what a failure passes to
        // showProgress, so a request made with a dialog calls showProgress(true) on failure.
        HomeModel.queryMerchants(req)
                .compose(RxSchedulers.forContext(context, dialog))
                .as(bindToLifecycle())
                .subscribe(new CommonRespConsumer<MerchantArrayInfo>() {
                    @Override
                    protected void onResult(MerchantArrayInfo merchantArrayInfo) {
                        if (view != null) {
                            view.showMerchantList(merchantArrayInfo);
                        }
                    }
                }, new ThrowableConsumer() {
                    @Override
                    public boolean isReportable(Throwable t) {
                        if (view != null) {
                            view.showProgress(dialog);
                        }
                        return super.isReportable(t);
                    }
                });
    }

    /**
     * 加载商户列表
     *
     * @param merchantReqInfo {@linkplain MerchantReqInfo}
     */
    public void loadMerchantList(MerchantReqInfo merchantReqInfo) {
        // Sends the same query as loadMerchants, but on the default schedulers and without a
        // context; success goes to showMerchantDetail and failure calls hideLoading.
        HomeModel.queryMerchants(merchantReqInfo)
                .compose(RxSchedulers.schedulers())
                .as(bindToLifecycle())
                .subscribe(new CommonRespConsumer<MerchantArrayInfo>() {
                    @Override
                    protected void onResult(MerchantArrayInfo merchantArrayInfo) {
                        if (view != null) {
                            view.showMerchantDetail(merchantArrayInfo);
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

    public void loadZbqk() {
        HomeModel.getZbqk()
                .compose(RxSchedulers.schedulers())
                .as(bindToLifecycle())
                .subscribe(new CommonRespConsumer<ZbqkInfo>() {
                    @Override
                    protected void onResult(ZbqkInfo zbqkInfo) {
                        if (view != null) {
                            view.showZbqk(zbqkInfo);
                        }
                    }
                }, new ThrowableConsumer() {
                    // A failure leaves the view untouched and returns false instead of the default
                    // reporting decision.
                    @Override
                    public boolean isReportable(Throwable t) {
                        return false;
                    }
                });
    }

    public void loadWorkList() {
        // The fixed arguments "1" and "0" are sent unchanged; on success, the response's
        // getDataList() goes to showWhBeans.
        HomeModel.getWhBeanList("1", "0")
                .compose(RxSchedulers.schedulers())
                .as(bindToLifecycle())
                .subscribe(new CommonRespConsumer<WHBeanListInfo>() {
                    @Override
                    protected void onResult(WHBeanListInfo whBeanListInfo) {
                        if (view != null) {
                            view.showWhBeans(whBeanListInfo.getDataList());
                        }
                    }
                }, new ThrowableConsumer() {
                    @Override
                    public boolean isReportable(Throwable t) {
                        // A failure shows null and returns false instead of the default reporting
                        // decision.
                        if (view != null) {
                            view.showWhBeans(null);
                        }
                        return false;
                    }
                });
    }

    /**
     * 加载工作单头部信息
     */
    public void loadWorkSheetHead() {
        HomeModel.getWorkSheetHead()
                .compose(RxSchedulers.schedulers())
                .as(bindToLifecycle())
                .subscribe(new CommonRespConsumer<WorkSheetHeadInfo>() {
                    @Override
                    protected void onResult(WorkSheetHeadInfo workSheetHeadInfo) {
                        if (view != null) {
                            view.showWorkSheetHead(workSheetHeadInfo);
                        }
                    }
                }, new ThrowableConsumer() {
                    // As in loadZbqk, a failure leaves the view untouched and returns false.
                    @Override
                    public boolean isReportable(Throwable t) {
                        return false;
                    }
                });
    }

    /**
     * 加载工单统计
     */
    public void loadGdtj() {
        HomeModel.getGdtj()
                .compose(RxSchedulers.schedulers())
                .as(bindToLifecycle())
                .subscribe(new CommonRespConsumer<GdtjInfo>() {
                    // Shows the result first, then posts on the default EventBus an IndexedValue
                    // whose first argument is 4007 and whose value is getRwzs() or an empty
                    // string, so subscribers hear of it only after the view is updated.
                    @Override
                    protected void onResult(GdtjInfo gdtjInfo) {
                        // 显示工单统计信息
                        view.showGdtj(gdtjInfo);
                        // 如果gdtjInfo为null，就传递空字符串，否则就传递获取的值
                        EventBus.getDefault().post(new IndexedValue<>(4007,
                                gdtjInfo == null ? "" : gdtjInfo.getRwzs()));
                    }
                }, new ThrowableConsumer() {
                    @Override
                    public boolean isReportable(Throwable t) {
                        // A failure shows null and posts nothing on EventBus, so no event is sent
                        // for a failed load.
                        view.showGdtj(null);
                        return false;
                    }
                });
    }

    /**
     * 加载定位地区
     */
    public void loadLocationDistrict(double longitude, double latitude) {
        // Coordinates are sent as String.valueOf text, so 121.47 becomes "121.47", while very
        // small magnitudes come out in exponent form, such as 1.0E-4.
        HomeModel.getLocationDistrict(String.valueOf(longitude), String.valueOf(latitude))
                .compose(RxSchedulers.schedulers())
                .as(bindToLifecycle())
                .subscribe(new CommonRespConsumer<LocationDistrictInfo>() {
                    @Override
                    protected void onResult(LocationDistrictInfo locationDistrictInfo) {
                        view.showLocationDistrict(locationDistrictInfo);
                    }
                }, new ThrowableConsumer() {
                    @Override
                    public boolean isReportable(Throwable t) {
                        // A failure shows a null district and returns false.
                        view.showLocationDistrict(null);
                        return false;
                    }
                });
    }
}

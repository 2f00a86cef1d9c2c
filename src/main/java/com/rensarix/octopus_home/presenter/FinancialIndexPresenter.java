/*
 * Requests financial index data for one txpzhj value and shows it on a FinancialIndexView, passing
 * false as the dialog flag to RxSchedulers.forContext.
 */
package com.rensarix.octopus_home.presenter;

import android.content.Context;

import com.quaravel.libs.common.base.BasePresenter;
import com.quaravel.libs.common.rx.RxSchedulers;
import com.quaravel.libs.common.support.CommonRespConsumer;
import com.quaravel.libs.common.support.ThrowableConsumer;
import com.rensarix.octopus_home.api.HomeModel;
import com.rensarix.octopus_home.bean.FinancialIndexInfo;
import com.rensarix.octopus_home.view.FinancialIndexView;

public class FinancialIndexPresenter extends BasePresenter {
    private FinancialIndexView view;

    public FinancialIndexPresenter(FinancialIndexView view) {
        this.view = view;
    }

    /**
     * Success goes to showFinancialIndex; failure calls showLoading on the view before the default
     * reporting decision, and both view calls are skipped when view is null.
     */
    public void loadIndexInfo(Context context, String txpzhj) {
        HomeModel.getFinancialIndex(txpzhj)
                .compose(RxSchedulers.forContext(context, false))
                .as(bindToLifecycle())
                .subscribe(new CommonRespConsumer<FinancialIndexInfo>() {
                    @Override
                    protected void onResult(FinancialIndexInfo indexInfo) {
                        if (view != null) {
                            view.showFinancialIndex(indexInfo);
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
}

/*
 * Loads the nation list for a NationView and shows it, passing the caller's dialog choice to
 * RxSchedulers.forContext. Success reaches the view through showNation and failure through
 * showNationLoadFailed, and each of these calls is skipped when view is null.
 */
package com.rensarix.octopus_home.presenter;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.quaravel.libs.common.base.BasePresenter;
import com.quaravel.libs.common.rx.RxSchedulers;
import com.quaravel.libs.common.support.CommonRespConsumer;
import com.quaravel.libs.common.support.ThrowableConsumer;
import com.rensarix.octopus_common.bean.NationInfo;
import com.rensarix.octopus_home.api.HomeModel;
import com.rensarix.octopus_home.view.NationView;

public class CitySelectPresenter extends BasePresenter {
    private NationView view;

    public CitySelectPresenter(NationView view) {
        this.view = view;
    }

    /**
     * context and requireDialog go straight to RxSchedulers.forContext, and the subscription is
     * tied to the presenter by bindToLifecycle.
     */
    public void loadNations(Context context, boolean requireDialog) {
        HomeModel.getNationList()
                .compose(RxSchedulers.forContext(context, requireDialog))
                .as(bindToLifecycle())
                .subscribe(new CommonRespConsumer<NationInfo>() {
                    @Override
                    protected void onResult(NationInfo nationInfo) {
                        if (view != null) {
                            view.showNation(nationInfo);
                        }
                    }
                }, new ThrowableConsumer() {
                    // Any load failure makes the view call showNationLoadFailed, then the
                    // default reporting decision applies.
                    @Override
                    public boolean isReportable(Throwable t) {
                        if (view != null) {
                            view.showNationLoadFailed();
                        }
                        return super.isReportable(t);
                    }
                });
    }

    /**
     * Only delegates to BasePresenter and adds no behavior of its own.
     */
    @Override
    public void onOwnerAttached(LifecycleOwner owner) {
        super.onOwnerAttached(owner);
    }
}

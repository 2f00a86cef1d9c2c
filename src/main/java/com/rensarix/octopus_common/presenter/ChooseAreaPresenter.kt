/*
 * Fetches the nation list from CommonModel and reports it to a caller-supplied callback as a
 * success flag plus data. loadNationList subscribes with SuccessObserver and ErrorObserver, which
 * both wrap the same callback, so the caller receives either (true, result) or (false, null).
 */
package com.rensarix.octopus_common.presenter

import android.content.Context
import com.quaravel.lib_bean.bean.address.NationListInfo
import com.quaravel.libs.common.base.BasePresenter
import com.quaravel.libs.common.rx.RxSchedulers
import com.quaravel.libs.common.support.CommonRespConsumer
import com.quaravel.libs.common.support.ThrowableConsumer
import com.rensarix.octopus_common.repository.CommonModel

class ChooseAreaPresenter : BasePresenter() {

    fun loadNationList(context: Context, callBack: (Boolean, NationListInfo?) -> Unit) {
        CommonModel.getNationList()
            .compose(
                RxSchedulers.forContext(
                    context,
                    false
                )
            ).`as`(bindToLifecycle())
            .subscribe(
                SuccessObserver(callBack),
                ErrorObserver(callBack)
            )
    }

    /**
     * Passes the result on with true even when it is null, so callers must still null-check the
     * info.
     */
    class SuccessObserver(private val callBack: (Boolean, NationListInfo?) -> Unit) :
        CommonRespConsumer<NationListInfo>() {
        override fun onResult(result: NationListInfo?) {
            callBack.invoke(true, result)
        }
    }

    class ErrorObserver(private val callBack: (Boolean, NationListInfo?) -> Unit) : ThrowableConsumer() {

        /**
         * Routes every error through handleError, which runs the base handling first and only then
         * reports (false, null).
         */
        override fun accept(t: Throwable?) {
            handleError(t)
        }

        override fun handleError(e: Throwable?) {
            super.handleError(e)
            callBack.invoke(false, null)
        }
    }
}

/*
 * Submits the user's address to the server through MineModel and reports the outcome to a callback
 * as true or false. Callers fill in addressInfo's fields first; submitAddress reads them at call
 * time, schedules the request for the given context and disposes it when that context is
 * destroyed.
 */
package com.rensarix.octopus_mine.ui.viewmodel

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import com.quaravel.lib_bean.bean.NullInfo
import com.quaravel.libs.common.rx.RxSchedulers
import com.quaravel.libs.common.support.CommonRespConsumer
import com.quaravel.libs.common.support.ThrowableConsumer
import com.quaravel.libs.common.utils.UiUtils
import com.rensarix.octopus_mine.bean.MineAddressInfo
import com.rensarix.octopus_mine.repository.MineModel

class AddressViewModel : ViewModel() {

    /**
     * Shared mutable holder: whatever its fields contain when submitAddress runs is what gets
     * sent.
     */
    val addressInfo = MineAddressInfo()

    fun submitAddress(context: Context, callBack: (Boolean) -> Unit) {
        // The context must also be a LifecycleOwner, or this cast throws ClassCastException before
        // any request is made.
        MineModel.updateUserAddress(addressInfo.province, addressInfo.city, addressInfo.district, addressInfo.jd, addressInfo.wd, addressInfo.jzdz, addressInfo.reason)
                .compose(RxSchedulers.forContext(context)).`as`(UiUtils.autoDisposeOnDestroy(context as LifecycleOwner))
                .subscribe(AddressSuccessObserver(callBack), AddressErrorObserver(callBack))
    }

    class AddressSuccessObserver(private val callBack: (Boolean) -> Unit) : CommonRespConsumer<NullInfo>() {
        override fun onResult(info: NullInfo?) {
            callBack(true)
        }
    }

    class AddressErrorObserver(private val callBack: (Boolean) -> Unit) : ThrowableConsumer() {
        /**
         * The caller gets false first; only then does the base class decide whether the error is
         * reported.
         */
        override fun isReportable(e: Throwable?): Boolean {
            callBack(false)
            return super.isReportable(e)
        }
    }
}

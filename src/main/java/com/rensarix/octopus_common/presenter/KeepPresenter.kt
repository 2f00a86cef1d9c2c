/*
 * Uploads the device's current address together with ytjddm and notifies the caller once the
 * upload succeeds. requestLocation registers a KeepLocationCallback with LocationHelper and starts
 * updates. Each address that callback receives is sent through CommonModel.uploadLocation, and
 * SaveSuccessObserver then invokes the caller's callback.
 */
package com.rensarix.octopus_common.presenter

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Address
import androidx.core.app.ActivityCompat
import com.quaravel.lib_bean.bean.NullInfo
import com.quaravel.libs.common.base.BasePresenter
import com.quaravel.libs.common.rx.RxSchedulers
import com.quaravel.libs.common.support.CommonRespConsumer
import com.quaravel.libs.common.support.ThrowableConsumer
import com.rensarix.octopus_common.helper.LocationHelper
import com.rensarix.octopus_common.repository.CommonModel

class KeepPresenter : BasePresenter() {

    fun requestLocation(context: Context, ytjddm: String, callBack: () -> Unit) {
        // An empty or "0" ytjddm skips location entirely and calls back at once.
        if (ytjddm.isEmpty() || "0" == ytjddm) {
            callBack()
            return
        }
        // Without the coarse-location permission nothing is registered and callBack is never
        // invoked.
        if (ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            LocationHelper.addCallback(KeepLocationCallback(ytjddm, callBack))
            LocationHelper.startUpdates()
        }
    }

    class KeepLocationCallback(
        private val ytjddm: String,
        private val callBack: () -> Unit
    ) : LocationHelper.LocationCallback {

        override fun onResult(address: Address?) {
            // A null address is ignored, so nothing is uploaded and callBack is not invoked for
            // that result.
            address?.let {
                CommonModel.uploadLocation(it, ytjddm)
                    .compose(RxSchedulers.schedulers())
                    .subscribe(
                        SaveSuccessObserver(callBack),
                        SaveErrorObserver()
                    )
            }
        }
    }

    class SaveSuccessObserver(
        private val callBack: () -> Unit
    ) : CommonRespConsumer<NullInfo>() {

        override fun onResult(result: NullInfo?) {
            callBack()
        }
    }

    class SaveErrorObserver : ThrowableConsumer() {

        /**
         * Upload failures are marked not reportable, and callBack is not invoked on failure.
         */
        override fun isReportable(throwable: Throwable?): Boolean {
            return false
        }
    }

}

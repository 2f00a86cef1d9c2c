/*
 * Holds a distribution number and key set by setDistributeParams, and uses them to fetch or cancel
 * a rights distribution through MineModel in coroutines. Set the params first, since both calls
 * read the stored values. checkRightStatus instead subscribes to an Rx stream, which is disposed
 * when the given context's lifecycle is destroyed.
 */
package com.rensarix.octopus_mine.viewmodel

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaravel.libs.common.kotlin.net.handleNetError
import com.quaravel.libs.common.support.ThrowableConsumer
import com.quaravel.libs.common.utils.UiUtils
import com.rensarix.octopus_mine.bean.RightDistributeBean
import com.rensarix.octopus_mine.repository.MineModel
import kotlinx.coroutines.launch

class RightDistributeViewModel : ViewModel() {
    var distributeNo = ""
        private set
    var distributeKey = ""
        private set

    /**
     * Null arguments are stored as empty strings, so the fields are never null.
     */
    fun setDistributeParams(distributeNo: String?, distributeKey: String?) {
        this.distributeNo = distributeNo ?: ""
        this.distributeKey = distributeKey ?: ""
    }

    val rightDistributeLiveData = MutableLiveData<RightDistributeBean>()

    fun getRightDistribute() {
        viewModelScope.launch {
            try {
                rightDistributeLiveData.value = MineModel.getRightDistribute(distributeNo, distributeKey)
            } catch (e: Exception) {
                handleNetError(e)
            }
        }
    }

    fun cancelRightDistribute(callBack: () -> Unit) {
        viewModelScope.launch {
            try {
                MineModel.cancelRightDistribute(distributeNo, distributeKey)
                // The callback runs only when cancellation completes without throwing; failures go
                // only to handleNetError.
                callBack()
            } catch (e: Exception) {
                handleNetError(e)
            }
        }
    }

    fun checkRightStatus(context: Context, callBack: (Boolean) -> Unit) {
        // The cast requires context to be a LifecycleOwner; otherwise it throws
        // ClassCastException.
        MineModel.getRightStatus().`as`(
            UiUtils.autoDisposeOnDestroy(
                context as LifecycleOwner
            )
        ).subscribe(RightStatusCallback(callBack), ThrowableConsumer())
    }


}

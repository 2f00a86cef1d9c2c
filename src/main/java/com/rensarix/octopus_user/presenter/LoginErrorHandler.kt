/*
 * Turns a failed login chain into a callback with no info and the presenter's current
 * pwdErrorCount, then toasts the ClientException msg or else the throwable's own message.
 */
package com.rensarix.octopus_user.presenter

import android.content.Context

import com.quaravel.libs.common.api.user.bean.resp.LoginInitInfo
import com.quaravel.libs.common.exception.ClientException
import com.quaravel.libs.common.support.ThrowableConsumer
import com.quaravel.libs.common.utils.ToastUtils

class LoginErrorHandler(private val callback: (LoginInitInfo?, Int) -> Unit,
                        private val presenter: LoginPresenter,
                        private val context: Context) : ThrowableConsumer() {

    override fun isReportable(e: Throwable?): Boolean {
        callback(null, presenter.pwdErrorCount)
        if (e != null) {
            if (e is ClientException) {
                ToastUtils.showPlainToast(context, e.msg ?: "")
            } else {
                ToastUtils.showPlainToast(context, e.message ?: "")
            }
        }
        // Returns false for every error, after the callback and the toast have run.
        return false
    }
}

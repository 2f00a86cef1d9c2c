/*
 * Reports failure as callBack(false) after the base error handling has run for the throwable.
 */
package com.rensarix.octopus_user.presenter

import com.quaravel.libs.common.support.ThrowableConsumer

class SubmitFailCallback(private val callBack: (Boolean) -> Unit) : ThrowableConsumer() {

    override fun handleError(t: Throwable?) {
        super.handleError(t)
        callBack(false)
    }

}

/*
 * Error consumer for the submit screen's init fetch, using only base handling.
 */
package com.rensarix.octopus_user.presenter

import com.quaravel.libs.common.support.ThrowableConsumer

class SubmitErrorHandler : ThrowableConsumer() {

    override fun handleError(throwable: Throwable?) {
        super.handleError(throwable)
    }

}

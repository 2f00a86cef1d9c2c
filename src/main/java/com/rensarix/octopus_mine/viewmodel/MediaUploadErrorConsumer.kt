/*
 * Passes false to the callback whenever isReportable is asked, then returns the base class's
 * reporting decision.
 */
package com.rensarix.octopus_mine.viewmodel

import com.quaravel.libs.common.support.ThrowableConsumer

class MediaUploadErrorConsumer(private val callBack: (Boolean) -> Unit) : ThrowableConsumer() {

    override fun isReportable(throwable: Throwable): Boolean {
        callBack.invoke(false)
        return super.isReportable(throwable)
    }
}

/*
 * Reports failure as false to the callback when reportability is checked, returning the base
 * class's answer.
 */
package com.rensarix.octopus_mine.viewmodel

import com.quaravel.libs.common.support.ThrowableConsumer

/**
 * 失败
 */
class ResultErrorConsumer(private val callBack: (Boolean) -> Unit) : ThrowableConsumer() {

    override fun isReportable(throwable: Throwable): Boolean {
        callBack.invoke(false)
        return super.isReportable(throwable)
    }
}

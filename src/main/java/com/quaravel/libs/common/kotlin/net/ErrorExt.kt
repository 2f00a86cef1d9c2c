@file:JvmName("ErrorExt")

package com.quaravel.libs.common.kotlin.net

import com.quaravel.libs.common.exception.ClientException
import com.quaravel.libs.common.log.LogUtil

private const val TAG = "NetError"

/*
 * Handling a request failure: handle/report forms go through handleException (analytics, then a
 * ClientException on EventBus for the screen to show); log forms only write the error to the log.
 */

fun Exception.handleError() = handleException()

@JvmName("handleErrorOf")
fun handleError(e: Exception) = e.handleException()

fun handleNetError(e: Exception) = e.handleException()

fun ClientException.reportError() = handleException()

fun reportException(e: Exception) = e.handleException()

fun Exception.logError() {
    LogUtil.error(TAG, toString())
}

@JvmName("logErrorOf")
fun logError(e: Exception) = e.logError()

fun Exception.logException() = logError()

fun logNetError(e: Exception) = e.logError()

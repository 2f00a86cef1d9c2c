package com.quaravel.libs.common.kotlin.ext

import com.quaravel.libs.common.kotlin.net.parseDoubleOrZero
import com.quaravel.libs.common.kotlin.net.parseFloatOrZero
import com.quaravel.libs.common.log.LogUtil

/**
 * Number text read safely: null or malformed text gives 0.
 */
val String?.floatValue: Float
    get() = parseFloatOrZero()

fun String?.toSafeFloat(): Float = parseFloatOrZero()

/**
 * Coordinates (latitude, longitude) as Double.
 */
fun String?.toDecimal(): Double = parseDoubleOrZero()

fun Exception.logE() {
    LogUtil.error("Exception", toString())
}

fun Exception.printError() {
    printStackTrace()
}

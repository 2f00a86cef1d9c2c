@file:JvmName("ParseExt")

package com.quaravel.libs.common.kotlin.net

import com.quaravel.libs.common.utils.AmountUtils
import java.text.SimpleDateFormat
import java.util.Locale

/*
 * Number text from the server (counts, page totals, ranks, amounts) read safely: null, blank or
 * malformed text gives 0, as parseIntOrZero, parseFloatOrZero and parseDoubleOrZero do.
 */

fun String?.parseCount(): Int = parseIntOrZero()

@JvmName("parseCountOf")
fun parseCount(text: String?): Int = text.parseIntOrZero()

fun String?.parseInt(): Int = parseIntOrZero()

@JvmName("parseIntOf")
fun parseInt(text: String?): Int = text.parseIntOrZero()

fun String?.parseFloat(): Float = parseFloatOrZero()

fun String?.parseDouble(): Double = parseDoubleOrZero()

@JvmName("parseDoubleOf")
fun parseDouble(text: String?): Double = text.parseDoubleOrZero()

fun parseNumber(text: String?): Double = text.parseDoubleOrZero()

fun parseToInt(text: String?): Int = text.parseIntOrZero()

fun stringToInt(text: String?): Int = text.parseIntOrZero()

fun String?.parseRankNumber(): Int = parseIntOrZero()

fun String?.pageCount(): Int = parseIntOrZero()

fun String?.parseTotalPages(): Int = parseIntOrZero()

fun String?.totalPagesOf(): Int = parseIntOrZero()

fun String?.toPageCount(): Int = parseIntOrZero()

fun String?.toCount(): Int = parseIntOrZero()

fun String?.toSafeInt(): Int = parseIntOrZero()

fun String?.toIntSafe(): Int = parseIntOrZero()

@JvmName("toIntSafeOf")
fun toIntSafe(text: String?): Int = text.parseIntOrZero()

fun String?.toIntOrZero(): Int = parseIntOrZero()

@JvmName("toIntOrZeroOf")
fun toIntOrZero(text: String?): Int = text.parseIntOrZero()

fun toIntValue(text: String?): Int = text.parseIntOrZero()

fun String?.toFloatOrZero(): Float = parseFloatOrZero()

fun String?.toFloatSafe(): Float = parseFloatOrZero()

@JvmName("toFloatSafeOf")
fun toFloatSafe(text: String?): Float = text.parseFloatOrZero()

fun String?.toFloatValue(): Float = parseFloatOrZero()

fun String?.toDoubleValue(): Double = parseDoubleOrZero()

fun String?.toSafeDouble(): Double = parseDoubleOrZero()

@JvmName("toSafeDoubleOf")
fun toSafeDouble(text: String?): Double = text.parseDoubleOrZero()

/**
 * Counts of 10,000 and more are shown in 万 with one decimal, as AmountUtils.formatWanCount.
 */
fun formatCount(text: String?): String = AmountUtils.formatWanCount(text)

/**
 * Reads a 14-digit yyyyMMddHHmmss time; anything else gives 0.
 */
fun String?.toTimeMillis(): Long = try {
    SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).parse(this ?: "")?.time ?: 0L
} catch (e: Exception) {
    0L
}

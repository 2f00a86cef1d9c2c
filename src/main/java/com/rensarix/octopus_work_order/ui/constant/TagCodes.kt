package com.rensarix.octopus_work_order.ui.constant

/**
 * bm codes of the sign-in service items whose state the work detail reports: the quan opening
 * (dqqktzt), the red-packet code (hbmzt), the official account (gzhzt) and the store information
 * (xxwcd).
 */
object TagCodes {

    fun quanCode(): String = "dqqkt"

    fun hbmCode(): String = "hbm"

    fun gzhCode(): String = "gzh"

    fun storeEditCode(): String = "xxwcd"
}

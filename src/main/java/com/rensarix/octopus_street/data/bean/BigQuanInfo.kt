/*
 * Holds nullable string fields and derives display values from them: flags, a label for the tffw
 * code, counts switched to a ten-thousand unit at 10000 or more, and an award label.
 */
package com.rensarix.octopus_street.data.bean

import com.quaravel.libs.common.kotlin.net.parseCount
import com.quaravel.libs.common.kotlin.net.parseNumber
import com.quaravel.libs.common.utils.AmountUtils
import java.io.Serializable

data class BigQuanInfo(
    val dpzs: String?,
    val jljljs: String?,
    val tsxx: String?,
    val ddkhs: String?,
    val cdkh: String?,
    val yyetss: String?,
    val zxdt: String?,
    val zxdtsj: String?,
    val kqzt: String?,
    val ktze: String?,
    val tffw: String?,
    val sccxsj: String?,
    val xzdpzs: String?,
    val wsyjljye: String?,
    val dqdpjd: String?,
    val dqdpwd: String?,
    val jllx: String?,
) : Serializable{
    fun hasMsg() = zxdt.isNullOrEmpty().not()

    /**
     * isOpen and isClosed both compare ktze with "1", so exactly one of them holds for any value,
     * including null.
     */
    fun isOpen() = ktze == "1"

    fun isClosed() = ktze != "1"

    /**
     * Codes 1 to 3 join D's label with the label of A, B or J; any other code, or null, yields an
     * empty string.
     */
    fun getAroundText() = when (tffw) {
        "A" -> "全城蓝知店"
        "B" -> "周边蓝知店"
        "D" -> "精选好店"
        "J" -> "蓝知街"
        "1" -> "精选好店、全城蓝知店"
        "2" -> "精选好店、周边蓝知店"
        "3" -> "精选好店、蓝知街"
        else -> ""
    }

    fun getCustomUnit() = if (parseNumber(ddkhs) >= 10000.0) "万人次" else "人次"

    /**
     * For 10000 or more, e.g. "25000", the value goes through AmountUtils.formatLongWan and pairs
     * with the 万人次 unit; otherwise the raw string is returned, or empty for null.
     */
    fun getCustomNumber(): String = if (parseNumber(ddkhs) >= 10000.0) AmountUtils.formatLongWan(ddkhs) else ddkhs.orEmpty()

    fun getTouchUnit()= if (parseNumber(cdkh) >= 10000.0) "万人次" else "人次"

    fun getTouchNumber(): String = if (parseNumber(cdkh) >= 10000.0) AmountUtils.formatLongWan(cdkh) else cdkh.orEmpty()

    fun showUnused() = parseNumber(wsyjljye).compareTo(0) > 0

    fun showNewAdd() = isOpen() && parseCount(xzdpzs).compareTo(0) > 0

    /**
     * 获得奖励的文字
     */
    fun getAwardText() = if (jllx == "010") "优惠券" else "奖励金"

    companion object {
        private const val serialVersionUID: Long = -1220
    }
}

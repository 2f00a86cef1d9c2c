/*
 * Maps the raw status codes of a serializable record to display labels and show/hide flags. The
 * dqqktbs code drives the open-state text, the open/close time caption, and which of dqqktsj or
 * dqqgbsj getTime returns. The ewmzt code drives the activation text and both date flags. The jhrq
 * and gbrq values are reformatted through DateUtils. Unknown or null codes fall through to a
 * default label or an empty string rather than failing.
 */
package com.rensarix.octopus_home.bean

import com.quaravel.libs.common.utils.DateUtils
import java.io.Serializable

data class BigQuanInfo(val dqqktbs:String?,
                       val dqqdffw:String?,
                       val dqqffms:String?,//发放模式
                       val ewmzt:String?,//二维码状态 N:已关闭 Y:已激活 C:已作废
                       val jhrq:String?,//激活日期
                       val gbrq:String?,//关闭日期
                       val dqqktsj:String?,  //开通时间
                       val dqqgbsj:String?):Serializable {
    companion object {
        private const val serialVersionUID = -26L
    }

    /**
     * Null, or any code other than Y and N, reads as the not-opened label.
     */
    fun getOpenText(): String {
        return when(dqqktbs) {
            "Y" -> "已开启"
            "N" -> "已关闭"
            else -> "未开启"
        }
    }

    /**
     * A 全城蓝知店
     * B 周边蓝知店
     * D 精选好店
     * J 蓝知街
     *
     * 1 全城蓝知店、精选好店
     * 2 周边蓝知店、精选好店
     * 3 蓝知街、精选好店
     */
    fun getAroundText(): String {
        // Letters A, B, D and J name one scope, digits 1 to 3 name a combined scope, and anything
        // else (null included) gives an empty string.
        return when(dqqdffw) {
            "A" -> "全城蓝知店"
            "B" -> "周边蓝知店"
            "D" -> "精选好店"
            "J" -> "蓝知街"

            "1" -> "全城蓝知店、精选好店"
            "2" -> "周边蓝知店、精选好店"
            "3" -> "蓝知街、精选好店"

            else -> ""
        }
    }

    /**
     * 010 优惠券
     * 100 奖励金
     */
    fun getAwardText(): String {
        return when(dqqffms) {
            "010" -> "优惠券"
            "100" -> "奖励金"
            else -> ""
        }
    }

    fun showDetail(): Boolean {
        return dqqktbs == "Y"
    }

    fun showOpenOrCloseTime(): Boolean {
        return dqqktbs == "Y" || dqqktbs == "N"
    }

    fun getOpenOrCloseTimeMsg(): String {
        return when(dqqktbs) {
            "Y" -> "开启时间"
            "N" -> "关闭时间"
            else -> "时间"
        }
    }

    /**
     * Picks the open or close time by dqqktbs and keeps at most the first 10 characters. For
     * example, a 19-character value is cut to 10, a shorter one comes back whole, and null or
     * empty gives an empty string.
     */
    fun getTime():String {
        return when {
            dqqktbs.equals("Y") -> {
                if (dqqktsj.isNullOrEmpty()) {
                    return ""
                }else {
                    // The !! cannot throw here because isNullOrEmpty has already ruled out null.
                    if (dqqktsj!!.length > 10) {
                        return dqqktsj!!.substring(0, 10)
                    }
                    return dqqktsj!!
                }
            }
            dqqktbs.equals("N") -> {
                if (dqqgbsj.isNullOrEmpty()) {
                    return ""
                }else {
                    if (dqqgbsj!!.length > 10) {
                        return dqqgbsj!!.substring(0, 10)
                    }
                    return dqqgbsj!!
                }
            }

            else -> ""
        }
    }

    fun getActiveText(): String  {
        return when(ewmzt) {
            "C" -> "已作废"
            "N" -> "已关闭"
            "Y" -> "已激活"
            else -> "未激活"
        }
    }

    /**
     * Reads jhrq in a slash-separated pattern with time and rewrites it in DateUtils' short
     * pattern; null or unparsable input is left to DateUtils.
     */
    fun getActiveDate():String {
        return DateUtils.convertDateFormat(jhrq,"yyyy/MM/dd HH:mm:ss",DateUtils.DATE_TO_STRING_SHORT_PATTERN)
    }

    fun getCloseDate():String {
        return DateUtils.convertDateFormat(gbrq,"yyyy/MM/dd HH:mm:ss",DateUtils.DATE_TO_STRING_SHORT_PATTERN)
    }

    /**
     * C counts as dated even though getActiveText labels it voided.
     */
    fun showDate(): Boolean {
        return ewmzt == "Y" || ewmzt == "N" || ewmzt == "C"
    }

    fun showCloseDate(): Boolean {
        return ewmzt == "N" || ewmzt == "C"
    }
}

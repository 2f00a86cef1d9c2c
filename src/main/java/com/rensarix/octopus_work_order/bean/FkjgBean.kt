/*
 * Mutable serializable holder of string fields, built directly or through obtain, which also sets
 * ffklx and blanks the five remaining fields. isSjMsgSuc and hasContent check which of those five
 * are filled, and clearVal resets the record.
 */
package com.rensarix.octopus_work_order.bean

import android.text.TextUtils
import java.io.Serializable

class FkjgBean(var fklx: String?, var fkjg: String?, var bcsm: String?, var sjhkyys: String?, var sjhkzf: String?,
               var kdyys: String?, var kdzfbz: String?, var kddqsj: String?, var fklxmc: String? = "") : Serializable {
    var index: Int = 0

    var ffklx: String = ""

    /**
     * 是否实际回访成功
     * @return Boolean
     */
    fun isSjMsgSuc() = !sjhkyys.isNullOrEmpty() && !kdyys.isNullOrEmpty() && !kddqsj.isNullOrEmpty()

    /**
     * Blanks the eight constructor fields other than fklxmc, leaving fklxmc, index and ffklx
     * untouched, so hasContent afterwards returns false.
     */
    fun clearVal() {
        fklx = ""
        fkjg = ""
        bcsm = ""
        sjhkyys = ""
        sjhkzf = ""
        kdyys = ""
        kdzfbz = ""
        kddqsj = ""
    }

    companion object {
        fun obtain(ffklx: String, fklx: String, fkjg: String, bcsm: String) = FkjgBean(fklx, fkjg, bcsm, "", "", "", "", "").apply {
            this.ffklx = ffklx
        }
    }

    fun hasContent(): Boolean {
        return !TextUtils.isEmpty(sjhkyys) || !TextUtils.isEmpty(sjhkzf) || !TextUtils.isEmpty(kdyys)
                || !TextUtils.isEmpty(kdzfbz) || !TextUtils.isEmpty(kddqsj)
    }

    override fun toString(): String {
        return "ffklx: $ffklx, fklx: $fklx, fkjg: $fkjg, bcsm: $bcsm, sjhkyys: $sjhkyys, sjhkzf: $sjhkzf, kdyys: $kdyys, kdzfbz: $kdzfbz, kddqsj: $kddqsj"
    }
}

/*
 * Holds one service check-in record as nullable strings and turns those codes and values into
 * display text and yes/no checks. Serializable lets it travel as a whole object. Text getters show
 * "-" when a field is null or empty. Status checks compare zt and qdlx against fixed codes, and
 * getQdsjText calls isDclZt to pick its time format. getFkjgList parses the fkjg JSON string again
 * on every call.
 */
package com.rensarix.octopus_work_order.bean

import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.quaravel.libs.common.json.JsonUtils
import com.quaravel.libs.common.kotlin.net.toFloatSafe
import com.quaravel.libs.common.utils.DateUtils
import java.io.Serializable

/**
 * 服务详情模型
 */
data class WorkDetailBean(
    val qdsj: String?,//签到时间
    val qdjssj: String?,//签到结束时间
    val sjlx: String?,//事件类型
    val sjdz: String?,//事件地址
    val xjrxm: String?,//巡检人姓名
    val whlx: String?, //维护类型
    val whsc: String?, //维护时长
    val qdnr: String?,//签到内容
    val sjid: String?,//事件id
    val jg: String?,//结果
    val rcqdlx: String?,//日常签到类型
    val qdlx: String?,//签到类型
    val zt: String?,// 工单状态
    val qdbt: String?,//签到标题
    val qddd: String?,//签到地点
    val tjsc: String?,//提交时长
    val zp1: String?,
    val zp2: String?,
    val zp3: String?,
    val zp4: String?,
    val zp5: String?,
    var fkjg: String?,
    val dpid: String?,
    var dqqktzt: String?,//全局开通状态
    var hbmzt: String?,//会标码状态
    var gzhzt: String?,//公众号状态
    var xxwcd: String?,//信息完成度
    var ztms: String? = "",//状态描述
    val tpUrlList: ArrayList<String>?,
    val gdwhxm: MutableList<DetailTypeBean>?
) : Serializable {

    /**
     * Builds a placeholder record with only qdlx and zt set: ztms and the other strings become "",
     * and tpUrlList and gdwhxm become null. Arguments are positional, so qdlx must stay 12th and
     * zt 13th to match the primary constructor.
     */
    constructor(qdlx: String, zt: String) : this(
        "", "", "", "", "",
        "", "", "", "", "", "",
        qdlx, zt, "", "", "",
        "", "", "", "", "", "",
        "", "", "", "", "", "", null, null
    )

    /**
     * 签到标题展示文字
     */
    fun getQdbtText(): String? {
        // TextUtils.isEmpty treats null and "" the same, so both show "-".
        return if (!TextUtils.isEmpty(qdbt))
            qdbt
        else "-"
    }


    fun getSjdzText(): String? {
        return if (!TextUtils.isEmpty(sjdz))
            sjdz
        else "-"
    }

    /**
     * 巡检人姓名展示文字
     */
    fun getXjrxmText(): String? {
        return if (!TextUtils.isEmpty(xjrxm))
            xjrxm
        else "-"
    }


    /**
     * 维护类型展示文字
     */
    fun getWhlxText(): String? {
        return if (!TextUtils.isEmpty(whlx))
            whlx
        else "-"
    }


    /**
     * 结果展示文字
     */
    fun getJgText(): String {
        return if (!TextUtils.isEmpty(jg))
            // The non-null assertion holds because isEmpty already returned false for null.
            jg!!
        else "-"
    }

    /**
     * 签到内容展示文字
     */
    fun getQdnrText(): String? {
        return if (!TextUtils.isEmpty(qdnr))
            qdnr
        else "-"
    }

    /**
     * 签到时间
     */
    fun getQdsjText(): String {
        // Status "02" gives the start time cut to minutes plus "-进行中". Any other status gives the
        // start time, a dash, and only the hour and minute of qdjssj, for example "… 09:15-10:40".
        return if (!TextUtils.isEmpty(qdsj))
            if (isDclZt()) {
                DateUtils.convertDateFormat(
                    qdsj,
                    "yyyy/MM/dd HH:mm:ss",
                    "yyyy/MM/dd HH:mm"
                ) + "-进行中"
            } else
                DateUtils.convertDateFormat(
                    qdsj,
                    "yyyy/MM/dd HH:mm:ss",
                    "yyyy/MM/dd HH:mm"
                ) + "-" + DateUtils.convertDateFormat(
                    qdjssj,
                    "yyyy/MM/dd HH:mm:ss",
                    "HH:mm"
                )

        else "-"
    }


    /**
     * 签到状态是否为 03
     */
    fun isWxZt(): Boolean {
        return TextUtils.equals(zt, "03")
    }

    /**
     * 签到状态是否为未处理，
     */
    fun isDclZt(): Boolean {
        return TextUtils.equals(zt, "02")
    }

    /***
     * 是否为维护类型
     */
    fun isWhLx(): Boolean {
        return TextUtils.equals(qdlx, "100")
    }

    /***
     * 是否显示维护时间
     */
    fun isShowWhsj(): Boolean {
        // Maintenance time shows only for qdlx "100" records whose zt is not "02".
        return TextUtils.equals(qdlx, "100") && !TextUtils.equals(zt, "02")
    }

    /***
     * 是否为会议类型
     */
    fun isMeeting(): Boolean {
        return TextUtils.equals(qdlx, "500")
    }

    fun getNeedHideResult(): Boolean {
        // True for meeting ("500") or maintenance ("100") check-in types.
        return isMeeting() || isWhLx()
    }

    /**
     * 非空的状态描述
     */
    fun getZtmsNonnull(): String {
        // isEmpty already covers null, so the elvis operator only narrows the type to non-null.
        return if (TextUtils.isEmpty(ztms)) "-" else ztms ?: "-"
    }

    fun getFkjgList(): List<FkjgBean> {
        val result: MutableList<FkjgBean> = arrayListOf()
        if (!fkjg.isNullOrEmpty()) {
            // The parsed items are copied into a fresh list, so each caller gets its own mutable
            // result, and an empty or null fkjg gives an empty list.
            val fkjgBeans = JsonUtils.fromJsonType<List<FkjgBean>>(
                fkjg, object : TypeToken<List<FkjgBean>>() {}.type
            )
            result.addAll(fkjgBeans)
        }
        return result
    }

    fun isQuanOpened(): Boolean {
        // The match is exact and case-sensitive, so null, "y" or any other value counts as not
        // opened.
        return "Y" == this.dqqktzt
    }

    fun isHbmOpened(): Boolean {
        return "Y" == this.hbmzt
    }

    fun isGzhOpened(): Boolean {
        return "Y" == this.gzhzt
    }

    /**
     * 信息完成度是否达到 100
     */
    fun isStoreEditFinished(): Boolean {
        // A missing xxwcd counts as 0, so it is not finished. "100" or "100.5" passes, and "99.9"
        // fails.
        val xxwcd = this.xxwcd?.toFloatSafe() ?: 0f
        return xxwcd >= 100f
    }

    companion object {
        /**
         * Fixes the serialization version so it is not worked out from the class structure.
         */
        private const val serialVersionUID = -2269745860014175257L
    }
}

/*
 * Holds a header record's status code and flags, and answers display questions about them. Each of
 * isShowToWork, isShowState, isShowTip, isOutWork and isWorking first runs the same rewrite of zt.
 * On a work day with sbbs not "1", an ended state (W2, X2, W4, H2) or J1 becomes A1. Failing that,
 * when xbbs is "1", the same states become B1. Because these checks change zt, call order matters:
 * later calls see the rewritten value. The text getters only read zt.
 */
package com.rensarix.octopus_common.bean

import java.io.Serializable

data class WorkSheetHeadInfo(
    //状态
    var zt: String?,
    //持续时间，秒
    var cxsj: String?,
    //推荐时长，分钟
    var tjsc: String?,
    val qdid: String?,
    val dpid: String?,
    //会议中显示的说明
    val qdsm: String?,
    //为空或0时为工作日
    val fgzrbs: String?,
    //为1时结束状态转为外勤
    val xbbs: String?,
    //为1时结束状态不转为去工作
    val sbbs: String?,
    var jkqqbs: String?
) : Serializable {

    companion object {
        /**
         * Fixed version id, so serialized instances match this class shape.
         */
        private const val serialVersionUID = -11L

        /**
         * 未工作
         */
        const val STATE_UN_WORK = "N"

        /**
         * 去工作
         */
        const val STATE_TO_WORK = "A1"

        /**
         * 外勤中
         */
        const val STATE_OUT_WORK = "B1"

        /**
         * 休假中
         */
        const val STATE_VACATION = "Q1"

        /**
         * 工作中
         */
        const val STATE_WORKING = "J1"

        /**
         * 拓展-开始
         */
        const val STATE_EXPAND_START = "W1"

        /**
         * 拓展-结束
         */
        const val STATE_EXPAND_END = "W2"

        /**
         * 会议-开始
         */
        const val STATE_MEETING_START = "H1"

        /**
         * 会议-结束
         */
        const val STATE_MEETING_END = "H2"

        /**
         * 维护-开始
         */
        const val STATE_SERVICE_START = "W3"

        /**
         * 维护-结束
         */
        const val STATE_SERVICE_END = "W4"

        /**
         * 休息-开始
         */
        const val STATE_REST_START = "X1"

        /**
         * 休息-结束
         */
        const val STATE_REST_END = "X2"
    }

    /**
     * 是否显示打开面板
     */
    fun isShowToWork() =
        if (isWorkDay() && sbbs != "1" && (zt == STATE_EXPAND_END || zt == STATE_REST_END ||  zt == STATE_SERVICE_END || zt == STATE_MEETING_END || zt==STATE_WORKING)) {
            // Example: zt "X2", fgzrbs null, sbbs null turns zt into "A1" and returns true. A
            // second call falls to the last branch, where A1 also gives true.
            zt = STATE_TO_WORK
            true
        } else if ( xbbs == "1" && (zt == STATE_EXPAND_END || zt == STATE_REST_END || zt == STATE_SERVICE_END || zt == STATE_MEETING_END || zt==STATE_WORKING)) {
            // Reached only when the first branch fails, for example fgzrbs "1" or sbbs "1", while
            // xbbs is "1". The panel stays hidden.
            zt = STATE_OUT_WORK
            false
        } else zt.isNullOrEmpty() || zt == STATE_UN_WORK || zt == STATE_TO_WORK

    /**
     * 是否显示状态
     */
    fun isShowState() =
        if (isWorkDay() && sbbs != "1" && (zt == STATE_EXPAND_END || zt == STATE_REST_END ||  zt == STATE_SERVICE_END || zt == STATE_MEETING_END || zt==STATE_WORKING)) {
            // After this rewrite, later calls see A1, which is not a start state, so they keep
            // returning false.
            zt = STATE_TO_WORK
            false
        } else if ( xbbs == "1" && (zt == STATE_EXPAND_END || zt == STATE_REST_END || zt == STATE_SERVICE_END || zt == STATE_MEETING_END || zt==STATE_WORKING)) {
            zt = STATE_OUT_WORK
            false
        } else zt == STATE_EXPAND_START || zt == STATE_SERVICE_START || zt == STATE_MEETING_START || zt == STATE_REST_START

    /**
     * 是否显示提示信息
     */
    fun isShowTip() =
        if (isWorkDay() && sbbs != "1" && (zt == STATE_EXPAND_END || zt == STATE_REST_END ||  zt == STATE_SERVICE_END || zt == STATE_MEETING_END || zt==STATE_WORKING)) {
            // Same as isShowState, except that X1 (rest start) gives no tip.
            zt = STATE_TO_WORK
            false
        } else if ( xbbs == "1" && (zt == STATE_EXPAND_END || zt == STATE_REST_END || zt == STATE_SERVICE_END || zt == STATE_MEETING_END || zt==STATE_WORKING)) {
            zt = STATE_OUT_WORK
            false
        } else zt == STATE_EXPAND_START || zt == STATE_SERVICE_START || zt == STATE_MEETING_START

    /**
     * 是否显示为外勤信息
     */
    fun isOutWork()=if (isWorkDay() && sbbs != "1" && (zt == STATE_EXPAND_END || zt == STATE_REST_END ||  zt == STATE_SERVICE_END || zt == STATE_MEETING_END || zt==STATE_WORKING)) {
        zt = STATE_TO_WORK
        false
    } else if ( xbbs == "1" && (zt == STATE_EXPAND_END || zt == STATE_REST_END || zt == STATE_SERVICE_END || zt == STATE_MEETING_END || zt==STATE_WORKING)) {
        // This is the only check that returns true from the B1 rewrite. Later calls also return
        // true through the final comparison.
        zt = STATE_OUT_WORK
        true
    } else zt== STATE_OUT_WORK


    /**
     * 是否是工作日
     */
    fun isWorkDay(): Boolean {
        // Null, empty or "0" counts as a work day. Any other value, such as "1", does not.
        return fgzrbs.isNullOrEmpty() || fgzrbs == "0"
    }

    /**
     * 是否是工作状态
     */
    fun isWorking() = if (isWorkDay() && sbbs != "1" && (zt == STATE_EXPAND_END || zt == STATE_REST_END ||  zt == STATE_SERVICE_END || zt == STATE_MEETING_END || zt==STATE_WORKING)) {
        // J1 survives to the final branch only when both rewrites are skipped. For example, sbbs
        // "1" with xbbs not "1" leaves J1, so this returns true.
        zt = STATE_TO_WORK
        false
    } else if ( xbbs == "1" && (zt == STATE_EXPAND_END || zt == STATE_REST_END || zt == STATE_SERVICE_END || zt == STATE_MEETING_END || zt==STATE_WORKING)) {
        zt = STATE_OUT_WORK
        false
    } else zt == STATE_WORKING



    /**
     * 时间text
     */
    fun getTimeText(): String {
        // Converts seconds to minutes and always adds one. For example, "150" gives 2+1=3 and
        // "120" gives 3. A null value gives 1, and a non-numeric value throws, is caught and gives
        // 1.
        val time: Int = try {
            (cxsj?.toInt() ?: 0) / 60 + 1
        } catch (e: Exception) {
            1
        }
        val timeStr: String
        // Only values above 60 are split. For example, 125 gives 2 hours 5 minutes, while exactly
        // 60 stays in minutes.
        if (time > 60) {
            timeStr = (time / 60).toString() + "小时" + (time % 60) + "分钟"
        } else {
            timeStr = time.toString() + "分钟"
        }
        // Only the four start states get their own label. Any other zt, including null, uses the
        // fallback label.
        when (zt) {
            STATE_EXPAND_START -> {
                return "拓展中 $timeStr"
            }
            STATE_SERVICE_START -> {
                return "维护中 $timeStr"
            }
            STATE_MEETING_START -> {
                return "会议中 $timeStr"
            }
            STATE_REST_START -> {
                return "休息中 $timeStr"
            }
            else -> {
                return "已行走 $timeStr"
            }
        }
    }

    /**
     * 推荐text
     */
    fun getRecommendText(): String = when (zt) {
        // A null qdsm shows as empty text.
        STATE_MEETING_START -> qdsm ?: ""
        STATE_EXPAND_START, STATE_SERVICE_START -> "推荐用时${tjsc}分钟"
        else -> ""
    }

    /**
     * 按钮text
     */
    fun getBtnText(): String = when (zt) {
        // Only rest and meeting starts offer an end action. Every other state gets the details
        // label.
        STATE_REST_START -> "结束休息"
        STATE_MEETING_START -> "结束会议"
        else -> "查看详情"
    }

}

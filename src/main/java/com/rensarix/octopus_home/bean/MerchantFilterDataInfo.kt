/*
 * Holds the merchant-management filter choices as strings, and can be passed between screens
 * through Java serialization. hasFilterData reports whether any criterion is set, and getLabelList
 * turns the coded flag fields into display tags. Both read only the current field values, so they
 * can be called in any order after fields change.
 */
package com.rensarix.octopus_home.bean

import java.io.Serializable

/**
 * Desc: 商户管理筛选 功能 数据 bean
 */
data class MerchantFilterDataInfo(
    var dqqBz: String,
    var startTime: String,
    var endTime: String,
    var jybsxx: String?,
    var jybssx: String?,
    var jyjexx: String?,
    var jyjesx: String?,//交易金额筛选结束金额
    var zjycxlx: String? = "",//周交易下降类型
    var yjycxlx: String? = "",//月交易下降类型
    var sssybs: String? = "",//闪闪收银机
    var dcmbs: String? = "",//点餐码
    var ydcbs: String? = "",//云点餐
    var ssyxbs: String? = "",//闪闪音响
) : Serializable {
    override fun toString(): String {
        return "MerchantFilterDataInfo(startTime='$startTime', endTime='$endTime', jybsxx=$jybsxx, jybssx=$jybssx, jyjexx=$jyjexx, jyjesx=$jyjesx" +
                ", zjycxlx:$zjycxlx, yjycxlx: $yjycxlx, sssybs: $sssybs, dcmbs:$dcmbs, ydcbs: $ydcbs, ssyxbs: $ssyxbs" +
                ")"
    }

    /**
     * Returns true as soon as one criterion is non-empty, with null and "" both counting as unset.
     * dqqBz is not checked, so a filter with only dqqBz set returns false.
     */
    fun hasFilterData(): Boolean{
        return (startTime.isNotEmpty() ||
            endTime.isNotEmpty() ||
            !jybsxx.isNullOrEmpty() ||
            !jybssx.isNullOrEmpty() ||
            !jyjexx.isNullOrEmpty() ||
            !jyjesx.isNullOrEmpty() ||
            !zjycxlx.isNullOrEmpty() ||
            !yjycxlx.isNullOrEmpty() ||
            !sssybs.isNullOrEmpty() ||
            !dcmbs.isNullOrEmpty() ||
            !ydcbs.isNullOrEmpty() ||
            !ssyxbs.isNullOrEmpty()
            )
    }

    /**
     * 转换成 页面标签可显示的 集合数据
     */
    fun getLabelList(): List<String> {
        // Each flag adds at most one tag: "1" and "0" map to their two texts, while any other
        // value, null or "" adds none. Tags follow the fixed order of the when blocks, so
        // zjycxlx="0" with dcmbs="1" gives [周无交易, 点餐码(有)].
        val list = mutableListOf<String>()
        when (this.zjycxlx) {
            "1" -> {
                list.add("周交易下降")
            }
            "0" -> {
                list.add("周无交易")
            }
        }
        when (this.yjycxlx) {
            "1" -> {
                list.add("月交易下降")
            }
            "0" -> {
                list.add("月无交易")
            }
        }
        when (this.sssybs) {
            "1" -> {
                list.add("闪闪收银机(有)")
            }
            "0" -> {
                list.add("闪闪收银机(无)")
            }
        }
        when (this.dcmbs) {
            "1" -> {
                list.add("点餐码(有)")
            }
            "0" -> {
                list.add("点餐码(无)")
            }
        }
        when (this.ydcbs) {
            "1" -> {
                list.add("云点餐(有)")
            }
            "0" -> {
                list.add("云点餐(无)")
            }
        }
        when (this.ssyxbs) {
            "1" -> {
                list.add("闪闪音箱(有)")
            }
            "0" -> {
                list.add("闪闪音箱(无)")
            }
        }

        return list
    }

    companion object {
        /**
         * Fixed version id for serialization; changing it makes previously serialized objects fail
         * to deserialize.
         */
        private const val serialVersionUID = -14465L
    }
}

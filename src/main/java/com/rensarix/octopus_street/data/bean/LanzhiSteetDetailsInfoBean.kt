/*
 * Holds a record of nullable string fields that can travel through Java serialization. The boolean
 * helpers turn selected count fields into on/off flags with parseCount, and showAssistant combines
 * four of them into one flag.
 */
package com.rensarix.octopus_street.data.bean

import com.quaravel.libs.common.kotlin.net.parseCount
import java.io.Serializable

/**
 * Every field is a nullable String, count fields included, so callers convert them before
 * comparing.
 */
data class LanzhiSteetDetailsInfoBean(
    val lzjmc: String?,
    val wgzs: String?,
    val lzjpj: String?,
    val lzjtpurl: String?,
    val lzjtpsl: String?,
    val clsj: String?,
    val fwbj: String?,
    val glf: String?,
    val lzjjs: String?,
    val lzjdz: String?,
    val ywrymc: String?,
    val ywrytx: String?,
    val ywbz: String?,
    val jybs: String?,
    val jyje: String?,
    val ljyks: String?,
    val ljlzrs: String?,
    val jqwjys: String?,
    val dqqykts: String?,
    val dqqwkts: String?,
    val dqqygbs: String?,
    val zbfwkts: String?,
    val lzjnkts: String?,
    val qcfwkts: String?,
    val hbmqys: String?,
    val hbmwqys: String?,
    val shyhffbs: String?,
    val shyhffje: String?,
    val gksyyhbs: String?,
    val gksyyhje: String?,
    val yxffysjss: String?,
    val yxffslbz: String?,
    /**
     * 经度
     */
    val jd: String?,
    /**
     * 纬度
     */
    val wd: String?,
    val jcys: String?,
    val xrzshs: String?,
    val dclgds: String?
) : Serializable {
    companion object {
        /**
         * A fixed serialVersionUID makes serialization compare against this value instead of one
         * computed from the class shape.
         */
        private const val serialVersionUID = -3833423268901859242L
    }

    //是否显示新入驻提示
    fun showNewSettlement():Boolean{
        // The flag is true only when parseCount returns a value above zero, so zero or a negative
        // result hides the hint.
        return xrzshs.parseCount()>0
    }

    //是否显示未交易提示
    fun showNoTransaction():Boolean{
        return jqwjys.parseCount()>0
    }

    //是否显示有待处理任务
    fun showPending():Boolean{
        return dclgds.parseCount()>0
    }

    //是否显示余量不足提示
    fun showLessLeft():Boolean{
        return yxffysjss.parseCount()>0
    }

    //任一提示需要显示时显示助手模块
    fun showAssistant():Boolean{
        // The || chain short-circuits, so checks stop at the first one that returns true.
        return showNewSettlement() ||showNoTransaction()||showPending()||showLessLeft()
    }
}

/*
 * Holds a merchant change review result with its images, and derives UI visibility from the status
 * code shzt. "0" and "2" show the tip, every value except "0" shows the button, and only "2"
 * counts as a rejection.
 */
package com.rensarix.octopus_home.bean

import java.io.Serializable

/**
 * 审核或者退回
 */
data class MerchantModifyResultBean constructor(
    val shzt: String?, //申核状态
    val shyj: String?, //申核意见
    val dpjc: String?, //店铺简称
    val dpmtzurl: String?, //店铺门头照URL（自取地址）
    val fjid: String?,
    val wzhylbmc: String?, //网站行业类别名称
    val wzhylbid: String?, //网站行业类别id
    val bgyy: String?, //变更原因
    var tpList: List<ImgBean>
):Serializable{

    class ImgBean constructor(
    val zplb: String?, //照片类别
    val url: String? //URL（自取地址）
    ):Serializable{
        override fun toString(): String {
            return "ImgBean(zplb=$zplb, url=$url)"
        }
    }
    fun showTip() = shzt == "0" || shzt == "2"

    fun showBtn() = shzt != "0"

    fun isReject() = shzt == "2"

    /**
     * Turns a null opinion into "", so callers always get a non-null String.
     */
    fun getMyShyj() = if (shyj.isNullOrEmpty()) "" else shyj

    override fun toString(): String {
        return "MerchantModifyResultBean(shzt=$shzt, shyj=$shyj, dpjc=$dpjc, dpmtzurl=$dpmtzurl, fjid=$fjid, wzhylbmc=$wzhylbmc, wzhylbid=$wzhylbid, bgyy=$bgyy, tpList=$tpList)"
    }

    companion object {
        private const val serialVersionUID = -124L
    }
}

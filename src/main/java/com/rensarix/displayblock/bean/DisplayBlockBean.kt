package com.rensarix.displayblock.bean

import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 展示用例
 */
data class DisplayBlockBean(
    /** 用例id */
    val zskId: String?,
    /** 模板id */
    val mbid: String?,
    /** 优先级 */
    val yxj: String?,
    /** 主题图路径 */
    val zttlj: String?,
    /** 背景图路径 */
    val bjtlj: String?,
    /** 模板代码 */
    val mbdm: String?,
    /** 标题 */
    val bt: String?,
    /** 内容 */
    val nr: String?,
    val jz: String?,
    /** 发布时间 */
    val fbsj: String?,
    /** 下架日期 */
    val xjrq: String?,
    val jhfs: String?,
    /** 跳转链接 */
    val lj: String?,
    /** 模板页面地址 */
    val mblj: String?,
    /** 弹窗模板id */
    val tcmbId: String?,
    val jgid: String?,
    val xxid: String?,
    /** 展示位置 */
    val zswz: String?,
) : Serializable {

    /** 接收方终端号 */
    private var jsZdhId: String? = null

    fun setJsZdhId(jsZdhId: String?) {
        this.jsZdhId = jsZdhId
    }

    /**
     * 已过下架日期（按 xjrq 中的前 8 位数字 yyyyMMdd 比较）
     */
    val isUnValid: Boolean
        get() {
            val digits = xjrq?.filter { it.isDigit() } ?: return false
            if (digits.length < 8) return false
            val today = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Date())
            return digits.substring(0, 8) < today
        }

    companion object {
        private const val serialVersionUID = -14017L
    }
}

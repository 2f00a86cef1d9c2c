package com.rensarix.displayblock.bean

import java.io.Serializable

/**
 * 用例沙盘（模板）
 */
data class DisplayBlockDemoBean(
    /** 模板代码 */
    val mbdm: String?,
    /** 模板页面地址 */
    val mblj: String?
) : Serializable {

    companion object {
        private const val serialVersionUID = -14018L
    }
}

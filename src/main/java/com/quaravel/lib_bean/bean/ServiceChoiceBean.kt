/*
 * Serializable data holder of four string fields, each defaulting to an empty string.
 */
package com.quaravel.lib_bean.bean

import java.io.Serializable

/**
 * @describe 选项内容
 */
data class ServiceChoiceBean(
        var mc: String = "",//名称
        var bm: String = "",//编码
        var fmc: String = "",//父名称
        var fbm: String = ""//父编码
) : Serializable {
    companion object {
        private const val serialVersionUID = -12234L
    }

}

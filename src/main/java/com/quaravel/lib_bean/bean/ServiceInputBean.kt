package com.quaravel.lib_bean.bean

import java.io.Serializable

/**
 * @describe 勾选后可输入内容
 */
data class ServiceInputBean(
        var mc: String = "",//名称
        var bm: String = "",//编码
        var fmc: String = "",//父名称
        var fbm: String = "",//父编码
        var nr: String = "",//内容
        var btsx: String = "",//必填顺序(0-不必填 ，1-必填)
) : Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances compatible; changing it makes older
     * serialized data fail to deserialize.
     */
    companion object {
        private const val serialVersionUID = -12235L
    }
}

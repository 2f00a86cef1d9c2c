/*
 * Serializable data holder that groups string settings with two mutable lists, one of
 * ServiceChoiceBean and one of ServiceInputBean. Both element types are Serializable too, so the
 * whole nested object can be serialized.
 */
package com.quaravel.lib_bean.bean

import java.io.Serializable

/**
 * @describe 服务内容
 */
data class ServiceItemBean(
        var whzmc: String = "",//维护表名称
        var whzbm: String = "",//维护表编码
        var btsx: String = "",//必填顺序(0-不必填 ，1-必填)
        var sxw: String = "",//所选位
        var xzsx: String = "",//限制顺序(0-不限制输入，1-限制输入)
        var zxsl: String = "",//最多选择的数量
        var level: String = "",//字段层级
        val whxList: MutableList<ServiceChoiceBean> = mutableListOf(),//选项内容
        val whkjList: MutableList<ServiceInputBean> = mutableListOf()//勾选选项后可输入内容
) : Serializable {
    companion object {
        /**
         * An explicit UID stops Java deserialization from failing with InvalidClassException when
         * edits to the class would change the computed UID.
         */
        private const val serialVersionUID = -12233L
    }
}

/*
 * Holds one dated row of monthly figures, all stored as nullable strings, so any arithmetic needs
 * parsing first.
 */
package com.example.octopus_team.bean

import java.io.Serializable

data class MonthBean(
    val rq: String?,//日期
    val shlbyxz: String?,//当月会员累计
    val shlbylj: String?,//本月新增会员
    val shlbyzb: String?,//增长比
    val hhlbylj: String?,//本月会员留存
    val hhlbyzb: String?,//累计会员留存
    val yysrbylj: String?,//本月经营贡献
    val yysrzbje: String?,//累计经营贡献
) : Serializable {
    companion object {
        private const val serialVersionUID = -125L
    }
}

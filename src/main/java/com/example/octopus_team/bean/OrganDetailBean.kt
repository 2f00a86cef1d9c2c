/*
 * Holds nullable organization details and derives the display strings label and mc from jgbs and
 * sjjgmc.
 */
package com.example.octopus_team.bean

import java.io.Serializable

data class OrganDetailBean(

    val jgmc:String?,//机构名称
    val jgsm:String?,//机构说明
    val sjjgmc:String?,//上级团队名称
    val sjjgid:String?,//上级团队ID
    val jgdz:String?,//机构地址
    val jgbs:String?,//机构标识 区域分公司 Z
    val glytx:String?,//管理员头像
    val glymc:String?,//管理员名称
    val glyid:String?,//管理员ID
) : Serializable {
    companion object {
        private const val serialVersionUID = -126L
    }
    /**
     * Only an exact "Z" gives the management label; null or any other value, such as "z", falls
     * back.
     */
    val label: String
        get() = if (jgbs == "Z") {
            "区域管理团队"
        } else {
            "区域团队"
        }
    /**
     * A null or empty sjjgmc shows "无".
     */
    val mc:String?
        get() = if(sjjgmc == null||sjjgmc.isEmpty()){
            "无"
        }else{
            sjjgmc
        }
}

/*
 * Holds one ranking entry that pairs a rank position with the organization, person and manager it
 * refers to; every field, including the 0/1 permission flag, is a nullable string.
 */
package com.example.octopus_team.bean

import java.io.Serializable

data class RankBean(
        val pm:String?, //排名，第一，第二等
        val ywjgmc:String?, //业务机构名称
        val ywjgid:String?, //业务机构ID
        val ywrymc:String?, //业务人员名称
        val ywryid:String?, //业务人员ID
        val glyid:String?, //管理员ID
        val glymc:String?, //管理员名称(上级名称)
        val ckqx:String?, //查看权限（0/1）,0表示无查看权限，1表示有查看权限
        val tx:String?, //业务人员头像
        val sj:String? //时间
): Serializable {
    companion object {
        private const val serialVersionUID: Long = -120
    }
}

package com.example.octopus_team.bean

import java.io.Serializable

/**
 * lx decides whether bm holds a JGID (0) or a YWRYID (1).
 */
data class TeamSearchBean(
    val mc:String?, //名称
    val bm:String?, //所属编码 YWRYID或JGID
    val ywrytx:String?, //头像
    val jgid:String?, //机构ID
    val lx:String? //类型 0:机构 1：业务人员
): Serializable {
    companion object {
        private const val serialVersionUID: Long = -132
    }
}

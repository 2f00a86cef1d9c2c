/*
 * Node of a recursive organization tree: xjjgList holds child TeamStructureInfo nodes and ryList
 * holds OrganMemberBean members; both can be reassigned, are mutable and may be null.
 */
package com.example.octopus_team.bean

import java.io.Serializable

data class TeamStructureInfo(
        val jgid:String?, //机构ID
        val jgmc:String?, //机构名称
        val glymc:String?, //管理员名称
        val glyid:String?, //管理员ID
        val mjjgbs:String?, //末级机构标识
        var xjjgList:MutableList<TeamStructureInfo>?,
        var ryList:MutableList<OrganMemberBean>?
): Serializable {
    companion object {
        private const val serialVersionUID: Long = -131
    }
}

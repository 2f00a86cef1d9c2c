/*
 * Holds one record of nullable strings plus an optional image list; MemberServiceInfo nests these
 * records in gjnrList.
 */
package com.example.octopus_team.bean

import java.io.Serializable

data class MemberServiceBean(
    val dpmc: String?,
    val storeIcon: String?,
    val dpid: String?,
    val whsj: String?,
    val whlx: String?,
    val zt: String?,
    val whnr: String?,
    val zpList: MutableList<MemberServiceImageBean>?,
) : Serializable{
    companion object {
        private const val serialVersionUID = -129L
    }
}

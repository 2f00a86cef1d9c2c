/*
 * Groups MemberServiceBean records under gjrq, the only field in this class that cannot be null.
 */
package com.example.octopus_team.bean

import java.io.Serializable

data class MemberServiceInfo(
    val gjrq: String,
    val gjsl: String?,
    val gjnrList: MutableList<MemberServiceBean>?,
) : Serializable{
    companion object {
        private const val serialVersionUID = -130L
    }
}

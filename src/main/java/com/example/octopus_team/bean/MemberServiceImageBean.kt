/*
 * Pairs a nullable zpUrl with zpId; MemberServiceBean carries a list of these in zpList.
 */
package com.example.octopus_team.bean

import java.io.Serializable

data class MemberServiceImageBean(
    val zpUrl: String?,
    val zpId: String?,
) : Serializable{
    companion object {
        private const val serialVersionUID = -133L
    }
}

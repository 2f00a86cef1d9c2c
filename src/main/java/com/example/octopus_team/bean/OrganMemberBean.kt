/*
 * Nullable name, unique code and avatar of one member, serializable with Java serialization.
 */
package com.example.octopus_team.bean

import java.io.Serializable

data class OrganMemberBean(
        val ywrymc: String?,//业务人员名称
        val ywryid: String?,//业务人员唯一编码
        val ywrytx: String?,//业务人员头像
 ): Serializable {
        companion object {
                /**
                 * A fixed value means deserialization does not depend on a computed UID.
                 */
                private const val serialVersionUID: Long = -127
        }
}

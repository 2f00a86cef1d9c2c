/*
 * Describes one entry of a RightRecordInfo list as three nullable strings, serialized along with
 * its parent.
 */
package com.rensarix.octopus_home.data.bean

import java.io.Serializable

data class RightRecordItem(val id: String?,val lqje:String?,val lqsj:String?) :Serializable {
    companion object{
        private const val serialVersionUID = -939433156L
    }
}
